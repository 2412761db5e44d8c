/*
 * Lets the user pick one timeline to receive a favorite taken from the intent, then opens
 * TimelineAddOrEditEventActivity with that choice. onCreate loads the non-default and default
 * timelines from TimelineCache, puts a newly created empty timeline first, and gives each list to
 * an adapter along with a selection map and one shared selection callback. Picking a row clears
 * both maps, marks that one timeline, enables OK and refreshes both adapters. OK sends the marked
 * timeline onward, and a RESULT_OK for request code 3 is passed back to the caller before this
 * screen finishes.
 */
package jp.co.lanvelor.android.tabidachi.timeline

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.widget.Button
import android.widget.ListView
import android.widget.TextView
import androidx.annotation.VisibleForTesting
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import app.binding.TimelineAddableFavoriteListBinding
import jp.co.lanvelor.android.tabidachi.ANAApplication
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.util.DrawableUtils.ColorResolver
import jp.co.lanvelor.android.tabidachi.util.DrawableUtils
import jp.co.lanvelor.android.tabidachi.time.TimeSource

/**
 * お気に入りを追加するタイムラインを選択する画面
 */
open class TimelineAddableFavoriteListActivity : AppCompatActivity() {

    private lateinit var binding: TimelineAddableFavoriteListBinding
    private lateinit var timeSource: TimeSource
    private lateinit var timelineInfoUpdater: TimelineCache.TimelineEditor
    /**
     * Time of the last accepted OK tap, given to timeIfDebounceElapsed; it starts at 0 and changes
     * only when a tap is accepted.
     */
    private var lastTime: Long = 0L
    lateinit var ogpData: OgpData
    lateinit var editedFavoriteListAdapter: EditedTimelineListAdapter
    lateinit var defaultFavoriteListAdapter: TimelineDefaultFavoriteListAdapter
    private lateinit var newTimeline: Timeline
    lateinit var editedTimelineList: List<Timeline>
    private lateinit var defaultTimelineList: List<Timeline>
    /**
     * The adapters get these same map objects, so the marks they show are the marks that OK reads.
     * Every timeline has a key after resetSelections, but only the row picked last is true.
     */
    val selection: MutableMap<Timeline, Boolean> = mutableMapOf()
    val defaultSelection: MutableMap<Timeline, Boolean> = mutableMapOf()
    /**
     * Shared by both adapters. Clearing both maps first keeps at most one true entry across them,
     * and defaultFlag chooses which map holds that entry.
     */
    private val onTimelineSelected: (Timeline) -> Unit = { timeline ->
        resetSelections()
        if (timeline.defaultFlag) {
            defaultSelection[timeline] = true
        } else {
            selection[timeline] = true
        }
        setOkButtonEnabled(true)
        editedFavoriteListAdapter.notifyDataSetChanged()
        defaultFavoriteListAdapter.notifyDataSetChanged()
    }
    private lateinit var toolbar: Toolbar
    lateinit var defaultTitleTextView: TextView
    lateinit var editedFavoriteListView: ListView
    lateinit var editedTitleTextView: TextView
    lateinit var defaultFavoriteListView: ListView
    lateinit var timelineOkButton: Button

    /**
     * Must run before setupToolbar and setSupportActionBar, because both use the toolbar field it
     * assigns.
     */
    private fun bind() {
        toolbar = binding.toolbar
        editedTitleTextView = binding.editedTitleText
        editedFavoriteListView = binding.editedListView
        defaultTitleTextView = binding.defaultTitleText
        defaultFavoriteListView = binding.defaultListView
        timelineOkButton = binding.okButton.timelineOkButton
        timelineOkButton.setOnClickListener { didClickOkButton() }
    }

    private fun setupToolbar() {
        toolbar.title = getString(R.string.timeline_favorite_add_to_timeline)
        toolbar.setNavigationIcon(R.drawable.baggage_note_tool_bar_back_button)
        toolbar.bringToFront()
        toolbar.requestFocus()
    }

    @VisibleForTesting
    open fun addNewTimeline() {
        // Kept in a field so didClickOkButton can tell, by timelineId, whether the chosen timeline
        // is this new one.
        newTimeline = timelineInfoUpdater.createEmptyTimeline(getString(R.string.timeline_default_title))
        // Puts the new timeline first. toMutableList copies the list, so
        // the cached list itself is not changed.
        editedTimelineList = editedTimelineList.toMutableList().apply { add(0, newTimeline) }.toList()
    }

    @VisibleForTesting
    open fun updateVisibility(editedTimelineList: List<Timeline>, defaultTimelineList: List<Timeline>) {
        // Both titles appear only when both lists have items. In onCreate the edited list already
        // holds the new timeline, so the titles depend on the default list. For example, edited
        // [new] with default [] hides both titles and shows only the edited list.
        val isOtherDefaultTimelineListShown = editedTimelineList.isNotEmpty() && defaultTimelineList.isNotEmpty()
        editedTitleTextView.isVisible = isOtherDefaultTimelineListShown
        defaultTitleTextView.isVisible = isOtherDefaultTimelineListShown
        editedFavoriteListView.isVisible = editedTimelineList.isNotEmpty()
        defaultFavoriteListView.isVisible = defaultTimelineList.isNotEmpty()
        // OK starts disabled until onTimelineSelected marks a timeline.
        setOkButtonEnabled(false)
    }

