package app.dates;

/**
 * The date-preference helpers (saveLastUpdate, saveDatePref, getDatePref) under the name the sync
 * listeners use; they live in SylaraUtils.
 */
public abstract class FechasUtil extends SylaraUtils {
}
