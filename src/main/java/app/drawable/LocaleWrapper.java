package app.drawable;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

/** Gives the reader's screens a context in the reader's own locale (ADRSetupParameter.getLocale). */
public final class LocaleWrapper {

    private LocaleWrapper() {
    }

    public static Context wrap(Context base, Locale locale) {
        Configuration configuration = new Configuration(base.getResources().getConfiguration());
        configuration.setLocale(locale);
        return base.createConfigurationContext(configuration);
    }
}
