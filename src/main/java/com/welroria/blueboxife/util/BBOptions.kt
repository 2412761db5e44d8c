/*
 * Holds settings for the whole process. initOptions fills the connection details, credentials,
 * flags and versions from app resources, and other code reads or changes the fields afterwards.
 * The defaults below apply until initOptions runs, and isInit records that it has run.
 * playlogDetails is a separate holder for the current flight and playback context.
 */
package com.welroria.blueboxife.util

import android.content.Context
import android.content.pm.PackageManager
import jp.co.lanvelor.android.tabidachi.R

object BBOptions {
    var isInit:Boolean = false
    var deviceProvisioned:Boolean = false
    var deviceAddress:String? = null
    var isStandalone:Boolean = false
    var blueboxProtocol: String = ""
    var blueboxURL: String = ""
    var blueboxFullURL: String = ""
    var blueboxUsername: String = ""
    var blueboxPassword: String = ""
    var isUat: Boolean = false
    var headphoneCheck: Boolean = false
    var isExitConfirmation:Boolean = true
    var isVideoBackSoftbutton:Boolean = false
    var isArabicForceWesternNumerals: Boolean = true
    var launchedExternally: Boolean = false
    var displayProvisionContentError:Boolean = false
    var sdkVersion = ""
    var appVersion = ""
    fun getVersion(context: Context):String{
        // Reads the resource only while sdkVersion is empty. Once this method or initOptions has
        // set it, the stored value is returned.
        if(sdkVersion == ""){
            sdkVersion = context.getString(R.string.sdk_version)
        }
        return sdkVersion
    }
    fun initOptions(context: Context){
        isInit = true
        blueboxProtocol = context.resources.getString(R.string.bluebox_protocol)
        blueboxURL = context.resources.getString(R.string.bluebox_url)
        blueboxFullURL = blueboxProtocol + blueboxURL
        blueboxUsername = context.resources.getString(R.string.bb_webview_user)
        blueboxPassword = context.resources.getString(R.string.bb_webview_password)
        isUat = context.resources.getBoolean(R.bool.bb_is_uat)
        headphoneCheck = context.resources.getBoolean(R.bool.bb_headphone_check)
        isExitConfirmation = context.resources.getBoolean(R.bool.bb_exit_confirmation)
        isVideoBackSoftbutton = context.resources.getBoolean(R.bool.bb_video_back_softbutton)
        isArabicForceWesternNumerals = context.resources.getBoolean(R.bool.bb_arabic_force_western_numerals)
        // If the package lookup fails, appVersion keeps the value it had before.
        try {
            val pInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            appVersion = pInfo.versionName ?: ""
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        // Read again here every time, replacing any value that getVersion stored.
        sdkVersion = context.getString(R.string.sdk_version)
    }

    object playlogDetails {
        var flightNumber = ""
        var flightToken = ""
        var flightID = ""
        var currentNavpath=""
        var currentFilename=""
    }

}
