/*
 * Reports whether the device's active network is both available and connected, using the system
 * connectivity service.
 */
package jp.co.lanvelor.android.tabidachi.wifi;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectivityInfo {

	private final ConnectivityManager connectivityManager;
		
	public ConnectivityInfo(Context context) {
		connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
	}
	
	public boolean isConnected() {
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		// No active network gives null, which reads as not connected.
		return networkInfo != null
				&& networkInfo.isAvailable() 
				&& networkInfo.isConnected();
	}
	
}
