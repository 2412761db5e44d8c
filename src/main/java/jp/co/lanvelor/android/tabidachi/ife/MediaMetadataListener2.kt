/*
 * Turns each media metadata response into a MediaMetadata through the parser and passes it to
 * action; errors and responses that fail to parse are dropped.
 */
package jp.co.lanvelor.android.tabidachi.ife

import aero.panasonic.inflight.services.metadata.MetadataV1
import org.json.JSONObject

/**
 * メディアメタデータを受け取り、パースして action に渡すリスナー。
 */
class MediaMetadataListener2(
    private val parser: MetadataParser,
    private val action: (MediaMetadata) -> Unit
) : MetadataV1.MediaMetadataResponseListener {

    override fun onMediaMetadataReceived(result: JSONObject?) {
        val metadata = parser.parseMediaMetadata(result) ?: return
        action(metadata)
    }

    override fun onMetadataError(error: MetadataV1.Error) {}
}
