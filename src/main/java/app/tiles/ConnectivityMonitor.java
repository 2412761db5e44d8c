/*
 * Watches for cellular or Wi-Fi networks through ConnectivityManager and forwards availability
 * changes to one listener. register and unregister must receive the same callback instance, which
 * is why it is held in a final field. Events that arrive before setListener are dropped, and a
 * listener set after register still gets later events.
 */
package app.tiles;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

class ConnectivityMonitor implements NetworkMonitor {
   @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
   private final ConnectivityManager.NetworkCallback callback = new ConnectivityManager.NetworkCallback() {
      @Override
      public void onAvailable(@NonNull Network network) {
         super.onAvailable(network);
         if (listener != null) listener.onNetworkAvailable();
      }

      @Override
      public void onLost(@NonNull Network network) {
         super.onLost(network);
         if (listener != null) listener.onNetworkLost();
      }
   };

   @Nullable
   NetworkListener listener;

   @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
   @Override
   public void unregister(Context context) {
      ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
      // ConnectivityManager throws when asked to unregister a callback that was never registered,
      // so this call must follow register.
      connectivityManager.unregisterNetworkCallback(callback);
   }

   @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
   @Override
   public void register(Context context) {
      ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
      NetworkRequest.Builder builder = new NetworkRequest.Builder();
      // A request with two transport types matches a network offering either one, so both cellular
      // and Wi-Fi changes are reported.
      builder.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
      builder.addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
      connectivityManager.registerNetworkCallback(builder.build(), callback);
   }

   @Override
   public void setListener(@NonNull NetworkListener listener) {
      this.listener = listener;
   }
}
