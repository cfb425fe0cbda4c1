/*
 * Static pass-throughs to PowerManager's power-save flag and to Locale's BCP 47 language tag.
 */
package app.ui2;

import android.os.PowerManager;

import java.util.Locale;

public abstract class DeviceUtils {
    public static boolean isPowerSaveMode(PowerManager powerManager) {
        return powerManager.isPowerSaveMode();
    }

    public static String toLanguageTag(Locale locale) {
        return locale.toLanguageTag();
    }
}
