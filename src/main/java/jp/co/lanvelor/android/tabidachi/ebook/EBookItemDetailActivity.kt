/*
 * Shows the detail screen for one e-book item passed in the launching intent, and lets the user
 * download it, open it in the reader, pause a running download or delete it. onCreate wires
 * services from the app component, binds the item to the view holder, then works out on a
 * background thread whether the item is a newspaper older than 24 hours and sets the download
 * flag. SDK callbacks and the item listener registered in onResume feed state changes into
 * updateDownloadState, which stores the state and redraws the buttons from the current flags.
 * Completed downloads raise a stored counter, and later download starts read it to decide on a
 * store review request.
 */
package jp.co.lanvelor.android.tabidachi.ebook

import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Typeface
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import app.binding.EBookItemDetailBinding
import app.callbacks.DownloadListener2
import app.callbacks.PaxError
import app.logger.ReservationLogger
import jp.co.lanvelor.android.tabidachi.util.DrawableUtils.ColorResolver
import app.util2.DisplayUtils
import analytics2.AnalyticsTracker
import com.tornemex.paxsdk.APXDownloadListener
import com.tornemex.paxsdk.APXErrorKind
import com.tornemex.paxsdk.model.APXItem
import com.tornemex.paxsdk.model.APXItemGroupCategory
import com.tornemex.paxsdk.model.APXReaderType
import com.tornemex.paxsdk.model.ItemGroup
import jp.co.lanvelor.android.tabidachi.ANAApplication
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.common.SharedPreferencesProvider
import jp.co.lanvelor.android.tabidachi.reservations.SortedReservationSegmentTreeSet
import jp.co.lanvelor.android.tabidachi.util.AppSystemHelper
import jp.co.lanvelor.android.tabidachi.util.CustomToast
import reader.EBookLinkListener
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import jp.co.lanvelor.android.tabidachi.time.TimeSource

/**
 * Listens for the item's download events through DownloadListener2 and hands them to
 * updateDownloadState.
 */
open class EBookItemDetailActivity : AppCompatActivity(), DownloadListener2 {
    lateinit var binding: EBookItemDetailBinding
    private lateinit var toolbar: Toolbar
    lateinit var loadingSpinnerView: RelativeLayout
    lateinit var loadingSpinnerCancelButton: TextView
    lateinit var loadingSpinnerDownloadCountUpTextView: TextView
    private lateinit var analytics: AnalyticsTracker
    private lateinit var timeSource: TimeSource
    private lateinit var viewHolder: EBookItemDetailViewHolder
    private lateinit var eBookSDKFacade: EBookSdkFacade
    private lateinit var item: APXItem
    private lateinit var loggerPresenter: ReservationLogger

    /**
     * Starts true and is replaced only by the result of checkCanDownload once the background check
     * posts back to the UI thread.
     */
    var canDownload = true
        private set
    private var isAnaContent = false
    /**
     * Sets downloadLimitReached when 15 or more items are downloaded, for example 14 gives false
     * and 15 gives true. It does not redraw the buttons, so the new flag shows only on the next
     * updateDownloadState call. It reads canDownload as it stands when the callback runs, which is
     * the initial true until the background check has posted its result, and in that case nothing
     * is tracked.
     */
    private val downloadListCallback: (List<APXItem>) -> Unit = {
        val count = it.size

        downloadLimitReached = count >= 15

        if (!canDownload && downloadLimitReached) {
            analytics.trackCustomEvent(getString(R.string.analytics_e_book_item_detail_download_limit) + item.uuid)
        }
    }
    var downloadLimitReached = false
    private var publishedOver24Hours = false

    private lateinit var sharedPreferences: SharedPreferences
    /**
     * The last state passed to updateDownloadState. startDownloadOrOpen branches on it.
     */
    private var downloadState = APXItem.APXDownloadState.NotDownloaded
    private lateinit var requestOsFacade: AppSystemHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = EBookItemDetailBinding.inflate(layoutInflater)
        val rootView = binding.root
        setContentView(rootView)
        bindViews(binding)
        setSupportActionBar(toolbar)
        toolbar.setNavigationIcon(R.drawable.vector_close)
        toolbar.navigationContentDescription =
            getString(R.string.accessibility_e_book_close_button)

