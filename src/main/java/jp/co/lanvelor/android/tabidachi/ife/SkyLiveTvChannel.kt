/*
 * Holds a live TV channel's title and optional image URI as a serializable value.
 */
package jp.co.lanvelor.android.tabidachi.ife

import java.io.Serializable

data class SkyLiveTvChannel(val title: String, val imageUri: String?) : Serializable
