/*
 * Wraps a MediaMetadata callback as a Function1, passing every invoked item straight through to
 * it.
 */
package jp.co.lanvelor.android.tabidachi.ife

internal class RecommendClickWrapper(
        private val didClickMediaMetadata: (MediaMetadata) -> Unit):
        Function1<MediaMetadata, Unit> {
    override fun invoke(mediaMetadata: MediaMetadata) {
        didClickMediaMetadata(mediaMetadata)
    }
}
