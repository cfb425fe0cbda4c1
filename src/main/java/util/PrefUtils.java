package util;

import app.dates.SylaraUtils;

/**
 * The date-preference helpers (saveLastUpdate, saveDatePref) under the name the sync listeners
 * use; they live in SylaraUtils.
 */
public abstract class PrefUtils extends SylaraUtils {
}
