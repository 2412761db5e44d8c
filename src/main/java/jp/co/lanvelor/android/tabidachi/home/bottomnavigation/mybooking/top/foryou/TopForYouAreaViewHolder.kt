/*
 * Shows one of two button sections in the for-you area and forwards their clicks to a shared set
 * of listeners. updateVisibility shows the section bound from japaneseLocaleArea when LocaleUtil
 * reports a Japanese locale and the other section otherwise, then attaches click handlers to every
 * button in both sections. The wifi, e-book, travel cube and app buttons in both sections call the
 * same callbacks, so the user gets the same result whichever section is shown. Only section B has
 * a campaign button.
 */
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
 * Reads the view references from the binding once, at construction, and does not keep the binding
 * itself.
 */
class TopForYouAreaViewHolder(
    binding: ForYouAreaBinding,
    private val topForYouAreaListeners: TopForYouAreaListeners
) : DefaultLifecycleObserver {
    val topForYouAreaLayout: RelativeLayout = binding.topForYouAreaLayout
    val topForYouAreaBackground: LinearLayout = binding.topForYouAreaBackground
    /**
     * Section B comes from the Japanese-locale area and section A from the other-locale area.
     */
    private val sectionBLayout: LinearLayout = binding.japaneseLocaleArea.forYouArea
    private val sectionALayout: LinearLayout = binding.otherLocaleArea.forYouArea
    private val sectionBWifiButton: LinearLayout = binding.japaneseLocaleArea.domesticWifiButton
    private val sectionBEBookButton: LinearLayout = binding.japaneseLocaleArea.eBookButton
    private val sectionBTravelCubeButton: LinearLayout = binding.japaneseLocaleArea.travelCubeButton
    private val sectionBCampaignButton: LinearLayout = binding.japaneseLocaleArea.campaignButton
    private val sectionBAmcAppButton: LinearLayout = binding.japaneseLocaleArea.amcAppButton
    private val sectionAWifiButton: LinearLayout = binding.otherLocaleArea.domesticWifiButton
    private val sectionAEBookButton: LinearLayout = binding.otherLocaleArea.eBookButton
    private val sectionATravelCubeButton: LinearLayout = binding.otherLocaleArea.travelCubeButton
    private val sectionAAmcAppButton: LinearLayout = binding.otherLocaleArea.amcAppButton

    /**
     * This can be called again after the locale changes. Visibility is worked out from the current
     * locale each time, and setOnClickListener replaces any earlier listener instead of adding
     * another.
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

    /**
     * Each lambda reads its listener property from topForYouAreaListeners when the button is
     * clicked, not when the handler is attached.
     */
    @VisibleForTesting
    fun setClickListeners() {
        sectionBWifiButton.setOnClickListener {
            topForYouAreaListeners.onWifiButtonClickListener.onClicked()
        }
        sectionBEBookButton.setOnClickListener {
            topForYouAreaListeners.onEBookButtonClickListener.onClicked()
        }
        sectionBTravelCubeButton.setOnClickListener {
            topForYouAreaListeners.onTravelCubeButtonClickListener.onClicked()
        }
        sectionBCampaignButton.setOnClickListener {
            topForYouAreaListeners.onCampaignButtonClickListener.onClicked()
        }
        sectionBAmcAppButton.setOnClickListener {
            topForYouAreaListeners.onAmcAppButtonClickListener.onClicked()
        }
        // Section A uses the same callbacks as section B. It has no campaign button, so it gets
        // four handlers instead of five.
        sectionAWifiButton.setOnClickListener {
            topForYouAreaListeners.onWifiButtonClickListener.onClicked()
        }
        sectionAEBookButton.setOnClickListener {
            topForYouAreaListeners.onEBookButtonClickListener.onClicked()
        }
        sectionATravelCubeButton.setOnClickListener {
            topForYouAreaListeners.onTravelCubeButtonClickListener.onClicked()
        }
        sectionAAmcAppButton.setOnClickListener {
            topForYouAreaListeners.onAmcAppButtonClickListener.onClicked()
        }
    }
}
