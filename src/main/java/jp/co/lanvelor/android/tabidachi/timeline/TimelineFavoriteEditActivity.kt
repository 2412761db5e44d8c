/*
 * Lets the user rename a saved favorite and change its category, then writes the change back to
 * the stored favorite list. onCreate reads the item passed under "FAVORITE_ITEM", gets the view
 * holder, repository, dialogs, time source and analytics from the app component, and attaches
 * listeners. The category dialog callback and the title watcher update the working state. OK saves
 * the list and returns the item as the activity result. Back and the home button compare the
 * working values with the item as received and ask before dropping edits.
 */
package jp.co.lanvelor.android.tabidachi.timeline

import analytics2.AnalyticsTracker
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import app.binding.TimelineFavoriteEditBinding
import jp.co.lanvelor.android.tabidachi.util.DrawableUtils.ColorResolver
import jp.co.lanvelor.android.tabidachi.ANAApplication
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.util.IntentUtil
import jp.co.lanvelor.android.tabidachi.time.TimeSource

/**
 * お気に入り編集アクティビティ.
 */
class TimelineFavoriteEditActivity : AppCompatActivity() {
    private lateinit var binding: TimelineFavoriteEditBinding
    lateinit var ogpData: OgpData
    lateinit var viewHolder: TimelineEditFavoriteView
    private lateinit var favoriteRegistrationManager: FavoriteListRepository
    /**
     * Working category, seeded from the received item and replaced by the dialog callback; it is
     * compared with ogpData.category to detect edits.
     */
    lateinit var categoryEnum: TimelineFavoriteCategoryEnum
    private lateinit var categorySelectDialog: TimelineCategorySelectDialog
    private lateinit var timelineDiscardDialog: DiscardChangesDialog
    private lateinit var toolbar: Toolbar
    private lateinit var timeSource: TimeSource
    /**
     * Time of the last accepted toolbar tap; it is 0 until a tap is accepted, then replaced by
     * each value that timeIfDebounceElapsed returns.
     */
    private var timeMillis = 0L

    private lateinit var analytics: AnalyticsTracker

    private val titleWatcher = TitleTextWatcher()
    private val categorySelectListener = CategorySelectListener()

