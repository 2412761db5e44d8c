/*
 * Lets the user change the saved recommendation categories and area. onCreate binds the views and
 * gets its collaborators from the application component. It then loads the saved selection into a
 * RecommendSearchConfiguration, which the category views, their controller and the area bottom
 * sheet all edit. The categories and area loaded at the start are kept as a baseline, and
 * refreshSelectionState compares the configuration against that baseline to enable or disable the
 * register button. Registering logs an event, passes the configuration to the updater and then
 * finishes.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.top.recommend

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.annotation.VisibleForTesting
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import analytics2.AnalyticsTracker
import app.binding.RecommendReselectCategoryBinding
import jp.co.lanvelor.android.tabidachi.util.DrawableUtils
import jp.co.lanvelor.android.tabidachi.ANAApplication
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.top.TopRecommendAreaEnum
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.top.TopRecommendCategoryEnum
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.top.api.RecommendSearchConfiguration
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.top.api.RecommendUpdater
import jp.co.lanvelor.android.tabidachi.util.RunnableSerializable

open class RecommendReselectCategoryActivity : AppCompatActivity() {
    // Enables the register button only when the selection differs from the saved one
    val refreshSelectionState: () -> Unit = {
        if (
            searchConfiguration.selectedCategoryList == selectedCategoryList &&
            searchConfiguration.selectedArea == initialArea
        ) {
            // selectedCategoryList is a copy made by toList() in restoreSearchState. Editing the
            // configuration therefore makes the two values differ until the user returns to the
            // saved choice.
            registerButton.run {
                background = DrawableUtils.getDrawable(
                    R.drawable.top_recommend_select_category_layout_disable_background,
                    this@RecommendReselectCategoryActivity
                )
                setTextColor(getColor(R.color.timeline_inactive_text_color_alpha35))
                // setOnClickListener makes a view clickable again. This lambda must therefore run
                // after bindViews has attached the listener, which is the order onCreate uses.
                isClickable = false
                contentDescription = getString(R.string.accessibility_decision_button_disable)
            }
        } else {
            registerButton.run {
                background = DrawableUtils.getDrawable(
                    R.drawable.top_background_white_stroke_primary_radius22dp,
                    this@RecommendReselectCategoryActivity
                )
                setTextColor(getColor(R.color.online_checkin_primary))
                isClickable = true
                contentDescription = getString(R.string.accessibility_decision_button)
            }
        }
    }

    /**
     * Only restoreSearchState writes this value. It is null when the loaded configuration has no
     * area, and choosing any area afterwards enables the register button.
     */
    var initialArea: TopRecommendAreaEnum? = null
        private set
    /**
     * These lateinit fields are assigned during onCreate. Reading one before that, even through
     * refreshSelectionState, throws UninitializedPropertyAccessException.
     */
    lateinit var selectedCategoryList: List<TopRecommendCategoryEnum>
    private lateinit var toolbar: Toolbar
    lateinit var registerButton: TextView
    lateinit var binding: RecommendReselectCategoryBinding
    private lateinit var recommendRepository: RecommendPreferences
    private lateinit var selectCategoryListeners: RecommendCategoryController
    private lateinit var analytics: AnalyticsTracker
    lateinit var searchConfiguration: RecommendSearchConfiguration
    lateinit var selectCategoryAreaViewHolder: RecommendCategoryViews
    lateinit var recommendDelegate: RecommendUpdater
    lateinit var selectAreaButton: TextView
    lateinit var selectedAreaText: TextView

    /**
     * The steps run in this order: log the parameter string, hand the edited configuration to the
     * updater, then close the screen.
     */
    private fun registerRecommendCategories() {
        analytics.trackEvent(
            getString(
                R.string.analytics_home_recommend_change_topics_select,
                searchConfiguration.createRequestParameterString()
            )
        )
        recommendDelegate.update(searchConfiguration)
        finish()
    }

    private fun showSelectAreaBottomSheet() {
        createSelectAreaBottomSheet()
            .show(
                supportFragmentManager,
                null
            )
    }

    /**
     * When an area is selected, the text is the reselect_area_selected string, a space, and that
     * area's display name. When no area is selected, the view is hidden. The lint warning is
     * suppressed because the text is built by concatenation.
     */
    @SuppressLint("SetTextI18n")
    private fun updateSelectedAreaText() {
        searchConfiguration.selectedArea?.let {
            selectedAreaText.visibility = View.VISIBLE
            selectedAreaText.text =
                getString(R.string.reselect_area_selected) +
                " " + getString(it.displayNameResourceId)
        } ?: run {
            selectedAreaText.visibility = View.GONE
        }
    }

    /**
     * Creates a new configuration from the stored selection and takes its categories and area as
     * the baseline. updateSelectedAreaText, setUpCategorySelection and refreshSelectionState all
     * read these fields, so this must run before them.
     */
    private fun restoreSearchState() {
        val config = recommendRepository.loadSelectedCategoryAndArea()
        searchConfiguration = RecommendSearchConfiguration(config)
        selectedCategoryList = searchConfiguration.selectedCategoryList.toList()
        initialArea = searchConfiguration.selectedArea
    }

    /**
     * The view holder must bind its views before setCategoryStates runs on them. The controller
     * receives refreshSelectionState so that each category change re-checks the register button.
     */
    private fun setUpCategorySelection() {
        selectCategoryAreaViewHolder.bindViews(binding.recommendReselectCategoryLayout)
        selectCategoryAreaViewHolder.setCategoryStates(
            searchConfiguration,
            this
        )
        selectCategoryListeners.bind(
            searchConfiguration,
            selectCategoryAreaViewHolder,
            refreshSelectionState,
            this
        )
    }

    fun bindViews(binding: RecommendReselectCategoryBinding) {
        toolbar = binding.recommendReselectCategoryToolbar.toolbar
        registerButton = binding.recommendReselectCategoryRegisterButton
        selectAreaButton = binding.recommendSelectAreaButton
        selectedAreaText = binding.recommendSelectAreaSelectedAreaText
        registerButton.setOnClickListener {
            registerRecommendCategories()
        }
        selectAreaButton.setOnClickListener {
            showSelectAreaBottomSheet()
        }
    }

    @VisibleForTesting
    open fun createSelectAreaBottomSheet(): SelectAreaBottomSheetDialog {
        return SelectAreaBottomSheetDialog()
            .apply {
                arguments = Bundle().apply {
                    // Bundle arguments must be Serializable, so the callback is wrapped in
                    // RunnableSerializable. When it runs, it refreshes the area text and then the
                    // register button state. The activity is held transient, so saving the
                    // arguments leaves it out; a runnable read back from saved state does nothing.
                    putSerializable(
                        "RESELECT_AREA_BOTTOM_SHEET_RUNNABLE",
                        object : RunnableSerializable {
                            @Transient var host: RecommendReselectCategoryActivity? = null
                            override fun run() {
                                val activity = host ?: return
                                activity.updateSelectedAreaText()
                                activity.refreshSelectionState()
                            }
                        }.apply { host = this@RecommendReselectCategoryActivity }
                    )
                    putSerializable(
                        "RESELECT_AREA_BOTTOM_SHEET_SEARCH_CONFIGURATION",
                        searchConfiguration
                    )
                }
            }
    }

    /**
     * Views are bound first so the toolbar exists when it is set as the action bar. Collaborators
     * are fetched before restoreSearchState uses recommendRepository, and the setup calls run last
     * because they read searchConfiguration.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = RecommendReselectCategoryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        bindViews(binding)

        setSupportActionBar(toolbar)
        toolbar.setNavigationIcon(2131231137)
        title = getString(R.string.top_recommend_reselect)

        val component = ANAApplication.getAppComponent(this)
        recommendRepository = component.getRecommendRepository()
        recommendDelegate = component.getRecommendDelegate()
        selectCategoryAreaViewHolder = component.getRecommendSelectCategoryAreaViewHolder()
        selectCategoryListeners = component.getRecommendSelectCategoryListeners()
        analytics = component.getAnalytics()

        restoreSearchState()

        setUpCategorySelection()
        updateSelectedAreaText()
        refreshSelectionState()
    }

    /**
     * The close event is logged for every menu item before the id is checked. The home item
     * finishes without registering anything.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        analytics.trackEventFromResource(R.string.analytics_home_recommend_change_topics_close)

        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
