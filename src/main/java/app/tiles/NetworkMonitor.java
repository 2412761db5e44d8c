/*
 * Contract for watching network availability: set a listener, then register and later unregister
 * with a Context.
 */
package app.tiles;

import android.content.Context;

public interface NetworkMonitor {

   void setListener(NetworkListener listener);

   void register(Context context);

   void unregister(Context context);

    interface NetworkListener {
        void onNetworkAvailable();

        void onNetworkLost();
    }
}
