package app.config;

import java.util.List;

/** The permissions of a Facebook login, split by status (ResponseParser.parsePermissions). */
public final class PermissionInfo {
    public final List<String> granted;
    public final List<String> declined;
    public final List<String> expired;

    public PermissionInfo(List<String> granted, List<String> declined, List<String> expired) {
        this.granted = granted;
        this.declined = declined;
        this.expired = expired;
    }
}
