/*
 * Builds and holds the push-related services for the app context. It creates one SystemTimeSource
 * and shares it with the notice repository and the special-notice presenter. It wires a
 * NoticeRepository into a merger, then builds the presenter from the API client, merger and
 * repository. Subclasses can override initialize to supply other instances.
 */
package jp.co.lanvelor.android.tabidachi.push

import android.content.Context
import jp.co.lanvelor.android.tabidachi.common.ApiClients
import jp.co.lanvelor.android.tabidachi.push.sfdc.SfdcMarketingCloudHelper
import jp.co.lanvelor.android.tabidachi.push.specialNotification.NoticeMerger
import jp.co.lanvelor.android.tabidachi.push.specialNotification.NoticeRepository
import jp.co.lanvelor.android.tabidachi.push.specialNotification.SpecialNoticePresenterModel
import jp.co.lanvelor.android.tabidachi.push.specialNotification.SpecialNotificationApi
import jp.co.lanvelor.android.tabidachi.time.SystemTimeSource
import jp.co.lanvelor.android.tabidachi.time.TimeSource

open class PushServiceLocator(private val applicationContext: Context) {

    lateinit var noticeRepository: PushNoticeRepository

    lateinit var timeSource: TimeSource

    lateinit var marketingCloudSdkFacade: SfdcMarketingCloudHelper

    lateinit var specialNotificationRepository: NoticeRepository

    lateinit var specialNotificationApi: SpecialNotificationApi

    lateinit var specialNotificationDelegate: SpecialNoticePresenterModel

    /**
     * Runs during superclass construction, so an overriding initialize runs before the subclass's
     * own property initializers.
     */
    init {
        initialize()
    }

    /**
     * Order matters: timeSource must be set before the objects that receive it are built.
     */
    protected open fun initialize() {
        timeSource = SystemTimeSource()
        noticeRepository = PushNoticeRepository(context = applicationContext, timeSource = timeSource)
        marketingCloudSdkFacade = SfdcMarketingCloudHelper()
        specialNotificationRepository = NoticeRepository(applicationContext)

        // The merger and presenter share this instance, which is separate from the one stored in
        // specialNotificationRepository.
        val repository = NoticeRepository(applicationContext)
        val merger = NoticeMerger(repository)
        val retrofit = ApiClients.getSpecialNotificationClient(applicationContext)

        specialNotificationApi = SpecialNotificationApi(applicationContext, retrofit)
        specialNotificationDelegate = SpecialNoticePresenterModel(specialNotificationApi, merger, repository, timeSource)
    }
}
