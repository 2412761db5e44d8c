package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.top.foryou

import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.DefaultLifecycleObserver
import app.binding.ForYouAreaBinding
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.top.TopForYouAreaListeners
import jp.co.lanvelor.android.tabidachi.util.LocaleUtil

/**
 * Shows one of two button sections, chosen by locale. Buttons in both sections report to the same
 * listeners, so the visible section never changes what a click does.
 */
class TopForYouAreaViewHolder(
    binding: ForYouAreaBinding,
    private val topForYouAreaListeners: TopForYouAreaListeners
) : DefaultLifecycleObserver {
    val topForYouAreaLayout: RelativeLayout = binding.topForYouAreaLayout
    val topForYouAreaBackground: LinearLayout = binding.topForYouAreaBackground
    /**
     * sectionB is taken from japaneseLocaleArea and sectionA from otherLocaleArea.
     */
    private val sectionBLayout: LinearLayout = binding.japaneseLocaleArea.topForYouAreaLayout
    private val sectionALayout: LinearLayout = binding.otherLocaleArea.topForYouAreaLayout
    private val sectionBWifiButton: LinearLayout = binding.japaneseLocaleArea.topForYouAreaDomesticWifiButton
    private val sectionBEBookButton: LinearLayout = binding.japaneseLocaleArea.topForYouAreaEBookButton
    private val sectionBTravelCubeButton: LinearLayout = binding.japaneseLocaleArea.topForYouAreaTravelCubeButton
    private val sectionBCampaignButton: LinearLayout = binding.japaneseLocaleArea.topForYouAreaCampaignButton
    private val sectionBAmcAppButton: LinearLayout = binding.japaneseLocaleArea.topForYouAreaAmcAppButton
    private val sectionAWifiButton: LinearLayout = binding.otherLocaleArea.topForYouAreaDomesticWifiButton
    private val sectionAEBookButton: LinearLayout = binding.otherLocaleArea.topForYouAreaEBookButton
    private val sectionATravelCubeButton: LinearLayout = binding.otherLocaleArea.topForYouAreaTravelCubeButton
    private val sectionAAmcAppButton: LinearLayout = binding.otherLocaleArea.topForYouAreaAmcAppButton

    /**
     * The locale is read on every call, so calling this again after a locale change switches
     * sections. Each call also sets the click listeners again, replacing the earlier ones.
     */
    fun updateVisibility() {

        // Only one of the two button sections is shown, depending on the locale
        if (LocaleUtil.isJapaneseLocale()) {
            sectionBLayout.visibility = View.VISIBLE
            sectionALayout.visibility = View.GONE
        } else {
            sectionBLayout.visibility = View.GONE
            sectionALayout.visibility = View.VISIBLE
        }

        setClickListeners()
    }

    @VisibleForTesting
    fun setClickListeners() {
        sectionBWifiButton.setOnClickListener {
            topForYouAreaListeners.onWifiButtonClickListener.onWifiButtonClick()
        }
        sectionBEBookButton.setOnClickListener {
            topForYouAreaListeners.onEBookButtonClickListener.onEBookButtonClick()
        }
        sectionBTravelCubeButton.setOnClickListener {
            topForYouAreaListeners.onTravelCubeButtonClickListener.onTravelCubeButtonClick()
        }
        sectionBCampaignButton.setOnClickListener {
            topForYouAreaListeners.onCampaignButtonClickListener.onCampaignButtonClick()
        }
        sectionBAmcAppButton.setOnClickListener {
            topForYouAreaListeners.onAmcAppButtonClickListener.onAmcAppButtonClick()
        }
        sectionAWifiButton.setOnClickListener {
            topForYouAreaListeners.onWifiButtonClickListener.onWifiButtonClick()
        }
        sectionAEBookButton.setOnClickListener {
            topForYouAreaListeners.onEBookButtonClickListener.onEBookButtonClick()
        }
        sectionATravelCubeButton.setOnClickListener {
            topForYouAreaListeners.onTravelCubeButtonClickListener.onTravelCubeButtonClick()
        }
        sectionAAmcAppButton.setOnClickListener {
            topForYouAreaListeners.onAmcAppButtonClickListener.onAmcAppButtonClick()
        }
    }
}
