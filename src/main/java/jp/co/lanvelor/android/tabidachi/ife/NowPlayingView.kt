/*
 * Adds a separate call for showing artist and title to metadata selection.
 */
package jp.co.lanvelor.android.tabidachi.ife

interface NowPlayingView : MediaMetadataListener {
    fun showArtistAndTitle(mediaMetadata: MediaMetadata)
}
