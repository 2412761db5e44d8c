/*
 * Serializable display text for one timeline event; only imageUrl may be null.
 */
package jp.co.lanvelor.android.tabidachi.timeline

import java.io.Serializable

data class TimelineOriginalEventViewModel(
    val time: String,
    val title: String,
    val memo: String,
    val url: String,
    val imageUrl: String?
) : Serializable
