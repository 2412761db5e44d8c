package jp.co.lanvelor.android.tabidachi.ife

/**
 * A remote summary view: bind shows the playing item's thumbnail and title; updateMetadata then
 * shows what the parent item (album or series) adds.
 */
interface MetadataUpdatableSummaryViewHolder : MediaMetadataBinder {
    fun bindThumbnailAndTitle(mediaMetadata: MediaMetadata)

    fun bindArtistAndAlbum(mediaMetadata: MediaMetadata) {}

    fun bindParentTitle(mediaMetadata: MediaMetadata) {}

    override fun bind(mediaMetadata: MediaMetadata) {
        bindThumbnailAndTitle(mediaMetadata)
    }

    fun updateMetadata(parentMetadata: MediaMetadata) {
        bindArtistAndAlbum(parentMetadata)
        bindParentTitle(parentMetadata)
    }
}
