/*
 * Shows one saved favorite page passed in the intent and lets the user edit its title, open its
 * link, add it to a timeline or delete it. onCreate inflates the binding, takes its collaborators
 * from the app component, reads the item and binds it through the view holder, and only then wires
 * the click listeners. Edit and add open child screens with request codes 1 and 2, and
 * onActivityResult rebinds the edited item and forwards results to the caller. Deleting rewrites
 * the stored favorite list without the item, sets RESULT_OK and closes.
 */
package jp.co.lanvelor.android.tabidachi.timeline

import analytics2.AnalyticsTracker
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.ViewGroup
import android.webkit.URLUtil
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import app.binding.TimelineFavoriteDetailBinding
import jp.co.lanvelor.android.tabidachi.util.DrawableUtils.ColorResolver
import app.util2.DisplayUtils
import jp.co.lanvelor.android.tabidachi.ANAApplication
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.util.CustomToast
import jp.co.lanvelor.android.tabidachi.util.IntentUtil
import jp.co.lanvelor.android.tabidachi.time.TimeSource

class TimelineFavoriteDetailActivity : AppCompatActivity() {

    companion object {}

    lateinit var toolbar: Toolbar
    lateinit var ogpData: OgpData
    lateinit var viewHolder: TimelineFavoriteDetailViewHolder

    private lateinit var binding: TimelineFavoriteDetailBinding

    private lateinit var timeSource: TimeSource

    private lateinit var analytics: AnalyticsTracker

    private lateinit var favoriteRegistrationManager: FavoriteListRepository

    /**
     * Read once from the "FROM_BROWSER" extra and passed to every bind call, so rebinding after an
     * edit keeps the same mode.
     */
    private var fromBrowser: Boolean = false

    /**
     * Time of the last accepted edit click, given to timeIfDebounceElapsed as the baseline; 0
     * before the first click.
     */
    private var editTime: Long = 0

    /**
     * Time of the last accepted delete click, used the same way as editTime but for the delete
     * dialog.
     */
    private var deleteTime: Long = 0

