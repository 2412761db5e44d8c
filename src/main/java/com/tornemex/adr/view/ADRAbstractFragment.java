/*
 * Applies the locale from the reader settings, when one is set, to the context each subclass
 * fragment is attached with, and again after a configuration change, so fragment resources follow
 * that locale.
 */
package com.tornemex.adr.view;

import android.content.Context;
import android.content.res.Configuration;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.tornemex.adr.ADRApp;
import com.tornemex.adr.utils.LocaleUtils;

import java.util.Locale;

/**
 * Main Fragment of the library, other fragments will inherit from this.
 */
public class ADRAbstractFragment extends Fragment {

    @Override
    public void onAttach(@NonNull Context context) {
        Context newContext = context;
        // A null locale leaves the host context unchanged; the settings object itself is not
        // null-checked here.
        if (ADRApp.ADRAppSingleton.getInstance().getSettings().getLocale() != null)
            newContext = LocaleUtils.applyLocale(context, ADRApp.ADRAppSingleton.getInstance().getSettings().getLocale());
        super.onAttach(newContext);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        // The locale is read before the super call so the check does not depend on what the super
        // call does.
        Locale locale = ADRApp.ADRAppSingleton.getInstance().getSettings().getLocale();
        super.onConfigurationChanged(newConfig);
        if (locale != null)
                LocaleUtils.applyLocale(getContext(), ADRApp.ADRAppSingleton.getInstance().getSettings().getLocale());
    }
}
