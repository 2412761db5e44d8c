/*
 * Shows the tutorial step where the user picks recommendation categories. From here the user
 * either moves on to the area step or skips the rest of the tutorial. onCreate gathers
 * collaborators from the application component and takes the search configuration held by the host
 * activity. onCreateView inflates the layout, wires the two buttons and hands the category area to
 * the view holder and the controller. Both the holder and the controller work on that same
 * activity-owned configuration.
 */
package jp.co.lanvelor.android.tabidachi.home.tutorial

import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import analytics2.AnalyticsTracker
import app.binding.TopTutorialSelectCategoryBinding
import jp.co.lanvelor.android.tabidachi.ANAApplication
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.common.LiveDataProvider
import jp.co.lanvelor.android.tabidachi.common.SharedPreferencesProvider
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.top.api.RecommendSearchConfiguration
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.top.api.RecommendUpdater
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.top.recommend.RecommendCategoryController
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.top.recommend.RecommendCategoryViews
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.top.recommend.RecommendPreferences

open class TopTutorialSelectCategoryFragment : Fragment() {
    /**
     * The cast runs on every access, so it throws if the fragment is detached or hosted by any
     * other activity.
     */
    open val topTutorialActivity: TopTutorialActivity
        get() = activity as TopTutorialActivity

    lateinit var nextButton: Button
    lateinit var selectLaterButton: TextView
    lateinit var binding: TopTutorialSelectCategoryBinding

    lateinit var searchConfiguration: RecommendSearchConfiguration
    lateinit var selectCategoryAreaViewHolder: RecommendCategoryViews
    lateinit var selectCategoryListeners: RecommendCategoryController

    private lateinit var analytics: AnalyticsTracker
    private lateinit var recommendDelegate: RecommendUpdater
    private lateinit var sharedPreferences: SharedPreferences
    private lateinit var recommendRepository: RecommendPreferences
    private lateinit var liveDataUpdater: LiveDataProvider.LiveDataPoster

    /**
     * The views are bound to the layout before their states are set from the configuration. The
     * controller is then bound to that same holder and configuration.
     */
    private fun setUpSelectCategoryViews() {
        selectCategoryAreaViewHolder.bindViews(binding.topTutorialSelectCategoriesLayout)
        selectCategoryAreaViewHolder.setCategoryStates(searchConfiguration, requireContext())
        selectCategoryListeners.bind(
            searchConfiguration,
            selectCategoryAreaViewHolder,
            context = requireContext()
        )
    }

    private fun navigateToNextStep() {
        with(topTutorialActivity) {
            moveToSelectedArea()
        }
    }

    /**
     * Skipping clears the tutorial display flag and saves the configuration with the choose-later
     * marker. It then closes the activity and posts a dismiss request.
     */
    private fun skipCategorySelection() {
        analytics.sendEvent(R.string.analytics_passenger_recommend_initial_skip_category)
        // apply() updates the in-memory preferences at once and writes to disk asynchronously.
        sharedPreferences.edit().putBoolean("SHOULD_DISPLAY_TOP_TUTORIAL_X_X_XX", false).apply()
        recommendDelegate.update(searchConfiguration, isSelectChooseLater = true)
        topTutorialActivity.finish()
        liveDataUpdater.postDismissRequested()
    }

    /**
     * Called from onCreateView with the freshly inflated binding.
     */
    fun bindViews(binding: TopTutorialSelectCategoryBinding) {
        nextButton = binding.topTutorialSelectCategoryNextButton
        selectLaterButton = binding.topTutorialSelectAreaSelectLaterButton
        nextButton.setOnClickListener {
            navigateToNextStep()
        }

        selectLaterButton.setOnClickListener {
            skipCategorySelection()
        }
    }

    /**
     * This runs before onCreateView, so every lateinit field read by the view setup and the click
     * handlers is assigned here.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val appComponent = ANAApplication.getAppComponent(requireActivity())
        analytics = appComponent.analytics
        recommendDelegate = appComponent.recommendDelegate
        selectCategoryAreaViewHolder = appComponent.recommendSelectCategoryAreaViewHolder
        selectCategoryListeners = appComponent.recommendSelectCategoryListeners
        recommendRepository = appComponent.recommendRepository
        searchConfiguration = topTutorialActivity.recommendSearchConfiguration
        sharedPreferences = SharedPreferencesProvider.getPreferences(requireContext())
        liveDataUpdater = appComponent.liveDataUpdater
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        binding = TopTutorialSelectCategoryBinding.inflate(inflater, container, false)
        val rootView = binding.root
        bindViews(binding)
        // This must follow the binding assignment above, since setUpSelectCategoryViews reads the
        // binding field.
        setUpSelectCategoryViews()
        return rootView
    }
}
