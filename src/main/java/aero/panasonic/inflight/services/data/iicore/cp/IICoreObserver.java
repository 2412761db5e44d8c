/*
 * Watches a content provider for changes to a fixed set of numeric data items and forwards each
 * change URI to a listener. Both the listener and the context are held only weakly. The caller
 * must keep them alive elsewhere, or notifications and unregistration silently stop. The
 * constructor registers this observer once per id in the two static sets. setListener stores the
 * listener and then replays a change for every system id so the listener can load current values.
 * onDestroy undoes every registration made by the constructor.
 */
package aero.panasonic.inflight.services.data.iicore.cp;

import aero.panasonic.inflight.services.utils.Log;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Set;

public class IICoreObserver extends ContentObserver {
    /**
     * Set once by initDecodeKey from the static initializer, before any call to decode can run.
     */
    private static long decodeKey;

    private WeakReference<Context> contextRef;

    /**
     * Ids whose URIs are observed and also replayed to a new listener in setListener; a HashSet,
     * so iteration order is unspecified.
     */
    private static final Set<Integer> systemEventIds;
    /**
     * Ids that are observed but, unlike systemEventIds, get no initial replay in setListener.
     */
    private static final Set<Integer> serviceLightEventIds;

    private static final String TAG = IICoreObserver.class.getSimpleName();
    private WeakReference<IICoreListener> listenerRef;

    static {
        // Must come first so decode sees the key when the constructor or setListener use it.
        initDecodeKey();
        systemEventIds = new HashSet<Integer>();
        serviceLightEventIds = new HashSet<Integer>();
        systemEventIds.add(0);
        systemEventIds.add(16);
        systemEventIds.add(36);
        systemEventIds.add(31);
        systemEventIds.add(34);
        systemEventIds.add(158);
        systemEventIds.add(159);
        systemEventIds.add(46);
        systemEventIds.add(42);
        systemEventIds.add(176);
        systemEventIds.add(35);
        systemEventIds.add(173);
        systemEventIds.add(177);
        systemEventIds.add(29);
        systemEventIds.add(172);
        systemEventIds.add(171);
        systemEventIds.add(44);
        systemEventIds.add(64);
        systemEventIds.add(126);
        systemEventIds.add(25);
        systemEventIds.add(33);
        systemEventIds.add(47);
        systemEventIds.add(43);
        systemEventIds.add(32);
        systemEventIds.add(52);
        systemEventIds.add(178);
        systemEventIds.add(26);
        systemEventIds.add(30);
        systemEventIds.add(229);
        systemEventIds.add(28);
        systemEventIds.add(37);
        systemEventIds.add(38);
        systemEventIds.add(39);
        systemEventIds.add(40);
        systemEventIds.add(179);
        systemEventIds.add(180);

        serviceLightEventIds.add(1040);
        serviceLightEventIds.add(848);
        serviceLightEventIds.add(864);
    }

    public IICoreObserver(Handler handler, Context context) {
        super(handler);
        Log.v(TAG,"IICoreObserver()");
        contextRef = new WeakReference<>(context);

        if (context != null) {
            // Create and register a content observer for each
            // data item of interest

            ContentResolver resolver = context.getContentResolver();

            for (Integer id : systemEventIds) {
                // Each registration is exact-match only (notifyForDescendants false), so a change
                // on a child path of this URI is not delivered.
                resolver.registerContentObserver(Uri.parse(decode("").intern() + id),false,this);
            }
            for (Integer id : serviceLightEventIds) {
                resolver.registerContentObserver(Uri.parse(decode("").intern() + id),false,this);
            }
        }
    }

    // Each character after the first is XORed with its index times the first character and the key
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        // The first character is a seed only, so the result is one character shorter than the
        // input.
        char first = chars[0];
        char[] result = new char[chars.length - 1];
        for (int i = 1; i < chars.length; i++) {
            // The XOR is computed in long because decodeKey is long, and the cast to char keeps
            // only the low 16 bits.
            result[i - 1] = (char) (int) (chars[i] ^ i * first ^ decodeKey);
        }
        return new String(result);
    }

    static void initDecodeKey() {
        decodeKey = -5002710166648143946L;
    }

    /**
     * unregisterContentObserver removes this observer from every URI it was registered on. If the
     * context has already been collected, nothing is unregistered.
     */
    public void onDestroy() {
        if (contextRef.get() != null) {
            contextRef.get().getContentResolver().unregisterContentObserver(this);
        }
    }

    @Override
    public void onChange(boolean selfChange) {
        // Platforms that call the one-argument form pass no URI, so the listener receives null
        // here.
        onChange(selfChange,null);
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        Log.v(TAG,"onChange() " + (uri != null ? uri.toString() : null));
        if (listenerRef != null && listenerRef.get() != null) {
            listenerRef.get().onChange(uri);
        }

    }

    @Override
    public boolean deliverSelfNotifications() {
        // Asks to also be notified of changes made through a cursor that this observer is
        // registered with.
        return true;
    }

    public void setListener(IICoreListener listener) {
        listenerRef = new WeakReference<>(listener);
        // Trigger the listener to force update of all data it needs
        if(listenerRef.get() != null) {
            // Calls onChange directly, on the caller's thread rather than the handler's, and with
            // selfChange true for each system id.
            for (int id : systemEventIds) {
                onChange(true, IICoreQuery.formatUri(decode("").intern(), id));
            }
        }
    }
}
