package information

import android.view.View
import app.binding.TopInformationDomesticGaldeVanBinding
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.top.GaldeVanListeners
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.top.MyBookingTopDependencies

/**
 * The domestic online check-in information area of the top screen: its link opens the
 * information page through the listener, its close button hides the card.
 */
class InformationAreaViewHolder(
    private val binding: TopInformationDomesticGaldeVanBinding,
    topGlobalClasses: MyBookingTopDependencies,
    private val galdeVanListeners: GaldeVanListeners
) {
    fun getInformationView(): View = binding.root

    fun refresh() {
        binding.topInformationAreaDomesticGaldeVanInformationArea.visibility = View.VISIBLE
        binding.topInformationAreaDomesticGaldeVanInformationLinkArea.setOnClickListener {
            galdeVanListeners.onGaldeVanInformationClickListener.onClicked()
        }
        binding.topInformationAreaDomesticGaldeVanInformationClose.setOnClickListener {
            binding.topInformationAreaDomesticGaldeVanInformationArea.visibility = View.GONE
        }
    }
}
