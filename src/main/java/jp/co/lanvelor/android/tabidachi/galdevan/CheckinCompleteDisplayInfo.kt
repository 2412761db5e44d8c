/*
 * Serializable data class carrying a passenger's title, names and flight list.
 */
package jp.co.lanvelor.android.tabidachi.galdevan

import java.io.Serializable

data class CheckinCompleteDisplayInfo (
    val title: String,
    val firstName: String,
    val lastName: String,
    val flight: List<CheckinCompleteDisplayInfoFlight>
) : Serializable