    /**
     * Positive button of the delete dialog. It copies the stored list, removes the first element
     * equal to ogpData, saves the copy and reports RESULT_OK so the caller can reload. If no
     * element matches, the list is saved unchanged.
     */
    private val deleteClickListener = DialogInterface.OnClickListener { dialogInterface, _ ->
        analytics.trackEvent(R.string.analytics_timeline_favorite_dialog_delete)
        favoriteRegistrationManager.getFavoriteList().toMutableList().also { favoriteList ->
            favoriteList.remove(ogpData)
            favoriteRegistrationManager.saveFavoriteList(favoriteList)
        }

        dialogInterface.dismiss()

        CustomToast(this, R.string.timeline_delete_toast_message, Toast.LENGTH_LONG).show()

        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = TimelineFavoriteDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // bind must run first, because setUpToolbar and setSupportActionBar read the lateinit
        // toolbar that it assigns.
        bind()

        setUpToolbar()
        setSupportActionBar(toolbar)

        val component = ANAApplication.getAppComponent(this)
        favoriteRegistrationManager = component.favoriteListRepository

        viewHolder = component.timelineFavoriteDetailViewHolder
            .also { it.setup(binding) }

        timeSource = component.timeSource
        analytics = component.analytics

        // Without a "FAVORITE_ITEM" extra, onCreate stops here, so the item is never bound and no
        // click listeners are attached.
        ogpData = with(IntentUtil) { intent.getSerializableCompat<OgpData>("FAVORITE_ITEM") } ?: run {
            return
        }

        fromBrowser = intent.getBooleanExtra("FROM_BROWSER", false)
        viewHolder.bind(ogpData, fromBrowser)

        setUpClickListeners()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The navigation icon set in setUpToolbar is a close icon; pressing it finishes
            // without setting a result.
            android.R.id.home -> {
                finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    private fun setUpToolbar() {
        toolbar.apply {
            title = ""
            setNavigationContentDescription(R.string.accessibility_close)
            setNavigationIcon(R.drawable.icon_close)
            bringToFront()
        }
    }

    private fun openEditScreen() {
        // 2度目以降のクリック対策
        timeIfDebounceElapsed(timeSource, editTime)?.let { currentTime ->
            analytics.trackEvent(R.string.analytics_timeline_favorite_edit_title)
            // Storing the returned time makes it the baseline for the next click, so a quick
            // second tap gets null and is ignored.
            editTime = currentTime

            Intent(this, TimelineFavoriteEditActivity::class.java).also { editIntent ->
                editIntent.putExtra("FAVORITE_ITEM", ogpData)
                // Request code 1 is matched in onActivityResult, which expects the edited item
                // back under the same key.
                startActivityForResult(editIntent, 1)
            }
        }
    }

    private fun openAddToTimeline() {
        analytics.trackEvent(R.string.analytics_timeline_favorite_detail_add_timeline)
        Intent(this, TimelineAddableFavoriteListActivity::class.java).also { addableFavoritesIntent ->
            addableFavoritesIntent.putExtra("FAVORITE_ITEM", ogpData)
            // Request code 2; its result is passed straight through to this screen's caller.
            startActivityForResult(addableFavoritesIntent, 2)
        }
    }

    private fun openLink() {
        analytics.trackEvent(R.string.analytics_timeline_favorite_detail_link)
        val url = ogpData.url
        // isValidUrl only checks the form of the string; a URL that fails it shows a not-found
        // toast instead of opening a viewer.
        if (URLUtil.isValidUrl(url)) {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            startActivity(intent)
        } else {
            CustomToast(this, R.string.timeline_page_not_found, Toast.LENGTH_LONG).show()
        }
    }

    private fun showDeleteDialog() {
        // 2度目以降のクリック対策
        timeIfDebounceElapsed(timeSource, deleteTime)?.let { currentTime ->
            analytics.trackEvent(R.string.analytics_timeline_favorite_delete)

            deleteTime = currentTime

            AlertDialog.Builder(this)
                .setView(R.layout.timeline_favorite_delete_dialog)
                .setPositiveButton(R.string.timeline_delete_text, deleteClickListener)
                .setNegativeButton(R.string.cancel, null)
                .setCancelable(true)
                .create()
                .also { alertDialog ->
                    attachButtonStyler(alertDialog)
                    alertDialog.show()
                }
        }
    }

    private fun setUpClickListeners() {
        viewHolder.titleEditArea.setOnClickListener { openEditScreen() }
        viewHolder.urlTextView.setOnClickListener { openLink() }
        viewHolder.deleteTextView.setOnClickListener { showDeleteDialog() }
        viewHolder.addFavoriteTextViewArea.setOnClickListener { openAddToTimeline() }
    }

    private fun attachButtonStyler(dialog: AlertDialog) {
        // The buttons are styled in the show listener, once the dialog has created them.
        dialog.setOnShowListener {
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).apply {
                setTextColor(ColorResolver.resolve(R.color.timeline_link_text_color, context))
                // The cast assumes the button's layout params are margin params; both buttons get
                // a -2dp right margin.
                layoutParams = (layoutParams as ViewGroup.MarginLayoutParams).apply {
                    setMargins(0, 0, DisplayUtils.dpToPx(context, -2), 0)
                }
                textSize = 14f
                typeface = Typeface.DEFAULT_BOLD
                isAllCaps = false
            }
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).apply {
                setTextColor(ColorResolver.resolve(R.color.timeline_link_text_color, context))
                layoutParams = (layoutParams as ViewGroup.MarginLayoutParams).apply {
                    setMargins(0, 0, DisplayUtils.dpToPx(context, -2), 0)
                }
                textSize = 14f
                typeface = Typeface.DEFAULT_BOLD
                isAllCaps = false
            }
        }
    }

    private fun bind() {
        toolbar = binding.toolbar
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A non-OK result from either child screen is ignored, so the result this screen reports
        // stays as it was.
        if (resultCode != Activity.RESULT_OK) {
            return
        }

        if (requestCode == 1) {
            // If the edit screen returns no data or no item, the method returns here and the old
            // item stays bound.
            ogpData = data?.let {
                with(IntentUtil) { it.getSerializableCompat<OgpData>("FAVORITE_ITEM") }
            } ?: run {
                return
            }
            viewHolder.bind(ogpData, fromBrowser)
            setResult(Activity.RESULT_OK)
        }

        if (requestCode == 2) {
            // This is always RESULT_OK here because of the earlier check.
            setResult(resultCode)
        }
    }
}
