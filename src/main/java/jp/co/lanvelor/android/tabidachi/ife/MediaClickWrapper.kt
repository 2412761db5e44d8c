/*
 * Adapts a MediaMetadata callback into a Function1 that forwards each invocation unchanged to it.
 */
package jp.co.lanvelor.android.tabidachi.ife

internal class MediaClickWrapper(
        private val didClickMediaMetadata: (MediaMetadata) -> Unit):
        Function1<MediaMetadata, Unit> {
    override fun invoke(mediaMetadata: MediaMetadata) {
        didClickMediaMetadata(mediaMetadata)
    }
}
