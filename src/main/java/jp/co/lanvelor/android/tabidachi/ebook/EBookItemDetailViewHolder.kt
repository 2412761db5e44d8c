/*
 * Fills the views of an e-book item detail screen from an APXItem and chooses which action views
 * to show. initialize must run first, because it sets the context, the view fields and the logger
 * that every other method reads from lateinit fields. bind then asks the facade for the cover,
 * with callbacks that show the bitmap or a fallback image plus a logged error. It also sets the
 * title, size and publication date, and loads the language text on a background thread.
 * updateButtons picks the message, action button and delete button from four flags, which it
 * checks in a fixed order of priority.
 */
package jp.co.lanvelor.android.tabidachi.ebook

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.os.AsyncTask
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import app.binding.EBookItemDetailBinding
import app.callbacks.PaxError
import app.logger.ReservationLogger
import jp.co.lanvelor.android.tabidachi.util.DrawableUtils
import com.tornemex.paxsdk.model.APXItem
import com.tornemex.paxsdk.model.APXVisual
import com.tornemex.paxsdk.model.ItemGroup
import java.text.SimpleDateFormat
import jp.co.lanvelor.android.tabidachi.ANAApplication
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.time.TimeSource

open class EBookItemDetailViewHolder(
    private val eBookSDKFacade: EBookSdkFacade,
    private val timeSource: TimeSource
) {

    lateinit var thumbnailImageView: ImageView
    lateinit var titleTextView: TextView
    lateinit var fileSizeTextView: TextView
    lateinit var publicationDateTextView: TextView
    lateinit var languageTextView: TextView
    lateinit var notDownloadTextView: TextView
    lateinit var downloadOrOpenButton: Button
    lateinit var whiteDeleteButton: Button
    lateinit var blueDeleteButton: Button

    private lateinit var context: Context
    private lateinit var loggerPresenter: ReservationLogger

    /**
     * The facade needs a visual-selected callback, but this screen ignores that event.
     */
    private val onVisualSelected: (APXVisual?) -> Unit = {
        // NOP
    }

    /**
     * Only the bitmap is used; the visual argument is ignored.
     */
    private val onThumbnailLoaded: (Bitmap, APXVisual?) -> Unit = { bitmap, _ ->
        thumbnailImageView.setImageBitmap(bitmap)
    }

    /**
     * On failure the view shows a fixed drawable and logs the error kind and message. This needs
     * context and loggerPresenter, so initialize must have run.
     */
    private val onThumbnailError: (PaxError, APXVisual?) -> Unit = { paxError, _ ->
        thumbnailImageView.setImageDrawable(DrawableUtils.getDrawable(2131230998, context))
        loggerPresenter.logEvent(
            "ERROR_EBOOK_FAILED_TO_FETCH_COVER",
            "kind: ${paxError.kind}, " +
                    "cause: EBookItemDetailViewHolder ${paxError.message}"
        )
    }

    /**
     * Copies the binding's views into the lateinit fields; reading any of them before this call
     * throws.
     */
    private fun bindViews(binding: EBookItemDetailBinding) {
        thumbnailImageView = binding.thumbnailImageView
        titleTextView = binding.titleTextView
        fileSizeTextView = binding.fileSizeTextView
        publicationDateTextView = binding.publicationDateTextView
        languageTextView = binding.languageTextView
        whiteDeleteButton = binding.whiteDeleteButton
        blueDeleteButton = binding.blueDeleteButton
        downloadOrOpenButton = binding.downloadOrOpenButton
        notDownloadTextView = binding.notDownloadTextView
    }

    @SuppressLint("SetTextI18n")
    private fun loadLanguageText(item: APXItem) {
        // getLanguageSync() blocks, so it runs on a background thread
        AsyncTask.execute {
            val languageGroupList: List<ItemGroup> = item.getLanguageSync()
            // A single language is localized directly. Any other count, including an empty list
            // (which yields an empty string), goes through formatLanguages.
            val languageText =
                if (languageGroupList.size == 1) localizeLanguage(languageGroupList[0].name)
                else formatLanguages(languageGroupList)
            // The text is set through post so the view is updated on its own thread rather than
            // the background one.
            languageTextView.post { languageTextView.text = languageText }
        }
    }

    /**
     * Puts Japanese first, English second, then any other languages in list order, each localized
     * and joined with " / ". Input French, English, Japanese gives the localized forms of Japanese
     * / English / French. If a name appears twice, Japanese or English keeps one copy and the
     * others repeat.
     */
    fun formatLanguages(languageList: List<ItemGroup>): String {
        var japaneseString = ""
        var englishString = ""
        val otherStringList = mutableListOf<String>()

        languageList.forEach {
            val name = it.name
            when (name) {
                "Japanese" -> {
                    japaneseString = localizeLanguage(name)
                }
                "English" -> {
                    englishString = localizeLanguage(name)
                }
                else -> {
                    otherStringList.add(localizeLanguage(name))
                }
            }
        }

        return StringBuilder().apply {
            append(japaneseString)
            // The separator goes in only when both parts are non-empty, so English alone gets no
            // leading slash.
            if (isNotEmpty() && englishString.isNotEmpty()) append(" / ")
            append(englishString)

            otherStringList.forEach {
                // Checking the builder rather than the index avoids a leading separator when
                // neither Japanese nor English was present.
                if (isNotEmpty()) append(" / ")
                append(it)
            }
        }.toString()
    }

    @SuppressLint("SetTextI18n", "SimpleDateFormat")
    fun bind(item: APXItem) {
        // The cover result arrives through the callbacks above, while the text fields are filled
        // straight away.
        eBookSDKFacade.downloadItemWithCover(
            item.uuid,
            onVisualSelected,
            onThumbnailLoaded,
            onThumbnailError
        )
        titleTextView.text = item.title
        // size() is divided by 1024 twice before being placed into the file-size string and its
        // accessibility text.
        val fileSize = (item.size() / 1024 / 1024).toString()
        fileSizeTextView.text = context.getString(R.string.e_book_detail_file_size, fileSize)
        fileSizeTextView.contentDescription =
            context.getString(R.string.accessibility_e_book_file_size, fileSize)
        loadLanguageText(item)

        // The date pattern comes from a string resource, so each localization can set its own.
        val sdf = SimpleDateFormat(context.getString(R.string.e_book_publication_date_format))
        publicationDateTextView.text = sdf.format(item.publishDate)
    }

    /**
     * Flags are checked in order: disabled, then restricted period without purchase, then
     * item-count restriction. The first true one decides. With both disabled and count-restricted
     * set, the disabled text shows, and the blue delete button appears if the item is downloaded.
     */
    fun updateButtons(
        isDownloaded: Boolean,
        isRestrictionPeriodAndNotPurchased: Boolean,
        isRestrictionDownloadItemCount: Boolean,
        isDisableItem: Boolean
    ) {
        if (isDisableItem) {
            notDownloadTextView.text = context.getString(R.string.e_book_disable_text)
            notDownloadTextView.visibility = View.VISIBLE
            downloadOrOpenButton.visibility = View.GONE
            blueDeleteButton.visibility = if (isDownloaded) View.VISIBLE else View.GONE
            whiteDeleteButton.visibility = View.GONE
        } else if (isRestrictionPeriodAndNotPurchased) {
            notDownloadTextView.text =
                context.getString(R.string.e_book_restriction_download_period_and_not_purchased_text)
            notDownloadTextView.visibility = View.VISIBLE
            downloadOrOpenButton.visibility = View.GONE
            blueDeleteButton.visibility = if (isDownloaded) View.VISIBLE else View.GONE
            whiteDeleteButton.visibility = View.GONE
        } else if (isRestrictionDownloadItemCount) {
            notDownloadTextView.text = context.getString(R.string.e_book_restriction_download_item_text)
            notDownloadTextView.visibility = View.VISIBLE
            downloadOrOpenButton.visibility = View.GONE
            // Unlike the two cases above, this case hides the blue delete button even for a
            // downloaded item.
            blueDeleteButton.visibility = View.GONE
            whiteDeleteButton.visibility = View.GONE
        } else {
            // With no restriction, the button reads open or download depending on isDownloaded,
            // and only downloaded items get the white delete button.
            notDownloadTextView.visibility = View.GONE
            downloadOrOpenButton.visibility = View.VISIBLE

            downloadOrOpenButton.text =
                if (isDownloaded) context.getString(R.string.e_book_open)
                else context.getString(R.string.e_book_download)
            downloadOrOpenButton.contentDescription =
                if (isDownloaded) context.getString(R.string.accessibility_e_book_open_button)
                else context.getString(R.string.e_book_download)
            blueDeleteButton.visibility = View.GONE
            whiteDeleteButton.visibility = if (isDownloaded) View.VISIBLE else View.GONE
        }
    }

    fun initialize(binding: EBookItemDetailBinding, activity: EBookItemDetailActivity) {
        // The context comes from the inflated binding and is later used for every string lookup.
        context = binding.root.context
        bindViews(binding)

        val appComponent = ANAApplication.getAppComponent(activity)
        loggerPresenter = appComponent.loggerPresenter
    }

    /**
     * Maps the language names returned by the SDK to localized string resources. Both Malay
     * spellings share one resource.
     */
    fun localizeLanguage(sdkReturnLanguageValue: String): String {
        return when (sdkReturnLanguageValue) {
            "Vietnamese" -> context.getString(R.string.e_book_local_notation_language_vietnamese)
            "Traditional Chinese" -> context.getString(R.string.e_book_local_notation_language_traditional_chinese)
            "Russian" -> context.getString(R.string.e_book_local_notation_language_russian)
            "Japanese" -> context.getString(R.string.e_book_local_notation_language_japanese)
            "Spanish" -> context.getString(R.string.e_book_local_notation_language_spanish)
            "English" -> context.getString(R.string.e_book_local_notation_language_english)
            "Malay", "Malay (macrolanguage)" -> context.getString(R.string.e_book_local_notation_language_malay)
            "Simplified Chinese" -> context.getString(R.string.e_book_local_notation_language_simplified_chinese)
            "French" -> context.getString(R.string.e_book_local_notation_language_french)
            "German" -> context.getString(R.string.e_book_local_notation_language_german)
            // 記載の言語以外はそのまま返す
            else -> sdkReturnLanguageValue
        }
    }
}
