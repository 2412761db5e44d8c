/*
 * Serializable child media item, linked to its parent through parentMediaUri, with a mutable
 * favorite flag.
 */
package jp.co.lanvelor.android.tabidachi.ife

import java.io.Serializable

data class ChildMediaMetadata(
    val mediaUri: String,
    val parentMediaUri: String,
    val title: String,
    val duration: String?,
    val artist: String?,
    var isFavorite: Boolean = false,
) : Serializable
