package jp.co.lanvelor.android.tabidachi.ife

/**
 * A summary view that shows one media item.
 */
interface MediaMetadataBinder {
    fun bind(mediaMetadata: MediaMetadata)
}
