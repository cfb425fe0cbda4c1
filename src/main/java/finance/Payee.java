package finance;

import java.io.Serializable;

/**
 * Serializable holder for a payee's contact and display data.
 */
public final class Payee implements Serializable {

    public int id;
    public String name;

    public String title;
    public String nickname;
    public String iconName;

    public String phone;
    public String email;
    public String website;
    public String address;

    public boolean favorite;
    public boolean archived;
    public boolean hidden;

    public int categoryId;

    public int rank;
    public int order;

    public int version;

    public int count;
    public String code;
    public String notes;

    /**
     * Falls back to name only when title is null. An empty title is still returned.
     */
    public final String getDisplayTitle() {
        return title != null ? title : name;
    }
}
