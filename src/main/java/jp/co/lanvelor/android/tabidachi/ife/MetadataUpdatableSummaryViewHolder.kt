package jp.co.lanvelor.android.tabidachi.ife

/**
 * A remote summary view: bind shows the playing item's thumbnail and title; updateMetadata then
 * shows what the parent item (album or series) adds.
 */
interface MetadataUpdatableSummaryViewHolder : MediaMetadataBinder {
    fun bindArtistAndAlbum(mediaMetadata: MediaMetadata) {}

    fun bindParentTitle(mediaMetadata: MediaMetadata) {}

    fun updateMetadata(parentMetadata: MediaMetadata) {
        bindArtistAndAlbum(parentMetadata)
        bindParentTitle(parentMetadata)
    }
}
