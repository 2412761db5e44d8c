/*
 * Single callback that receives a selected MediaMetadata.
 */
package jp.co.lanvelor.android.tabidachi.ife

interface MediaMetadataListener {
    fun onMetadataSelected(mediaMetadata: MediaMetadata)
}
