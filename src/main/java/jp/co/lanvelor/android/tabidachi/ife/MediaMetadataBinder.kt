package jp.co.lanvelor.android.tabidachi.ife

/**
 * A summary view that shows one media item. By default bind shows its thumbnail and title.
 */
interface MediaMetadataBinder {
    fun bind(mediaMetadata: MediaMetadata) {
        bindThumbnailAndTitle(mediaMetadata)
    }

    fun bindThumbnailAndTitle(mediaMetadata: MediaMetadata) {}
}
