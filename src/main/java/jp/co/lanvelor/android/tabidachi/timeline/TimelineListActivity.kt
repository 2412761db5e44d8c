/*
 * Shows two lists of timelines read from TimelineCache, default ones and the user's own, and lets
 * the user open, create or delete timelines and open the favorites screen. onCreate binds the
 * views, gets its collaborators from the application's service locator, and builds one adapter per
 * list whose click callbacks lead to openTimelineDetail or to a delete confirmation dialog. Taps
 * are throttled by timestamp fields, each checked through timeIfDebounceElapsed and overwritten
 * only when it returns a value. After a deletion, or an OK result from the detail or favorites
 * screen, reloadTimelines reads the cache again and hands fresh lists to both adapters.
 */
package jp.co.lanvelor.android.tabidachi.timeline

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import analytics2.AnalyticsTracker
import app.binding.TimelineListBinding
import jp.co.lanvelor.android.tabidachi.util.DrawableUtils.ColorResolver
import app.util2.DisplayUtils
import jp.co.lanvelor.android.tabidachi.ANAApplication
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.util.CustomToast
import jp.co.lanvelor.android.tabidachi.webview.WebViewActivity
import jp.co.lanvelor.android.tabidachi.time.TimeSource

/**
 * マイタイムラインリスト画面
 */
class TimelineListActivity : AppCompatActivity() {
    companion object {
        /**
         * Request code for TimelineDetailActivity; an OK result with data is passed on to this
         * screen's caller in onActivityResult.
         */
        private const val KEY_TIMELINE_LIST_ACTIVITY_REQUEST_CODE_TIMELINE_DETAIL = 1

        /**
         * Request code for TimelineFavoriteListActivity; an OK result only triggers a reload.
         */
        private const val ACTIVITY_REQUEST_CODE_FAVORITE_LIST = 2
    }

    /**
     * Collaborators stay unset until onCreate fetches them from the service locator, so callbacks
     * must not run before then.
     */
    private lateinit var timeSource: TimeSource
    private lateinit var analytics: AnalyticsTracker
    private lateinit var timelineTitleEditDialog: TimelineTitleEditDialog
    /**
     * Adds and removes timelines, always together with timelineRegistrationManager.
     */
    private lateinit var timelineInfoUpdater: TimelineCache.TimelineEditor
    /**
     * Refreshed after each deletion, before the lists are reloaded.
     */
    private lateinit var timelineDelegate: TimelineUpdater

    private lateinit var binding: TimelineListBinding

    /**
     * Assigned in bind() from the view binding; setupToolbar() and the adapters read these, so
     * bind() must run first.
     */
    lateinit var toolBar: Toolbar
    lateinit var createMyTimelineTextView: TextView
    lateinit var defaultListView: CustomListView
    lateinit var editedListView: CustomListView
    lateinit var noDefaultTimelineTextView: TextView
    lateinit var noEditedTimelineTextArea: LinearLayout
    lateinit var aboutMyTimelineTextView: TextView

    /**
     * Each adapter's list is swapped in place by reloadTimelines rather than the adapter being
     * rebuilt.
     */
    lateinit var defaultTimelineListAdapter: TimelineDefaultTimelineListAdapter
    lateinit var editedTimelineListAdapter: EditedTimelineListAdapter2
    lateinit var timelineRegistrationManager: TimelineListStore

