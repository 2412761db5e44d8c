package jp.co.lanvelor.android.tabidachi.ife

import aero.panasonic.inflight.services.IInFlightCallback
import aero.panasonic.inflight.services.InFlight
import aero.panasonic.inflight.services.metadata.MetadataV1

import android.content.Context

/**
 *　IFEサービス: メタデータ情報を管理する
 *
 * 【概要】
 *
 * メタデータ関係の機能を提供します。
 */
open class MetadataService2(applicationContext: Context) {

    // ---------------------------------------- Property
    var metadataV1: MetadataV1? = null


    // ---------------------------------------- Public
    /**
     *
     * カテゴリー、コンテンツの取得
     *
     */
    fun requestCategories(category: String, responseListener: MetadataV1.CategoryResponseListener) {
        // While metadataV1 is null (before init completes or after a failure), this call sends
        // nothing and the listener gets ERROR_SERVICE_NOT_FOUND.
        metadataV1?.getCategoriesWithRootCategory(
            "all",
            category,
            responseListener
        )?.let {
            it.executeAsync()
        } ?: responseListener.onMetadataError(MetadataV1.Error.ERROR_SERVICE_NOT_FOUND)
    }

    /**
     *
     * 取得した親コンテンツの子要素の取得
     *
     */
    fun requestChildMediaByAggregate(mediaUri: String, responseListener: MetadataV1.MediaAggregateResponseListener) {
        metadataV1?.getChildMediaByAggregateMediaUri(
            mediaUri,
            responseListener
        )?.executeAsync() ?: responseListener.onMetadataError(MetadataV1.Error.ERROR_SERVICE_NOT_FOUND)
    }

    /**
     *
     * コンテンツ詳細の取得 (単数)
     *
     */
    fun requestMediaMetadata(mediaUri: String, responseListener: MetadataV1.MediaMetadataResponseListener) {
        metadataV1?.getMediaMetadataByMediaUri(
            mediaUri,
            responseListener
        )?.executeAsync() ?: responseListener.onMetadataError(MetadataV1.Error.ERROR_SERVICE_NOT_FOUND)
    }

    /**
     *
     * コンテンツ詳細の取得 (複数)
     *
     */
    fun requestMediaMetadataList(mediaUris: List<String>, responseListener: MetadataV1.MediaMetadataListResponseListener) {
        metadataV1?.getMediaMetadataByMediaUris(
            mediaUris,
            responseListener
        )?.executeAsync() ?: responseListener.onMetadataError(MetadataV1.Error.ERROR_SERVICE_NOT_FOUND)
    }
    // ---------------------------------------- Life-cycle(initialize, finalize, onXx etc...)

    init {
        // metadataV1 is set only from this callback, so every request before completion, or after
        // a failure, is not sent and reaches its listener as ERROR_SERVICE_NOT_FOUND.
        MetadataV1.initService(applicationContext, object : IInFlightCallback {
            override fun onInitServiceFailed(className: String?, error: InFlight.Error?) {
            }

            override fun onInitServiceComplete(className: Any?, version: String?) {
                // Only a MetadataV1 instance is stored; any other value is ignored.
                if (className is MetadataV1) {
                    metadataV1 = className
                }
            }
        }, InFlight())
    }
}
