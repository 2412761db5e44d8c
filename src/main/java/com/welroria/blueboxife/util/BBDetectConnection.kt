/*
 * Reports whether an active network exists that is both available and connected. Unlike
 * BBConnectionManager, it ignores the network type and does not count a network that is still
 * connecting.
 */
package com.welroria.blueboxife.util

import android.content.Context
import android.net.ConnectivityManager

object BBDetectConnection {
    fun checkInternetConnection(context: Context): Boolean {
        val con_manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return if (con_manager.activeNetworkInfo != null && con_manager.activeNetworkInfo!!.isAvailable
            && con_manager.activeNetworkInfo!!.isConnected
        ) true else false
    }
}
