package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.top

/**
 * Listener of the domestic online check-in information area on the top screen.
 */
data class GaldeVanListeners(
    val onGaldeVanInformationClickListener: RefreshListener
)
