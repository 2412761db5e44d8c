package jp.co.lanvelor.android.tabidachi.push

import com.google.gson.annotations.SerializedName

/**
 * Answer of the push API's terminalInfo (device registration) call; resultCode "C200" is success.
 */
data class TerminalInfoResponse(
    @SerializedName("resultCode")
    val resultCode: String?
)
