/*
 * Shows one user-created timeline event that arrives in the intent, and lets the user open its
 * link, edit it, or delete it after a confirmation dialog. onCreate reads the Timeline, the event
 * and its position from the extras, takes its collaborators from the app component, styles the
 * toolbar, and then hands the binding to the view holder before wiring the clicks. Editing starts
 * TimelineAddOrEditEventActivity with request code 1, and onActivityResult reloads the event from
 * the returned timeline at the same position. Both the edit path and the delete path set
 * RESULT_OK, and the delete path also finishes the screen. Edit and delete taps are debounced
 * through stored timestamps checked against the TimeSource.
 */
package jp.co.lanvelor.android.tabidachi.timeline

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.ViewGroup
import android.webkit.URLUtil
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import analytics2.AnalyticsTracker
import jp.co.lanvelor.android.tabidachi.ANAApplication
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.util.CustomToast
import jp.co.lanvelor.android.tabidachi.time.TimeSource
import jp.co.lanvelor.android.tabidachi.util.DrawableUtils.ColorResolver
import app.util2.DisplayUtils
import app.binding.TimelineOriginalEventDetailBinding

internal open class TimelineOriginalEventDetailActivity : AppCompatActivity() {

    /**
     * Runs when the positive button of the delete dialog is pressed. It removes the entry at
     * originalEventPosition through the editor and list store, then sets RESULT_OK and finishes,
     * so the caller receives the deletion. Inside this lambda, `this` is the activity, because a
     * Kotlin lambda has no receiver of its own.
     */
    private val deleteClickListener = DialogInterface.OnClickListener { dialog, _ ->
        analytics.trackEvent(R.string.analytics_timeline_event_dialog_delete)

        timelineInfoUpdater.removeTimelineEventAt(timeline, originalEventPosition, timelineRegistrationManager)
        dialog.dismiss()

        CustomToast(this, R.string.timeline_delete_toast_message, Toast.LENGTH_LONG)
            .show()

        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * Holds the time of the last accepted delete tap and the last accepted edit tap. Each is 0
     * before the first tap and is passed to timeIfDebounceElapsed, which makes repeated taps on
     * the same control come to nothing until it returns a time.
     */
    private var deleteTimestamp = 0L
    private var editTimestamp = 0L

    private lateinit var analytics: AnalyticsTracker
    /**
     * These are non-private lateinit properties set during onCreate. Reading one before its
     * assignment is reached throws UninitializedPropertyAccessException.
     */
    lateinit var binding: TimelineOriginalEventDetailBinding
    lateinit var timeline: Timeline
    lateinit var toolbar: Toolbar
    lateinit var originalEvent: OriginalEvent
    lateinit var viewHolder: OriginalEventDetailViewHolder
    lateinit var editArea: LinearLayout
    lateinit var deleteTextView: TextView
    private lateinit var timelineInfoUpdater: TimelineCache.TimelineEditor
    private lateinit var timelineRegistrationManager: TimelineListStore

    private lateinit var timeSource: TimeSource

    /**
     * Index of originalEvent in timeline.timelineEventList, and 0 when the extra is absent. The
     * same index is used for deleting and for picking the edited event out of a returned timeline.
     */
    private var originalEventPosition: Int = 0

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super<AppCompatActivity>.onCreate(savedInstanceState)

        // The binding must be inflated and bind() must run first, because updateToolbarStyle and
        // setSupportActionBar read the toolbar that bind() assigns.
        binding = TimelineOriginalEventDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        bind()

        // getSerializableExtra(String, Class) is only available from API 33
        val sdkInt = Build.VERSION.SDK_INT
        // If either extra is missing or has another type, onCreate returns here. In that case the
        // component lookup, toolbar styling and click wiring below do not run.
        val timelineInfo = (if (sdkInt >= 33) {
            intent.getSerializableExtra("TIMELINE_ITEM", Timeline::class.java)
        } else {
            intent.getSerializableExtra("TIMELINE_ITEM") as? Timeline
        }) ?: return
        timeline = timelineInfo

        val originalEventSerializable = (if (sdkInt >= 33) {
            intent.getSerializableExtra("ORIGINAL_EVENT_ITEM", OriginalEvent::class.java)
        } else {
            intent.getSerializableExtra("ORIGINAL_EVENT_ITEM") as? OriginalEvent
        }) ?: return
        originalEvent = originalEventSerializable

        originalEventPosition = intent.getIntExtra("ORIGINAL_EVENT_POSITION", 0)

        val appComponent = ANAApplication.getAppComponent(this)
        viewHolder = appComponent.originalEventDetailViewHolder
        timelineInfoUpdater = appComponent.timelineInfoUpdater
        timelineRegistrationManager = appComponent.timelineRegistrationManager
        timeSource = appComponent.timeSource
        analytics = appComponent.analytics

        updateToolbarStyle(originalEvent.imageUrl)
        setSupportActionBar(toolbar)
        // The view holder gets the binding before showOriginalEvent fills it and before
        // bindClickListeners reads viewHolder.urlTextView.
        viewHolder.bind(binding)
        viewHolder.showOriginalEvent(originalEvent)
        bindClickListeners()
    }

