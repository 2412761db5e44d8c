/*
 * Factory that returns a new connectivity-callback based monitor on each call.
 */
package app.tiles;

public class NetworkMonitors {

   public static NetworkMonitor createMonitor() {

      return new ConnectivityMonitor();
   }
}
