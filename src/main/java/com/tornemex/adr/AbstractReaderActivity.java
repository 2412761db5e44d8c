/*
 * Starts a reader screen only when the shared ADRManager singleton holds both a document and setup
 * parameters. attachBaseContext applies the setup locale to the context when one is set. onCreate
 * asks the subclass for a DocumentManager for the document's class and closes the screen if
 * anything is missing. A screen that starts is registered as a lifecycle listener, and onDestroy
 * unregisters it.
 */
package com.tornemex.adr;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.tornemex.adr.core.ADRDocument;
import com.tornemex.adr.core.DocumentManager;

import app.drawable.LocaleWrapper;
import app.drawable.Logger2;

public abstract class AbstractReaderActivity extends FragmentActivity implements ADRManager.LifecycleListener
{
    protected DocumentManager documentManager;
    protected int requestCode;
    private boolean loading;


    @Override
    protected void attachBaseContext(Context newBase)
    {
        // Runs before onCreate, so this locale governs every resource the activity loads; with no
        // setup parameters or no locale, the context is used unchanged.
        ADRSetupParameter setupParameter = ADRManager.ADRManagerInstance.getInstance().getSetupParameter();
        if(setupParameter == null)
        {
            super.attachBaseContext(newBase);
        }
        else
        {
           if (setupParameter.getLocale() != null)
            {
                super.attachBaseContext(LocaleWrapper.wrap(newBase, setupParameter.getLocale()));
            }
            else
            {
                super.attachBaseContext(newBase);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        ADRDocument document = ADRManager.ADRManagerInstance.getInstance().getDocument();
        ADRSetupParameter setupParameter = ADRManager.ADRManagerInstance.getInstance().getSetupParameter();
        if(document == null || setupParameter == null)
        {
            Logger2.warn("ADRAbstractActivity", "Trying to open reader with no content. Reader would be closed");
            // super.onCreate must still run before finish(), because the framework throws if
            // onCreate returns without calling through to it.
            super.onCreate(savedInstanceState);
            finish();
            return;
        }
        else
        {
            if(documentManager == null)
            {
                documentManager = createDocumentManager(ADRManager.ADRManagerInstance.getInstance().getDocument().getClass());

                if(documentManager == null)
                {
                    Log.w("ADRAbstractActivity", "Starting with an Empty Document Manager, the reader will finish now");
                    super.onCreate(savedInstanceState);
                    finish();
                    return;
                }
            }
            super.onCreate(savedInstanceState);
            // requestFeature is only allowed before content is added, so subclasses must call
            // super.onCreate before setContentView.
            getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
            requestCode = 154;
            loading = false;
            ADRManager.ADRManagerInstance.getInstance().registerListener(this);
        }
    }

    /**
     * Returning null makes onCreate log a warning and finish without registering a listener.
     */
    @Nullable
    protected abstract DocumentManager createDocumentManager(Class<? extends ADRDocument> documentClass);

    @Override
    protected void onDestroy()
    {
        ADRManager.ADRManagerInstance.getInstance().unregisterListener(this);
        super.onDestroy();
    }
}
