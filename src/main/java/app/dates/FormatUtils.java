package app.dates;

/**
 * The amount and id formatting helpers of SylaraUtils, under the name the adapters call.
 */
public abstract class FormatUtils extends SylaraUtils {
}
