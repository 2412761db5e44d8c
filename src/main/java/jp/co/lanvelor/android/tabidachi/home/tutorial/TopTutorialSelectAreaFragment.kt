/*
 * Final tutorial page, where the user picks a recommendation area on a map shown in a WebView or
 * skips the choice. onCreate takes its helpers from the app component and shares the host
 * activity's RecommendSearchConfiguration. onCreateView binds the views, shows any area already
 * chosen, then passes the WebView, tab layout, configuration and areaSelectedCallback to
 * RecommendMapController. Map taps come back through that callback, which updates the
 * configuration and the label. Register and skip both log an analytics event, write false to the
 * tutorial flag, update recommendations, finish the host and post a dismiss request.
 */
package jp.co.lanvelor.android.tabidachi.home.tutorial

import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.VisibleForTesting
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import jp.co.lanvelor.android.tabidachi.ANAApplication
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.common.LiveDataProvider
import jp.co.lanvelor.android.tabidachi.common.SharedPreferencesProvider
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.top.TopRecommendAreaEnum
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.top.api.RecommendSearchConfiguration
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.top.api.RecommendUpdater
import analytics2.AnalyticsTracker
import app.binding.TopTutorialSelectAreaBinding

open class TopTutorialSelectAreaFragment : Fragment() {

    // region views
    lateinit var selectMapTabLayout: TabLayout
    lateinit var topTutorialSelectAreaWebView: WebView
    lateinit var selectedAreaTextView: TextView
    lateinit var registerButton: Button
    lateinit var selectedTextArea: LinearLayout
    lateinit var selectLaterButton: TextView
    // endregion views

    lateinit var searchConfiguration: RecommendSearchConfiguration
    private lateinit var recommendDelegate: RecommendUpdater
    private lateinit var sharedPreferences: SharedPreferences
    private lateinit var topMapHtmlWebViewDelegate: RecommendMapController
    private lateinit var liveDataUpdater: LiveDataProvider.LiveDataPoster
    private lateinit var analytics: AnalyticsTracker

    /**
     * It is called with the tapped area and whether that area is now selected. On deselect the
     * label area becomes INVISIBLE rather than GONE, so it keeps its space, and the selected area
     * is reset to null.
     */
    private val areaSelectedCallback = { selectedAreaEnum: TopRecommendAreaEnum, isSelected: Boolean ->
        if (isSelected) {
            selectedTextArea.visibility = View.VISIBLE
            searchConfiguration.selectedArea = selectedAreaEnum
            selectedAreaTextView.text = requireContext().getString(selectedAreaEnum.displayNameResourceId)
        } else {
            selectedTextArea.visibility = View.INVISIBLE
            searchConfiguration.selectedArea = null
        }
    }

    /**
     * It logs the request parameters built from the current configuration, then calls update
     * without the second argument, unlike skip.
     */
    private fun register() {
        analytics.trackEvent(
            getString(R.string.analytics_recommend_initial_select_xx, searchConfiguration.createRequestParameterString())
        )
        sharedPreferences.edit().putBoolean("SHOULD_DISPLAY_TOP_TUTORIAL_X_X_XX", false).apply()
        recommendDelegate.update(searchConfiguration)
        getTopTutorialActivity().finish()
        liveDataUpdater.postDismissRequested()
    }

    private fun skip() {
        analytics.trackEventRes(R.string.analytics_passenger_recommend_initial_skip_area)
        sharedPreferences.edit().putBoolean("SHOULD_DISPLAY_TOP_TUTORIAL_X_X_XX", false).apply()
        // The extra true argument is the only difference from the update call in register.
        recommendDelegate.update(searchConfiguration, true)
        getTopTutorialActivity().finish()
        liveDataUpdater.postDismissRequested()
    }

    fun bindViews(binding: TopTutorialSelectAreaBinding) {
        registerButton = binding.topTutorialSelectAreaRegisterButton
        selectLaterButton = binding.topTutorialSelectAreaSelectLaterButton
        topTutorialSelectAreaWebView = binding.topTutorialSelectAreaWebView
        selectMapTabLayout = binding.topTutorialSelectAreaSelectMapTabLayout
        selectedTextArea = binding.topTutorialSelectAreaSelectedArea
        selectedAreaTextView = binding.topTutorialSelectAreaSelectedAreaTextView

        registerButton.setOnClickListener {
            register()
        }

        selectLaterButton.setOnClickListener {
            skip()
        }
    }

    /**
     * With no area selected the label is left as the layout set it; this only shows an area
     * already held in the configuration.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun updateSelectedAreaText() {
        val selectedArea = searchConfiguration.selectedArea
        if (selectedArea != null) {
            val displayName = requireContext().getString(selectedArea.displayNameResourceId)
            selectedAreaTextView.text = displayName
        }
    }

    open fun getTopTutorialActivity(): TopTutorialActivity {
        return activity as TopTutorialActivity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val serviceLocator = ANAApplication.getAppComponent(requireActivity())

        analytics = serviceLocator.analytics
        recommendDelegate = serviceLocator.recommendDelegate
        topMapHtmlWebViewDelegate = serviceLocator.topMapHtmlWebViewDelegate
        // The cast throws unless this fragment is attached to a TopTutorialActivity when onCreate
        // runs.
        searchConfiguration = getTopTutorialActivity().recommendSearchConfiguration

        val context = requireContext()
        sharedPreferences = SharedPreferencesProvider.getPreferences(context)
        liveDataUpdater = serviceLocator.liveDataUpdater
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = TopTutorialSelectAreaBinding.inflate(inflater, container, false)
        val root: RelativeLayout = binding.root

        bindViews(binding)
        // This runs after bindViews because it writes to selectedAreaTextView, which bindViews
        // assigns.
        updateSelectedAreaText()
        // Map setup comes after binding, so the views the callback changes already exist when a
        // tap arrives.
        topMapHtmlWebViewDelegate.setUpMap(
            webview = topTutorialSelectAreaWebView,
            selectAreaTabLayout = selectMapTabLayout,
            recommendSearchConfiguration = searchConfiguration,
            tappedAreaLambda = areaSelectedCallback
        )

        return root
    }
}
