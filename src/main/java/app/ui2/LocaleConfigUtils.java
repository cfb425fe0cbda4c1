/*
 * Moves locale lists between Configuration objects, and between LocaleList and LocaleListCompat by
 * round-tripping through comma-separated language-tag strings.
 */
package app.ui2;

import android.content.res.Configuration;
import android.os.LocaleList;

import androidx.core.os.LocaleListCompat;

public abstract class LocaleConfigUtils {

    public static void copyLocales(Configuration configuration, Configuration override,
            Configuration out) {
        LocaleList configLocales = configuration.getLocales();
        LocaleList overrideLocales = override.getLocales();
        // out is written only when override's locales differ from configuration's; equal lists
        // leave out untouched. The legacy locale field is copied too, so the two agree.
        if (!overrideLocales.equals(configLocales)) {
            out.setLocales(overrideLocales);
            out.locale = override.locale;
        }
    }

    public static LocaleListCompat getLocales(Configuration configuration) {
        return LocaleListCompat.forLanguageTags(configuration.getLocales().toLanguageTags());
    }

    public static void setDefaultLocales(LocaleListCompat locales) {
        // Changes the process-wide default LocaleList.
        LocaleList.setDefault(LocaleList.forLanguageTags(locales.toLanguageTags()));
    }

    public static void applyLocales(Configuration overrideConfiguration, LocaleListCompat locales) {
        overrideConfiguration.setLocales(LocaleList.forLanguageTags(locales.toLanguageTags()));
    }
}