    private fun bind() {
        toolbar = binding.toolbar
        deleteTextView = binding.deleteText
        editArea = binding.editArea
    }

    /**
     * The toolbar title is cleared and the toolbar is raised above its sibling views. Only a null
     * URL counts as "no image", so an empty string still gets the clear background and the back
     * icon variant that has its own background.
     */
    private fun updateToolbarStyle(imageUrl: String?) {
        toolbar.title = ""
        toolbar.bringToFront()

        if (imageUrl != null) {
            toolbar.setNavigationIcon(
                R.drawable.timeline_top_back_button_image_background
            )
            toolbar.setBackgroundColor(
                ColorResolver.resolveColor(
                    R.color.clear,
                    this
                )
            )
        } else {
            toolbar.setNavigationIcon(
                R.drawable.timeline_top_back_button
            )
            toolbar.setBackgroundColor(
                ColorResolver.resolveColor(
                    R.color.white,
                    this
                )
            )
            // This runs after setBackgroundColor, so it acts on the color drawable just set.
            // Drawable alpha runs from 0 to 255, which makes 204 about 80% opaque.
            toolbar.background.alpha = 204
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            // Request code 1 is the edit screen started by openEditEvent. A cancelled result, a
            // missing timeline extra, or an entry at originalEventPosition that is not an
            // OriginalEvent leaves the current state unchanged.
            1 -> {
                if (resultCode != Activity.RESULT_OK) {
                    return
                }
                val timelineInfo = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    data?.getSerializableExtra("TIMELINE_ITEM", Timeline::class.java)
                } else {
                    data?.getSerializableExtra("TIMELINE_ITEM") as? Timeline
                }) ?: return
                val originalEvent =
                    timelineInfo.timelineEventList[originalEventPosition] as? OriginalEvent
                        ?: return
                timeline = timelineInfo
                this.originalEvent = originalEvent
                viewHolder.showOriginalEvent(originalEvent)
                // RESULT_OK is set without finishing, so the caller still learns of the edit when
                // the user later leaves this screen.
                setResult(Activity.RESULT_OK)
            }
        }
    }

    /**
     * This function is open, so a subclass can replace the click wiring.
     */
    open fun bindClickListeners() {
        viewHolder.urlTextView.setOnClickListener { openEventLink() }
        deleteTextView.setOnClickListener { showDeleteDialog() }
        editArea.setOnClickListener { openEditEvent() }
    }

    /**
     * The analytics event and the new timestamp are recorded only after the debounce passes. The
     * negative button has a null listener, so it only dismisses the dialog, as do back and an
     * outside tap because the dialog is cancelable.
     */
    private fun showDeleteDialog() {
        // Proceeds only when a new timestamp is returned
        val timestamp =
            timeIfDebounceElapsed(
                timeSource,
                deleteTimestamp
            ) ?: return

        analytics.trackEvent(R.string.analytics_timeline_event_delete)

        deleteTimestamp = timestamp

        val alertDialog = AlertDialog.Builder(this)
            .setView(R.layout.timeline_original_event_delete_dialog)
            .setPositiveButton(R.string.timeline_delete_text, deleteClickListener)
            .setNegativeButton(R.string.cancel, null)
            .setCancelable(true)
            .create()

        // The listener is attached before show(), because the dialog buttons can be styled only
        // once they exist, which is when the dialog is shown.
        setDialogOnShowListener(alertDialog)
        alertDialog.show()
    }

    private fun openEditEvent() {
        // Proceeds only when a new timestamp is returned
        val timestamp =
            timeIfDebounceElapsed(
                timeSource,
                editTimestamp
            ) ?: return

        analytics.trackEvent(R.string.analytics_timeline_event_edit)
        editTimestamp = timestamp

        // The extras repeat the keys this screen reads and add EDIT_EVENT as the screen type.
        // Request code 1 routes the result back to onActivityResult.
        val intent = Intent(this, TimelineAddOrEditEventActivity::class.java)

        intent.putExtra("TIMELINE_ITEM", timeline)
        intent.putExtra("ORIGINAL_EVENT_ITEM", originalEvent)
        intent.putExtra("ORIGINAL_EVENT_POSITION", originalEventPosition)
        intent.putExtra("EVENT_SCREEN_TYPE", TimelineEventScreenType.EDIT_EVENT)
        startActivityForResult(intent, 1)
    }

    /**
     * This path is not debounced, and the analytics event is logged before the URL check, so taps
     * on invalid links are counted too. Only URLs that URLUtil.isValidUrl accepts are opened; any
     * other URL shows a toast.
     */
    private fun openEventLink() {
        analytics.trackEvent(R.string.analytics_timeline_event_detail_link)
        val stringUrl = originalEvent.url
        if (URLUtil.isValidUrl(stringUrl)) {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(stringUrl)
                )
            )
        } else {
            CustomToast(this, R.string.timeline_page_not_found, Toast.LENGTH_LONG)
                .show()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The up arrow finishes the screen without setting a result, so a RESULT_OK set
            // earlier by an edit is kept.
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Both buttons get the same style: the link color, a -2dp end margin, 14sp bold text and no
     * forced capitals. The layoutParams cast requires MarginLayoutParams.
     */
    private fun setDialogOnShowListener(dialog: AlertDialog) {
        dialog.setOnShowListener {
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).also { btnNegative ->
                btnNegative.setTextColor(
                    ColorResolver.resolveColor(
                        R.color.timeline_link_text_color,
                        btnNegative.context
                    )
                )
                // The negative right margin moves the button toward the end edge of the dialog. It
                // is given in dp and converted to pixels, so the shift is the same at every
                // density.
                btnNegative.layoutParams = (btnNegative.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    setMargins(
                        0, 0,
                        DisplayUtils.dpToPx(btnNegative.context, -2), 0
                    )
                }
                btnNegative.textSize = 14f
                btnNegative.typeface = Typeface.DEFAULT_BOLD
                btnNegative.isAllCaps = false
            }

            dialog.getButton(DialogInterface.BUTTON_POSITIVE).also { btnPositive ->
                btnPositive.setTextColor(
                    ColorResolver.resolveColor(
                        R.color.timeline_link_text_color,
                        btnPositive.context
                    )
                )
                btnPositive.layoutParams = (btnPositive.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    setMargins(
                        0, 0,
                        DisplayUtils.dpToPx(btnPositive.context, -2), 0
                    )
                }
                btnPositive.textSize = 14f
                btnPositive.typeface = Typeface.DEFAULT_BOLD
                btnPositive.isAllCaps = false
            }
        }
    }
}
