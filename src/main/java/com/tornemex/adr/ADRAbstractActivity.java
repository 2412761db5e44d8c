package com.tornemex.adr;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.tornemex.adr.core.ADRDocument;
import com.tornemex.adr.core.DocumentManager;
import com.tornemex.adr.utils.LocaleUtils;
import app.drawable.Logger2;

/**
 * Main Activity of the library, other activity of the Reader will inherit from this.
 */
public abstract class ADRAbstractActivity extends FragmentActivity implements ADRApp.ADRLifecycleListener {

    protected DocumentManager documentManager;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Settings can be null when the singleton is not configured yet; then the base context is
        // used unchanged.
        ADRSettings adrSettings = ADRApp.ADRAppSingleton.getInstance().getSettings();
        if (adrSettings == null) {
            super.attachBaseContext(newBase);
            return;
        }
        Context context = newBase;
        // The locale is applied before attaching, so the activity's resources resolve in the
        // configured locale, not the system one.
        if (adrSettings.getLocale() != null) context = LocaleUtils.applyLocale(newBase, adrSettings.getLocale());
        super.attachBaseContext(context);
    }

    /**
     * This is where the Document Manager is created if it is not there yet.
     *
     * @param savedInstanceState the savedInstance */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ADRDocument document = ADRApp.ADRAppSingleton.getInstance().getDocument();
        ADRSettings settings = ADRApp.ADRAppSingleton.getInstance().getSettings();
        // Both document and settings are needed; without either, the reader finishes at once.
        if(document != null && settings != null) {
            // Only created when null, so a subclass that assigns documentManager before calling
            // super.onCreate keeps its own.
            if(documentManager == null) {
                documentManager =
                        createDocumentManager(
                                ADRApp.ADRAppSingleton.getInstance().getDocument().getClass());

                if(documentManager == null) {
                    Log.w("ADRAbstractActivity", "Starting with an Empty Document Manager, the reader will finish now");
                    // super.onCreate must still run before finish(), or the framework rejects the
                    // activity.
                    super.onCreate(savedInstanceState);
                    finish();
                    return;
                }
            }
            super.onCreate(savedInstanceState);
            // requestFeature must happen before any content is set, so subclasses call
            // setContentView only after super.onCreate.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
            }
            // Registered only on the successful path; onDestroy unregisters on every path.
            ADRApp.ADRAppSingleton.getInstance().registerLifecycleListener(this);
        } else {
            Logger2.error("ADRAbstractActivity", "Trying to open reader with no content. Reader would be closed");
            super.onCreate(savedInstanceState);
            finish();
        }
    }

    /**
     * Use this method to create a proper Document Manager for this reader
     *
     * @param documentClass you can pass the class of the document, for you to determine what should be created.
     * @see DocumentManager
     *
     * @return a DocumentManager instance, or null to make the reader finish.
     */
    @Nullable
    protected abstract DocumentManager createDocumentManager ( Class<? extends ADRDocument> documentClass );

    @Override
    protected void onDestroy() {
        ADRApp.ADRAppSingleton.getInstance().unregisterLifecycleListener(this);
        super.onDestroy();
    }
}
