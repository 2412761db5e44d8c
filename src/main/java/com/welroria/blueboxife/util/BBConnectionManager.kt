/*
 * Stores the active network's connected and Wi-Fi flags when it is created. refreshStatus reads
 * them again, and isNavigable refreshes before it answers.
 */
package com.welroria.blueboxife.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo

class BBConnectionManager(context: Context) {
    private val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    private var activeNetwork : NetworkInfo? = cm.activeNetworkInfo
    /**
     * With no active network both flags are false, because the null-safe comparisons do not match.
     */
    var isConnected = activeNetwork?.isConnectedOrConnecting == true
    var isWiFi = activeNetwork?.type == ConnectivityManager.TYPE_WIFI

    fun refreshStatus (){
        activeNetwork = cm.activeNetworkInfo
        isConnected = activeNetwork?.isConnectedOrConnecting == true
        isWiFi = activeNetwork?.type == ConnectivityManager.TYPE_WIFI
    }

    fun isNavigable() : Boolean {
        this.refreshStatus()
        // True only on a Wi-Fi network that is connected or still connecting.
        return isConnected && isWiFi
    }
}