        val beforeNotNullItem =
            intent.let {
                // From API 33 the typed getSerializableExtra overload is used, while older
                // releases cast the untyped result. A missing extra or one of the wrong type
                // yields null and closes the screen.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    it.getSerializableExtra("E_BOOK_ITEM", APXItem::class.java)
                } else it.getSerializableExtra("E_BOOK_ITEM") as? APXItem
            }
                ?: run {
                    finish()
                    return
                }

        // item is lateinit and is assigned only after the null check, so every later use depends
        // on this assignment.
        item = beforeNotNullItem

        title = item.title

        val serviceLocator = ANAApplication.getAppComponent(this)
        analytics = serviceLocator.analytics
        loggerPresenter = serviceLocator.loggerPresenter
        sharedPreferences = SharedPreferencesProvider.getInstance(this)
        viewHolder = serviceLocator.eBookItemDetailViewHolder
        viewHolder.initialize(binding, this)
        eBookSDKFacade = serviceLocator.eBookSDKFacade
        timeSource = serviceLocator.timeSource
        requestOsFacade = serviceLocator.requestOsFacade

        // setClickListeners reads the buttons of the view holder that was initialized just above,
        // so the two calls must stay in this order.
        setClickListeners(viewHolder)
        viewHolder.bind(item)

        // getItemGroupsSync blocks, so the group lookup runs on a background thread and the
        // results and analytics call are posted back to the UI thread.
        AsyncTask.execute {
            val category =
                item.getItemGroupsSync(
                    APXItemGroupCategory.CONTENT_TYPE.value
                )
            val over24Hours = isNewspaperOver24Hours(category)
            val allowed = checkCanDownload(category)

            runOnUiThread {
                publishedOver24Hours = over24Hours
                canDownload = allowed
                // Re-applies the last known state so that the buttons pick up the canDownload and
                // publishedOver24Hours values that were just computed.
                updateDownloadState(downloadState)

                if (canDownload) {
                    analytics.trackCustomEvent(getString(R.string.analytics_e_book_item_detail_restricted) + item.uuid)
                }
            }
        }
        // The download list result arrives in downloadListCallback.
        eBookSDKFacade.fetchDownloadedItems(downloadListCallback)
    }

    private fun bindViews(binding: EBookItemDetailBinding) {
        toolbar = binding.toolbar.toolbar
        loadingSpinnerView = binding.loadingSpinner.spinnerLayout
        loadingSpinnerCancelButton = binding.loadingSpinner.cancelButton
        loadingSpinnerDownloadCountUpTextView =
            binding.loadingSpinner.downloadCountTextView
    }

    private fun setClickListeners(viewHolder: EBookItemDetailViewHolder) {
        viewHolder.downloadOrOpenButton.setOnClickListener { startDownloadOrOpen() }
        viewHolder.whiteDeleteButton.setOnClickListener {
            didClickDeleteButton()
        }
        viewHolder.blueDeleteButton.setOnClickListener {
            didClickDeleteButton()
        }
        loadingSpinnerCancelButton.setOnClickListener { cancelDownload() }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // While the loading spinner is visible, every menu item is consumed, including Home, so
        // the screen cannot be closed during a download.
        if (loadingSpinnerView.isVisible) {
            return true
        }

        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // The listener added here is removed in onStop. Asking for the download state here
        // refreshes the buttons each time the screen returns to the foreground.
        item.addItemListener(this)
        item.getDownloadState(downloadStateCallback)
    }

    override fun onStop() {
        super.onStop()
        item.removeItemListener(this)
    }

    private val downloadStateCallback:
        (APXItem.APXDownloadState) -> Unit = {
        updateDownloadState(it)
    }

    /**
     * onLinkTapped is the only reader callback that does anything; all the others are empty.
     */
    private val linkListener =
        object : EBookLinkListener {
            override fun onMessage(message: String) {
            }

            override fun onUriShared(uri: Uri) {
            }

            override fun onPageChanged(page: Int) {
            }

            override fun onReaderOpened() {
            }

            override fun onReaderPaused() {
            }

            override fun onArticleOpened(p0: String) {
            }

            override fun onArticleShared(p0: String) {
            }

            override fun onPageLoaded(page: Int) {
            }

            override fun onZoomChanged(p0: Int) {
            }

            override fun onLinkTapped(
                destinationUri: Uri,
                fromPageNumber: Int
            ) {
                // Links to other pages stay inside the reader
                if (destinationUri.scheme == "page") {
                    return
                }
                // Any non-page URI, such as an https link, is tracked and handed to whichever app
                // handles ACTION_VIEW.
                analytics.trackEvent(R.string.analytics_e_book_external_link_tap)
                val intent = Intent(Intent.ACTION_VIEW, destinationUri)
                startActivity(intent)
            }

            override fun onReaderClosed() {
            }
        }

    open fun startDownloadOrOpen() {
        // Taps while the item is in a transitional state, such as Downloading or Pending, fall
        // into the empty else branch and are ignored.
        when (downloadState) {
            APXItem.APXDownloadState.NotDownloaded,
            APXItem.APXDownloadState.Paused -> {
                // isAnaContent is set by checkCanDownload, so it keeps its initial false until the
                // background check has run.
                analytics.trackEvent(if (isAnaContent) R.string.analytics_e_book_item_download_ana else R.string.analytics_e_book_item_download_other)

                val contentType = getString(R.string.analytics_anax_e_book_item_download)

                analytics.trackCustomEvent(contentType + item.uuid)
                // Clears the previous progress text before the spinner is shown, so a stale
                // percentage never appears at the start of a new download.
                loadingSpinnerDownloadCountUpTextView.text = ""
                loadingSpinnerView.isVisible = true
                eBookSDKFacade.startDownload(item, downloadListener)
            }

            APXItem.APXDownloadState.Downloaded -> {
                analytics.trackEvent(R.string.analytics_e_book_item_download_open)
                val contentType = getString(R.string.analytics_anax_e_book_item_open)
                analytics.trackCustomEvent(contentType + item.uuid)

                // Builds the open configuration for the PRESS_READER reader type. Link taps inside
                // the reader come back through linkListener.
                val config =
                    item.getOpenInfoUsingReaderType(
                        APXReaderType.PRESS_READER
                    )

                eBookSDKFacade.openReader(
                    config,
                    linkListener,
                    this
                )
            }

            else -> {
            }
        }
    }

    open fun cancelDownload() {
        analytics.trackEvent(R.string.analytics_e_book_item_download_cancel)
        // The item is paused, not deleted, and the spinner is hidden at once without waiting for
        // an SDK callback.
        eBookSDKFacade.pauseDownload(item)
        loadingSpinnerView.isVisible = false
    }

    open fun didClickDeleteButton() {
        // The dialog cannot be cancelled with Back or an outside tap, so only its two buttons
        // close it.
        val deleteDialog =
            AlertDialog.Builder(this)
                .setView(R.layout.e_book_delete_dialog)
                .setPositiveButton(R.string.ok) { _, _ ->
                    analytics.trackEvent(R.string.analytics_e_book_item_download_delete)
                    // The toast and finish follow the delete call directly, and nothing here waits
                    // for a result from the SDK.
                    eBookSDKFacade.deleteItem(item)
                    CustomToast(this, R.string.e_book_delete_complete_toast_text, Toast.LENGTH_LONG)
                        .show()
                    finish()
                }
                .setNegativeButton(R.string.cancel, null)
                .setCancelable(false)
                .create()
                .also { setDialogShowListener(it) }

        deleteDialog.show()
    }

    private fun setDialogShowListener(dialog: AlertDialog) {
        // AlertDialog buttons exist only once the dialog is shown, so all styling is applied from
        // the show listener.
        dialog.setOnShowListener {
            val negativeButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
            negativeButton.setTextColor(
                ColorResolver.getColor(
                    R.color.dark_light_blue,
                    negativeButton.context
                )
            )

            val negativeButtonLayoutParams = negativeButton.layoutParams as ViewGroup.MarginLayoutParams
            // A -2dp right margin is converted to pixels for the current density before it is
            // applied.
            negativeButtonLayoutParams.setMargins(
                0,
                0,
                DisplayUtils.dpToPx(negativeButton.context, -2),
                0
            )
            negativeButton.layoutParams = negativeButtonLayoutParams
            negativeButton.textSize = 14f
            negativeButton.typeface = Typeface.DEFAULT_BOLD
            negativeButton.isAllCaps = false
            // Initial focus goes to the cancel button rather than the confirm button.
            negativeButton.requestFocus()

            val positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
            positiveButton.setTextColor(
                ColorResolver.getColor(
                    R.color.dark_light_blue,
                    positiveButton.context
                )
            )

            val positiveButtonLayoutParams = positiveButton.layoutParams as ViewGroup.MarginLayoutParams
            positiveButtonLayoutParams.setMargins(
                0,
                0,
                DisplayUtils.dpToPx(positiveButton.context, -2),
                0
            )
            positiveButton.layoutParams = positiveButtonLayoutParams
            positiveButton.textSize = 14f
            positiveButton.typeface = Typeface.DEFAULT_BOLD
            positiveButton.isAllCaps = false

            // Tab on the positive button moves focus to the dialog text
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnKeyListener { _, _, event ->
                if (event.keyCode == KeyEvent.KEYCODE_TAB && event.action == KeyEvent.ACTION_DOWN) {
                    dialog.findViewById<TextView>(R.id.e_book_delete_dialog_text)
                        ?.apply {
                            // The message text is made focusable just before it takes focus. If
                            // the view is not found, the Tab key is still consumed.
                            isFocusable = true
                            requestFocus()
                        }
                    return@setOnKeyListener true
                }
                return@setOnKeyListener false
            }
        }
    }

    private val downloadListener =
        object : APXDownloadListener {
            override fun onDownloadCompleted(
                item: APXItem,
                mediaCategory: String,
                completionType: APXDownloadListener.CompletionType,
                error: PaxError?
            ) {
                // The spinner is hidden for every completion type, including ones that fall into
                // the empty else branch.
                loadingSpinnerView.isVisible = false

                when (completionType) {
                    APXDownloadListener.CompletionType.Complete -> {
                        // Only a Complete result raises the review counter. Errors and other
                        // completion types leave it unchanged.
                        incrementDownloadCount()
                        CustomToast(
                            this@EBookItemDetailActivity,
                            R.string.e_book_download_complete_toast_text,
                            1
                        ).show()
                    }
                    APXDownloadListener.CompletionType.Error -> {
                        // An Error completion that comes with a null error shows no toast and
                        // writes no log.
                        error?.let {
                            val text =
                                getString(
                                    when (it.kind) {
                                        // Only NETWORK_ERROR gets its own message, and every other
                                        // kind shares the default message.
                                        APXErrorKind.NETWORK_ERROR -> R.string.e_book_network_error_message
                                        else -> R.string.e_book_default_error_message
                                    }
                                )
                            CustomToast(this@EBookItemDetailActivity, text, Toast.LENGTH_LONG).show()
                            loggerPresenter.logEvent("ERROR_EBOOK_FAILED_TO_DOWNLOAD", "kind: ${it.kind}, cause: ${it.message}")
                        }
                    }
                    else -> {}
                }
            }

            override fun onDownloadStarted(
                item: APXItem,
                mediaCategory: String
            ) {
                // The counter is checked when a download starts, not when one finishes. For
                // example, after two completed downloads the counter is 2, so starting the third
                // requests a review, and so does every later start because this code never lowers
                // the counter.
                showReviewRequestIfNeeded()
            }
        }

    fun incrementDownloadCount() {
        // A missing key reads as 0. apply() writes asynchronously, and the value in memory is
        // visible right away to showReviewRequestIfNeeded.
        val count = sharedPreferences.getInt("EBOOK_DOWNLOAD_COUNT_FOR_REVIEW_REQUEST", 0)
        sharedPreferences
            .edit()
            .putInt("EBOOK_DOWNLOAD_COUNT_FOR_REVIEW_REQUEST", count + 1)
            .apply()
    }

    // True when no reservation segment makes the e-book available right now
    open fun hasActiveReservation(): Boolean {
        // Takes the first segment in the shared sorted set that passes isEBookAvailable for the
        // current time. An empty set makes the method return true.
        val reservations =
            SortedReservationSegmentTreeSet
                .getInstance()
                .list
                .find {
                    isEBookAvailable(it, timeSource)
                }

        return reservations == null
    }

    override fun onDownloadProgress(
        itemUuid: String,
        mediaCategory: String,
        progress: Float
    ) {
        // Progress for other items reaches this listener as well, so only events whose UUID
        // matches this item are shown.
        if (item.uuid == itemUuid) {
            // Progress is scaled and truncated, so 0.5 shows as "50%" and 0.999 shows as "99%".
            loadingSpinnerDownloadCountUpTextView.text = ((progress * 100).toInt()).toString() + "%"
        }
    }

    override fun onDownloadStateChanged(
        itemUuid: String,
        mediaCategory: String,
        state: APXItem.APXDownloadState
    ) {
        // Events are filtered by UUID in the same way as the progress events.
        if (item.uuid == itemUuid) {
            updateDownloadState(state)
        }
    }

    open fun updateDownloadState(downloadState: APXItem.APXDownloadState) {
        // The event is tracked on every call while the flag is set, and this method runs from
        // onResume, from the background check and from each state change.
        if (publishedOver24Hours) {
            analytics.trackCustomEvent(getString(R.string.analytics_e_book_item_detail_24_after_publication) + item.uuid)
        }

        // States that match neither branch below are still stored, but the buttons keep their
        // previous appearance.
        this@EBookItemDetailActivity.downloadState = downloadState

        when (downloadState) {
            APXItem.APXDownloadState.NotDownloaded,
            APXItem.APXDownloadState.Paused,
            APXItem.APXDownloadState.PreparingDownload,
            APXItem.APXDownloadState.Downloading,
            APXItem.APXDownloadState.Pending,
            APXItem.APXDownloadState.Finalizing,
            -> {
                // The first argument marks the item as not downloaded. Every in-progress state,
                // Finalizing included, draws the same buttons as NotDownloaded.
                viewHolder.updateButtons(
                    false,
                    canDownload,
                    downloadLimitReached,
                    publishedOver24Hours
                )
            }

            APXItem.APXDownloadState.Downloaded -> {
                // For a downloaded item the limit flag is always passed as false, whatever the
                // current count is.
                viewHolder.updateButtons(
                    true,
                    canDownload,
                    false,
                    publishedOver24Hours
                )
            }
            else -> {
            }
        }
    }

    fun isNewspaperOver24Hours(categoryList: List<ItemGroup>): Boolean {
        // True only when a group has one of the two newspaper names and the current time is past
        // the publish date read in UTC plus 24 hours. For example, a paper published at 08:00 UTC
        // on day 1 counts from just after 08:00 UTC on day 2.
        return categoryList.any {
            ((
                it.name ==
                    "Newspapers - Japan"
            ) ||
                (
                    it.name ==
                        "Newspapers - Special campaign"
                )) &&
                timeSource.now()
                    .isAfter(
                        DateTime(item.publishDate, DateTimeZone.UTC).plusHours(24)
                    )
        }
    }

    fun checkCanDownload(category: List<ItemGroup>): Boolean {
        // With no content-type groups, the result depends only on the reservation check.
        return if (category.isEmpty()) {
            hasActiveReservation()
        } else {
            // In-flight magazines are never restricted
            val nameEqual =
                (
                    category[0].name ==
                        "TSUBASA -GLOBAL WINGS-"
                ) ||
                    (
                        category[0].name ==
                            "In-flight Magazines - Others"
                    )
            // Stored as a side effect for the download analytics label. This runs on the
            // background thread started in onCreate.
            isAnaContent = nameEqual
            if (nameEqual) {
                // For the two named magazine categories the result is false without consulting
                // reservations. For every other first group it is the value of
                // hasActiveReservation.
                false
            } else {
                hasActiveReservation()
            }
        }
    }

    override fun onReadStateChanged(
        itemUuid: String,
        isRead: Boolean
    ) {
    }

    fun showReviewRequestIfNeeded() {
        val downloadCount = sharedPreferences.getInt("EBOOK_DOWNLOAD_COUNT_FOR_REVIEW_REQUEST", 0)
        // A count of 2 or more triggers the analytics event and asks the system helper to show the
        // in-app review flow.
        if (downloadCount >= 2) {
            analytics.trackEvent(R.string.analytics_store_rating_ebook_downloaded)
            requestOsFacade.requestReview(this)
        }
    }
}
