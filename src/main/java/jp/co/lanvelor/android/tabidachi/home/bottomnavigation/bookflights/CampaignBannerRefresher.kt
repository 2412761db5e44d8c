/*
 * Fetches the campaign banner, saves its update interval and mapped form, then sends a local
 * broadcast so listeners can reload it. The work runs on the main dispatcher in GlobalScope, and
 * runCatching keeps exceptions from the fetch from propagating.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.bookflights

import androidx.localbroadcastmanager.content.LocalBroadcastManager
import jp.co.lanvelor.android.tabidachi.ife.utility.BroadcastIntent
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CampaignBannerRefresher(
    private val bannerApi: CampaignBannerApi2,
    private val presenter: CampaignBannerMapper,
    private val repository: CampaignBannerStorage,
    private val localBroadcastManager: LocalBroadcastManager
) {
    fun refreshCampaignBanner() {
        GlobalScope.launch(Dispatchers.Main) {
            runCatching {
                bannerApi.fetchCampaignBanner().await()
            }.run{
                if (isSuccess) {
                    // A failed inner Result, such as a non-2xx response, turns into null here, so
                    // nothing is stored or broadcast.
                    getOrNull()?.getOrNull().run {
                        this?.let {
                            val interval = it.bannerUpdateInterval
                            // Only 0 through 9999 is saved; for example 10000 or -1 leaves the
                            // previously saved interval unchanged.
                            if(interval in 0..9999) {
                                repository.saveUpdateInterval(interval)
                            }
                            // 値のない場合広告表示しない
                            presenter.mapResponse(it)?.let {
                                // The broadcast is sent only after the mapped banner is saved, so
                                // receivers find the new value in storage.
                                repository.saveBanner(it)
                                localBroadcastManager.sendBroadcast(
                                    BroadcastIntent(
                                        "BROADCAST_BOOK_FLIGHTS_CAMPAIGN_BANNER"
                                    )
                                )
                            }
                        }
                    }
                }  else {
                    exceptionOrNull()
                }
            }
        }
    }
}
