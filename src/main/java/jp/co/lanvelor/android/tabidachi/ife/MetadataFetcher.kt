/*
 * Wraps three asynchronous metadata requests. Each one turns the service's JSON reply into model
 * lists through MetadataParser and hands them to a callback from the caller. Category and
 * child-media replies reach the callback only when the parser returns non-null. Media-list replies
 * reach it whenever a reply arrives, even if the list is empty. Callbacks run only from the
 * received handlers.
 */
package jp.co.lanvelor.android.tabidachi.ife

import aero.panasonic.inflight.services.metadata.MetadataV1
import org.json.JSONArray
import org.json.JSONObject

class MetadataFetcher(
    var metadataServiceFacade: MetadataService2,
    val mediaMetadataParser: MetadataParser
) {

    fun fetchCategories(
        category: String,
        onReceiveCategoryMetadata: (List<CategoryMetadata>) -> Unit
    ) {
        metadataServiceFacade.requestCategories(
            category,
            object : MetadataV1.CategoryResponseListener {
                override fun onCategoryReceived(categories: JSONArray) {
                    val parsedCategories = mediaMetadataParser.parseCategories(categories)
                    // A null parse result is not passed on, so the callback only ever sees parsed
                    // lists.
                    if (parsedCategories != null) {
                        onReceiveCategoryMetadata(parsedCategories)
                    }
                }

                override fun onMetadataError(error: MetadataV1.Error?) {
                }
            }
        )
    }

    fun fetchChildMediaMetadata(
        mediaUri: String,
        onReceivedChildMediaMetadata: (List<ChildMediaMetadata>) -> Unit
    ) {
        metadataServiceFacade.requestChildMediaByAggregate(
            mediaUri,
            object : MetadataV1.MediaAggregateResponseListener {
                override fun onMediaAggregateReceived(childMediaMetadataList: JSONArray) {
                    val childMetadata = mediaMetadataParser.parseChildMetadata(childMediaMetadataList)
                    if (childMetadata != null) {
                        onReceivedChildMediaMetadata(childMetadata)
                    }
                }

                override fun onMetadataError(error: MetadataV1.Error?) {
                }
            }
        )
    }

    fun fetchMediaMetadata(mediaUris: List<String>, onReceivedMediaMetadata: (List<MediaMetadata>) -> Unit) {
        metadataServiceFacade.requestMediaMetadataList(mediaUris, object : MetadataV1.MediaMetadataListResponseListener{
            override fun onMediaMetadataListReceived(mediaMetadataList: JSONObject?) {
                // A null reply, or a "data" key that is missing or not an array, gives an empty
                // array, so the callback then receives an empty list.
                val data = mediaMetadataList?.optJSONArray("data") ?: JSONArray()
                val mediaList = mutableListOf<MediaMetadata>()
                for(i in 0 until data.length()) {
                    val item = data.optJSONObject(i)
                    val mediaMetadata = mediaMetadataParser.parseMediaMetadata(item)
                    // Entries the parser returns null for are dropped. For example, 5 entries with
                    // 1 unparsable give the callback 4 items in their original order.
                    if(mediaMetadata != null) mediaList.add(mediaMetadata)
                }
                onReceivedMediaMetadata(mediaList)
            }

            override fun onMetadataError(error: MetadataV1.Error?) {
            }

        })
    }
}