    /**
     * The category dialog invokes this with the chosen value; it stores the value as the working
     * category and refreshes the label shown for it.
     */
    private inner class CategorySelectListener : ((TimelineFavoriteCategoryEnum) -> Unit) {
        override fun invoke(selectedCategory: TimelineFavoriteCategoryEnum) {
            this@TimelineFavoriteEditActivity.categoryEnum = selectedCategory
            this@TimelineFavoriteEditActivity.viewHolder.updateCategoryText(categoryEnum)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = TimelineFavoriteEditBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // bind must run before setUpToolbar, because setUpToolbar reads the toolbar that bind
        // assigns.
        bind()
        setUpToolbar()

        // If the extra is absent, onCreate stops here, so the components and listeners below are
        // never set up.
        with(IntentUtil) {
            intent.getSerializableCompat<OgpData>("FAVORITE_ITEM")
        }?.apply {
            ogpData = this
        } ?: return
        categoryEnum = ogpData.category

        ANAApplication.getAppComponent(this).apply {
            viewHolder = getTimelineEditFavoriteView().apply {
                initialize(binding)
            }
            favoriteRegistrationManager = getFavoriteListRepository()
            categorySelectDialog = getTimelineCategorySelectDialog()
            this@TimelineFavoriteEditActivity.timelineDiscardDialog = getDiscardChangesDialog()
            this@TimelineFavoriteEditActivity.timeSource = getTimeSource()
            this@TimelineFavoriteEditActivity.analytics = getAnalytics()
        }

        viewHolder.bindOgpData(ogpData)

        setUpListeners()
    }

    private fun showCategorySelectDialog() {
        // Passes the current category's ordinal along with the listener that receives the user's
        // choice.
        categorySelectDialog.showDialog(
            this,
            categorySelectListener,
            categoryEnum.ordinal
        ).show()
    }

    /**
     * Back press and the home button both use this, so the close analytics event is recorded each
     * time the dialog is shown.
     */
    private fun showDiscardDialog() {
        analytics.trackEvent(R.string.analytics_timeline_favorite_edit_title_close)
        timelineDiscardDialog.createDiscardDialog(this, isFromEvent = false)
            .show()
    }

    /**
     * Returns true when the edit box text differs from the received title or the chosen category
     * differs from the received one. For example, retyping the original title with the original
     * category gives false.
     */
    private fun hasUnsavedChanges(): Boolean {
        return ogpData.title != viewHolder.titleEditText.text.toString()
            || this.ogpData.category != categoryEnum
    }

    private fun setUpListeners() {
        viewHolder.titleEditText.addTextChangedListener(titleWatcher)
        viewHolder.categorySelectTextView.setOnClickListener(::onCategoryButtonClick)
        viewHolder.okButton.setOnClickListener(::onOkButtonClick)
    }

    private fun onCategoryButtonClick(v: View) {
        showCategorySelectDialog()
    }

    private fun onOkButtonClick(v: View) {
        didClickOkButton()
    }

    private fun setUpToolbar() {
        toolbar.title = ""
        toolbar.setNavigationIcon(R.drawable.header_btn_close)
        toolbar.setBackgroundColor(ColorResolver.getColor(R.color.clear, this))
        toolbar.bringToFront()
        setSupportActionBar(toolbar)
    }

    private fun bind() {
        toolbar = binding.timelineEditFavoriteToolbar
    }

    private fun didClickOkButton() {
        analytics.trackEvent(R.string.analytics_timeline_favorite_edit_title_ok)
        // Looks the item up by uuid in a freshly loaded list, so the whole list can be saved with
        // this entry changed. If no uuid matches, nothing is saved and the screen stays open.
        val favoriteList = favoriteRegistrationManager.getFavoriteList()
        val favoriteItem =
            favoriteList.find { favoriteItem -> favoriteItem.uuid == this.ogpData.uuid }

        favoriteItem?.apply {
            title = viewHolder.titleEditText.text.toString()
            category = categoryEnum
            ogpData = this
        } ?: return

        favoriteRegistrationManager.saveFavoriteList(favoriteList)

        // The result carries ogpData under the same "FAVORITE_ITEM" key that was used for the
        // input.
        Intent().apply {
            putExtra("FAVORITE_ITEM", this@TimelineFavoriteEditActivity.ogpData)
        }.also {
            setResult(RESULT_OK, it)
        }

        finish()
    }

    override fun onBackPressed() {
        // When edits are pending, the discard dialog decides what happens next; otherwise the
        // dispatcher's normal back handling runs.
        when (hasUnsavedChanges()) {
            true -> showDiscardDialog()
            false -> onBackPressedDispatcher.onBackPressed()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handles the item only when the time source yields a new timestamp.
        timeIfDebounceElapsed(timeSource, timeMillis)?.also {
            timeMillis = it
        } ?: return super.onOptionsItemSelected(item)

        // Only the navigation item is handled here: it asks before dropping edits, or finishes
        // directly when there are none. Other items go to the superclass.
        when (item.itemId) {
            android.R.id.home -> when (hasUnsavedChanges()) {
                true -> showDiscardDialog()
                false -> finish()
            }
            else -> return super.onOptionsItemSelected(item)
        }

        return true
    }

    private inner class TitleTextWatcher : TextWatcher {
        override fun afterTextChanged(editable: Editable?) {
            editable ?: return
            // Keeps OK disabled while the title is empty, so a blank title cannot be saved; a null
            // editable leaves the button as it is.
            viewHolder.setOkButtonEnabled(editable.isNotEmpty())
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(cs: CharSequence?, start: Int, before: Int, count: Int) {
        }
    }
}