    // タイムスタンプによるスロットリング用
    private var createRequestTimeMillis: Long = 0
    /**
     * Shared by both adapters' item clicks, so a tap in either list blocks a second open from the
     * other until the gate passes.
     */
    var selectedTimeMillis: Long = 0
    /**
     * Gate for the delete button, kept apart from item taps so a delete tap is not blocked by a
     * recent open.
     */
    var pendingDeleteTimeMillis: Long = 0
    private var favoriteTimeMillis: Long = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must be inflated and set before bind(), which reads the views from it.
        binding = TimelineListBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)
        bind()
        // setupToolbar() needs toolBar, which bind() has just assigned.
        setupToolbar()
        setSupportActionBar(toolBar)
        window.statusBarColor =
            ContextCompat.getColor(this, R.color.timeline_list_toolbar_color)

        // Services come after the views, because the adapter callbacks use them and the list views
        // must exist for setAdapter.
        val serviceLocator = ANAApplication.getAppComponent(this)
        val mapper = serviceLocator.getTimelineEventMapper()
        timeSource = serviceLocator.getTimeSource()
        analytics = serviceLocator.getAnalytics()
        timelineTitleEditDialog = serviceLocator.getTimelineTitleEditDialog()
        timelineInfoUpdater = serviceLocator.getTimelineInfoUpdater()
        timelineRegistrationManager = serviceLocator.getTimelineRegistrationManager()
        timelineDelegate = serviceLocator.getTimelineDelegate()

        val defaultTimelineList: List<Timeline> = TimelineCache.getDefaultTimelines()
        val textEditedTimelineList: List<Timeline> = TimelineCache.getNonDefaultTimelines()
        defaultTimelineListAdapter = TimelineDefaultTimelineListAdapter(
            this,
            defaultTimelineList,
            mapper
        ) { timeline ->
            val timeStamp: Long? = timeIfDebounceElapsed(timeSource, selectedTimeMillis)
            if (timeStamp != null) {
                // The same analytics split by defaultFlag is used in both lists, so a timeline is
                // tracked by its flag, not by the list it sits in.
                if (timeline.defaultFlag) {
                    analytics.trackEvent(R.string.analytics_timeline_default_timeline)
                } else {
                    analytics.trackEvent(R.string.analytics_timeline_my_timeline)
                }
                selectedTimeMillis = timeStamp
                openTimelineDetail(item = timeline, isFromCreateMyTimeline = false)
            }
        }
        defaultListView.setAdapter(defaultTimelineListAdapter)

        editedTimelineListAdapter = EditedTimelineListAdapter2(
            this,
            textEditedTimelineList,
            { item ->
                val timeStamp: Long? = timeIfDebounceElapsed(timeSource, selectedTimeMillis)
                if (timeStamp != null) {
                    if (item.defaultFlag) {
                        analytics.trackEvent(R.string.analytics_timeline_default_timeline)
                    } else {
                        analytics.trackEvent(R.string.analytics_timeline_my_timeline)
                    }
                    selectedTimeMillis = timeStamp
                    openTimelineDetail(item = item, isFromCreateMyTimeline = false)
                }
            },
            { item ->
                val timeStamp: Long? = timeIfDebounceElapsed(timeSource, pendingDeleteTimeMillis)
                if (timeStamp != null) {
                    pendingDeleteTimeMillis = timeStamp
                    analytics.trackEvent(R.string.analytics_timeline_delete_my_timeline_list)
                    val deleteConfirmationDialog =
                        AlertDialog.Builder(this)
                            .setView(R.layout.timeline_event_detail_delete_my_timeline_dialog)
                            .setPositiveButton(
                                R.string.timeline_delete_text,
                                createDeleteClickListener(item)
                            )
                            .setNegativeButton(R.string.cancel, null)
                            .setCancelable(true)
                            .create()
                    // The style is attached before show() so the show listener fires for this
                    // display.
                    styleDialogButtonsOnShow(deleteConfirmationDialog)
                    deleteConfirmationDialog.show()
                }
            }
        )
        editedListView.setAdapter(editedTimelineListAdapter)

        // Visibility is set from the same lists given to the adapters, so the placeholders match
        // what is shown.
        updateDefaultVisibility(defaultTimelineList)
        updateEditedVisibility(textEditedTimelineList)

        defaultListView.setItemsCanFocus(true)
        editedListView.setItemsCanFocus(true)

        // Analytics are sent only once per onCreate, not on reloads.
        sendTimelineCountAnalytics(textEditedTimelineList)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.timeline_list_menu, menu)
        // The favorite item is wired here, after inflation, because it needs the inflated menu.
        setupFavoriteMenu(menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.getItemId()) {
            // The toolbar's navigation icon is the close icon set in setupToolbar, so this closes
            // the screen.
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Rereads both lists from TimelineCache; visibility is updated first, then each adapter gets
     * the new list and is told to redraw.
     */
    private fun reloadTimelines() {
        val defaultTimelineList = TimelineCache.getDefaultTimelines()
        updateDefaultVisibility(defaultTimelineList)
        defaultTimelineListAdapter.timelineList = defaultTimelineList
        defaultTimelineListAdapter.notifyDataSetChanged()

        val textEditedTimelineList = TimelineCache.getNonDefaultTimelines()
        updateEditedVisibility(textEditedTimelineList)
        editedTimelineListAdapter.editedTimelineList = textEditedTimelineList
        editedTimelineListAdapter.notifyDataSetChanged()
    }

    private fun openAboutMyTimelineLink() {
        analytics.trackEvent(R.string.analytics_timeline_my_timeline_link)
        val intent = Intent(this, WebViewActivity::class.java)
        intent.putExtra("url", getString(R.string.WEBVIEW_TIMELINE_ABOUT_MY_TIMELINE_LINK))
        startActivity(intent)
    }

    /**
     * 新しいマイタイムライン作成を促す　ダイアログを表示
     */
    private fun showCreateTimelineDialog() {
        // Has its own gate, so repeated taps on the create text open at most one dialog per
        // interval.
        val timeStamp: Long? = timeIfDebounceElapsed(timeSource, createRequestTimeMillis)
        if (timeStamp != null) {
            analytics.trackEvent(R.string.analytics_timeline_create_new_timeline)
            createRequestTimeMillis = timeStamp
            // The OK callback adds a new timeline with the entered title and opens it at once with
            // isFromCreateMyTimeline true; no reload happens here, as the result handler reloads
            // on return.
            timelineTitleEditDialog
                .createDialog(this, "") { title ->
                    analytics.trackEvent(R.string.analytics_timeline_create_new_timeline_ok)
                    val newTimeline =
                        this@TimelineListActivity.timelineInfoUpdater.addEmptyTimeline(
                            title,
                            this@TimelineListActivity.timelineRegistrationManager
                        )
                    openTimelineDetail(item = newTimeline, isFromCreateMyTimeline = true)
                }
                .show()
        }
    }

    fun updateDefaultVisibility(defaultTimelineList: List<Timeline>) {
        // Exactly one of the placeholder and the list is visible: the placeholder for an empty
        // list, the list otherwise.
        if (defaultTimelineList.isEmpty()) {
            noDefaultTimelineTextView.visibility = View.VISIBLE
            defaultListView.visibility = View.GONE
        } else {
            noDefaultTimelineTextView.visibility = View.GONE
            defaultListView.visibility = View.VISIBLE
        }
    }

    fun updateEditedVisibility(editedTimelineList: List<Timeline>) {
        // Same rule as updateDefaultVisibility, using the text area placeholder for the user's own
        // timelines.
        if (editedTimelineList.isEmpty()) {
            noEditedTimelineTextArea.visibility = View.VISIBLE
            editedListView.visibility = View.GONE
        } else {
            noEditedTimelineTextArea.visibility = View.GONE
            editedListView.visibility = View.VISIBLE
        }
    }

    private fun createDeleteClickListener(timelineItem: Timeline): DialogInterface.OnClickListener {
        // The listener captures the timeline tapped in the list, so confirming always deletes that
        // item even if the lists change meanwhile.
        return DialogInterface.OnClickListener { dialog, _ ->
            analytics.trackEvent(R.string.analytics_timeline_my_timeline_dialog_delete_list)
            // Removal runs before reloadTimelines, so the reread cache lists come after the
            // deletion.
            timelineInfoUpdater.removeTimeline(
                timelineItem,
                timelineRegistrationManager
            )
            timelineDelegate.refresh()
            dialog.dismiss()
            CustomToast(
                this,
                R.string.timeline_delete_toast_message, Toast.LENGTH_LONG
            ).show()
            // もしタイムラインが削除されたら、一覧から消し、一覧の再表示
            reloadTimelines()
        }
    }

    private fun bind() {
        toolBar = binding.timelineListToolbar
        createMyTimelineTextView = binding.timelineListCreateMyTimelineTextView
        defaultListView = binding.timelineListDefaultListView
        editedListView = binding.timelineListEditedListView
        noDefaultTimelineTextView = binding.timelineListNoDefaultTimelineTextView
        noEditedTimelineTextArea = binding.timelineListNoEditedTimelineTextArea
        aboutMyTimelineTextView = binding.timelineListAboutMyTimelineTextView

        // Both click handlers go through methods that do their own throttling or analytics.
        createMyTimelineTextView.setOnClickListener { showCreateTimelineDialog() }
        aboutMyTimelineTextView.setOnClickListener { openAboutMyTimelineLink() }
    }

    /**
     * マイタイムライン(非デフォルトタイムライン)数のアナリティクス送信
     *
     * @param editedTimelineList
     */
    private fun sendTimelineCountAnalytics(editedTimelineList: List<Timeline>) {
        // Counts user timelines whose title equals the default title string. For 5 timelines of
        // which 2 carry that title, the three counts sent are 2, 3 and 5.
        val defaultEditedTimelineList = arrayListOf<Timeline>()
        editedTimelineList.forEach { note ->
            if (note.title == this.getString(R.string.timeline_default_title)) {
                defaultEditedTimelineList.add(note)
            }
        }
        // Each count goes out as one string: the label resource followed by the number.
        analytics.trackCount(
            this.getString(R.string.analytics_timeline_title_default_count) + defaultEditedTimelineList.size
        )
        analytics.trackCount(
            this.getString(R.string.analytics_timeline_title_original_count) + (editedTimelineList.size - defaultEditedTimelineList.size)
        )
        analytics.trackCount(
            this.getString(R.string.analytics_timeline_total_count) + editedTimelineList.size
        )
    }

    private fun setupFavoriteMenu(menu: Menu?) {
        // If the item or its action view is missing, no listener is set and the item does nothing.
        val favoriteMenu = menu?.findItem(R.id.timeline_list_favorite_menu_item)
        // The listener goes on the action view, since onOptionsItemSelected handles only home.
        favoriteMenu?.actionView?.setOnClickListener {
            val timeStamp: Long? = timeIfDebounceElapsed(timeSource, favoriteTimeMillis)
            if (timeStamp != null) {
                analytics.trackEvent(R.string.analytics_timeline_favorite_list)
                favoriteTimeMillis = timeStamp

                // Started for a result so that an OK result from favorites reloads the lists.
                startActivityForResult(
                    Intent(this, TimelineFavoriteListActivity::class.java),
                    ACTIVITY_REQUEST_CODE_FAVORITE_LIST
                )
            }
        }
    }

    private fun setupToolbar() {
        // Clears the title text; the toolbar keeps only the close icon and its accessibility
        // label.
        toolBar.title = ""
        toolBar.setNavigationContentDescription(R.string.accessibility_close)
        toolBar.setNavigationIcon(R.drawable.icon_close_white_50)
        // Drawable alpha runs 0 to 255, so 204 leaves the background about 80 percent opaque.
        toolBar.background.alpha = 204
        toolBar.bringToFront()
        toolBar.requestFocus()
    }

    private fun styleDialogButtonsOnShow(dialog: AlertDialog) {
        // AlertDialog creates its buttons only while showing, so they are fetched and styled in
        // the show listener rather than right after create().
        dialog.setOnShowListener {
            // キャンセルボタン
            val negativeButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
            negativeButton.setTextColor(
                ColorResolver.resolveColor(
                    R.color.timeline_link_text_color,
                    negativeButton.context
                )
            )
            // 右マージンを調整
            val negativeButtonLayoutParam = negativeButton.layoutParams as ViewGroup.MarginLayoutParams
            // A negative right margin of 2 dp pulls the button slightly toward the edge; the
            // delete button below gets the same value.
            negativeButtonLayoutParam.setMargins(0, 0, DisplayUtils.dpToPx(negativeButton.context, -2), 0)
            negativeButton.layoutParams = negativeButtonLayoutParam
            // Both buttons share one style: the link color, 14 sp bold text, and no forced upper
            // case.
            negativeButton.textSize = 14.0f
            negativeButton.setTypeface(Typeface.DEFAULT_BOLD)
            negativeButton.setAllCaps(false)

            // 削除ボタン
            val positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
            positiveButton.setTextColor(
                ColorResolver.resolveColor(
                    R.color.timeline_link_text_color,
                    positiveButton.context
                )
            )
            // 右マージンを調整
            val positiveButtonLayoutParam = positiveButton.layoutParams as ViewGroup.MarginLayoutParams
            positiveButtonLayoutParam.setMargins(0, 0, DisplayUtils.dpToPx(positiveButton.context, -2), 0)
            positiveButton.layoutParams = positiveButtonLayoutParam
            positiveButton.textSize = 14.0f
            positiveButton.setTypeface(Typeface.DEFAULT_BOLD)
            positiveButton.setAllCaps(false)
        }
    }

    /**
     * Both the list taps and the create dialog come here, so the flag is the only thing telling
     * the detail screen how it was opened.
     */
    private fun openTimelineDetail(item: Timeline, isFromCreateMyTimeline: Boolean) {
        val intent = Intent(this, TimelineDetailActivity::class.java)
        intent.putExtra("TIMELINE_ITEM", item)
        intent.putExtra("FROM_CREATE_MY_TIMELINE", isFromCreateMyTimeline)
        startActivityForResult(
            intent,
            KEY_TIMELINE_LIST_ACTIVITY_REQUEST_CODE_TIMELINE_DETAIL
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Cancelled or failed results return early, so the lists are not reloaded on them.
        if (resultCode != Activity.RESULT_OK) return

        // An OK result from the detail screen with data is passed on unchanged to this screen's
        // caller, and this screen closes.
        if (requestCode ==
            KEY_TIMELINE_LIST_ACTIVITY_REQUEST_CODE_TIMELINE_DETAIL &&
            intent != null
        ) {
            setResult(Activity.RESULT_OK, intent)
            finish()
        }

        // Runs for both request codes after an OK result, including after the finish() above.
        if ((requestCode == KEY_TIMELINE_LIST_ACTIVITY_REQUEST_CODE_TIMELINE_DETAIL) ||
            (requestCode == ACTIVITY_REQUEST_CODE_FAVORITE_LIST)
        ) {
            reloadTimelines()
        }
    }
}
