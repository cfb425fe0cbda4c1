/*
 * Turns the Graph API "me" reply into a PermissionInfo. parsePermissions walks the
 * permissions.data array once and puts each named permission into one of three lists, chosen by
 * its status string.
 */
package app.config;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Reads the Graph API's "me" reply. */
public final class ResponseParser {
    private ResponseParser() {
    }

    /**
     * Splits permissions.data ({permission, status} entries) by status: granted, declined or
     * expired; other statuses are skipped. A reply without permissions throws JSONException.
     */
    public static PermissionInfo parsePermissions(JSONObject json) throws JSONException {
        JSONArray data = json.getJSONObject("permissions").getJSONArray("data");
        List<String> granted = new ArrayList<>();
        List<String> declined = new ArrayList<>();
        List<String> expired = new ArrayList<>();
        for (int i = 0; i < data.length(); i++) {
            JSONObject entry = data.optJSONObject(i);
            // An entry that is not an object is skipped, so one bad entry does not fail the whole
            // reply.
            if (entry == null) {
                continue;
            }
            String permission = entry.optString("permission");
            String status = entry.optString("status");
            // optString gives "" for a missing key, so an entry without a name lands here and goes
            // in no list, as does the "installed" entry.
            if (permission.isEmpty() || permission.equals("installed")) {
                continue;
            }
            // Example: {"permission":"email","status":"declined"} goes to declined. A status such
            // as "pending" matches no branch and is dropped.
            if (status.equals("granted")) {
                granted.add(permission);
            } else if (status.equals("declined")) {
                declined.add(permission);
            } else if (status.equals("expired")) {
                expired.add(permission);
            }
        }
        return new PermissionInfo(granted, declined, expired);
    }
}
