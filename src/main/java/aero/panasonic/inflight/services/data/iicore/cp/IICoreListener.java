package aero.panasonic.inflight.services.data.iicore.cp;

import android.net.Uri;

/**
 * Told by IICoreObserver of each changed IICore content uri.
 */
public interface IICoreListener {

    void onChange(Uri uri);
}