    @VisibleForTesting
    open fun resetSelections() {
        // Every timeline is set to false rather than the maps being cleared, so each map keeps a
        // key for every row it lists.
        for (t: Timeline in editedTimelineList) {
            selection[t] = false
        }
        for (t: Timeline in defaultTimelineList) {
            defaultSelection[t] = false
        }
    }

    @VisibleForTesting
    open fun didClickOkButton() {
        // Nothing happens when timeIfDebounceElapsed returns null. lastTime is only updated when a time is
        // returned.
        timeIfDebounceElapsed(
            timeSource,
            lastTime,
        )?.let { currentTime: Long ->
            lastTime = currentTime
            // 選択されているタイムラインを取得
            var timeline: Timeline? = null
            // If more than one entry were true, the last one scanned would win, and the default
            // map is scanned after this one. Through onTimelineSelected only one entry is ever
            // true.
            selection.entries.forEach {
                if (it.value) {
                    timeline = it.key
                }
            }
            defaultSelection.entries.forEach {
                if (it.value) {
                    timeline = it.key
                }
            }
            // False when nothing is selected, because timeline is then null.
            val isNew = timeline?.let { it.timelineId == newTimeline.timelineId } ?: false
            val intent = Intent(
                this@TimelineAddableFavoriteListActivity,
                TimelineAddOrEditEventActivity::class.java,
            )
            intent.putExtra("TIMELINE_ITEM", timeline)
            intent.putExtra("EVENT_SCREEN_TYPE", TimelineEventScreenType.ADD_EVENT_FROM_FAVORITE)
            intent.putExtra("FAVORITE_ITEM", ogpData)
            intent.putExtra("NEW_TIMELINE_FLAG", isNew)
            // Request code 3 is the one onActivityResult checks for.
            startActivityForResult(
                intent,
                3,
            )
        }
    }

    @VisibleForTesting
    open fun setOkButtonEnabled(isEnable: Boolean) {
        // Clickability and enabled state change together, and the background and text colour
        // change with them, so the look always matches the state.
        timelineOkButton.isClickable = isEnable
        timelineOkButton.isEnabled = isEnable
        if (isEnable) {
            timelineOkButton.background = DrawableUtils.getDrawable(
                R.drawable.timeline_primary_ripple_selected,
                timelineOkButton.context,
            )
        } else {
            timelineOkButton.background = DrawableUtils.getDrawable(
                R.drawable.timeline_primary_ripple_unselected,
                timelineOkButton.context,
            )
        }
        timelineOkButton.setTextColor(
            if (isEnable) {
                ColorResolver.getColor(
                    R.color.online_checkin_primary,
                    timelineOkButton.context,
                )
            } else {
                ColorResolver.getColor(
                    R.color.online_checkin_primary_with_alpha_35,
                    timelineOkButton.context,
                )
            },
        )
    }

    /**
     * Activityからのレスポンスを受け取る
     * @param requestCode requestCode
     * @param resultCode resultCode
     * @param data Intent
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other result, such as the event screen being closed without saving, leaves this
        // screen open so the user can choose again.
        if (resultCode != RESULT_OK) {
            return
        }
        when (requestCode) {
            3 -> {
                // Passes RESULT_OK back to whichever screen opened this one.
                setResult(resultCode)
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = TimelineAddableFavoriteListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        bind()
        setupToolbar()
        setSupportActionBar(toolbar)

        // 初期化

        val appComponent = ANAApplication.getAppComponent(this)
        val timelineEventMapper = appComponent.timelineEventMapper
        timeSource = appComponent.timeSource
        timelineInfoUpdater = appComponent.timelineInfoUpdater
        // API 33 and later use the typed getSerializableExtra. Older versions use the untyped call
        // and a safe cast, which gives null for a missing extra or one of the wrong type. On null,
        // onCreate returns here, before any timeline lists or adapters are set up.
        @Suppress("DEPRECATION")
        ogpData = (
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getSerializableExtra("FAVORITE_ITEM", OgpData::class.java)
            } else {
                intent.getSerializableExtra("FAVORITE_ITEM") as? OgpData
            }
            ) ?: return
        editedTimelineList = TimelineCache.getNonDefaultTimelines()
        defaultTimelineList = TimelineCache.getDefaultTimelines()
        // Must come before resetSelections and adapter creation so the new timeline gets a
        // selection key and appears as the first edited row.
        addNewTimeline()
        resetSelections()
        editedFavoriteListAdapter =
            EditedTimelineListAdapter(this, editedTimelineList, selection, onTimelineSelected)
        editedFavoriteListView.adapter = editedFavoriteListAdapter
        defaultFavoriteListAdapter = TimelineDefaultFavoriteListAdapter(
            this,
            defaultTimelineList,
            timelineEventMapper,
            defaultSelection,
            onTimelineSelected,
        )
        defaultFavoriteListView.adapter = defaultFavoriteListAdapter
        updateVisibility(editedTimelineList, defaultTimelineList)
        // Lets the views inside each row take focus.
        editedFavoriteListView.itemsCanFocus = true
        defaultFavoriteListView.itemsCanFocus = true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // The toolbar back arrow finishes the screen without setting a result.
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    companion object
}
