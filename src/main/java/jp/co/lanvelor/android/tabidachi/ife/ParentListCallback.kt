/*
 * Receives the parent item's metadata requested by fetchParentMetadata. When the fragment's
 * summary view is a NowPlayingView, it shows the artist and title of the first item; an empty list
 * does nothing.
 */
package jp.co.lanvelor.android.tabidachi.ife

internal class ParentListCallback(private val fragment: MediaMetadataDialogFragment) : Function1<List<MediaMetadata>, Unit> {
    override fun invoke(newMediaMetadataList: List<MediaMetadata>) {
        if (newMediaMetadataList.isNotEmpty()) {
            val metadata = newMediaMetadataList[0]
            val vh = fragment.summaryViewHolder
            if (vh is NowPlayingView) {
                vh.showArtistAndTitle(metadata)
            }
        }
    }
}
