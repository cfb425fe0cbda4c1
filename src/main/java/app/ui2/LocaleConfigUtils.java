package app.ui2;

import android.content.res.Configuration;
import android.os.LocaleList;

import app.locale.LocaleTagList;

public abstract class LocaleConfigUtils {

    public static void copyLocales(Configuration configuration, Configuration override,
            Configuration out) {
        LocaleList configLocales = configuration.getLocales();
        LocaleList overrideLocales = override.getLocales();
        if (!com.google.android.material.datepicker.f_2.A(overrideLocales, configLocales)) {
            out.setLocales(overrideLocales);
            out.locale = override.locale;
        }
    }

    public static LocaleTagList getLocales(Configuration configuration) {
        return LocaleTagList.fromLanguageTags(configuration.getLocales().toLanguageTags());
    }

    public static void setDefaultLocales(LocaleTagList locales) {
        LocaleList.setDefault(LocaleList.forLanguageTags(locales.impl.toLanguageTags()));
    }

    public static void applyLocales(Configuration overrideConfiguration, LocaleTagList locales) {
        overrideConfiguration.setLocales(LocaleList.forLanguageTags(locales.impl.toLanguageTags()));
    }
}
