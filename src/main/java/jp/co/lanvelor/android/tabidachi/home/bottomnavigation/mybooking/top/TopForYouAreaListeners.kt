/*
 * Groups five RefreshListener callbacks, one per button, into a data class passed around as one
 * value.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.top

data class TopForYouAreaListeners(
    val onWifiButtonClickListener: RefreshListener,
    val onEBookButtonClickListener: RefreshListener,
    val onTravelCubeButtonClickListener: RefreshListener,
    val onCampaignButtonClickListener: RefreshListener,
    val onAmcAppButtonClickListener: RefreshListener
)
