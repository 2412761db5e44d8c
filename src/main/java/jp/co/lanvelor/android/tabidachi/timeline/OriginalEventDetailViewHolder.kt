/*
 * Fills a detail layout from an OriginalEvent. bind caches the context, Picasso and view
 * references from the binding and must run first. showOriginalEvent can then be called again for
 * each event, rewriting visibility and text each time.
 */
package jp.co.lanvelor.android.tabidachi.timeline

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.binding.TimelineOriginalEventDetailBinding
import jp.co.lanvelor.android.tabidachi.util.DrawableUtils
import com.squareup.picasso.Picasso
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.calendar.format
import org.joda.time.DateTime
import formatter.DayChangeFormatter

class OriginalEventDetailViewHolder {
    private lateinit var binding: TimelineOriginalEventDetailBinding

    private lateinit var context: Context
    lateinit var blankView: View
    lateinit var ogpImageView: ImageView
    lateinit var dateTextView: TextView
    lateinit var timeTextView: TextView
    lateinit var timeZoneTextView: TextView
    lateinit var titleTextView: TextView
    lateinit var memoTextView: TextView
    lateinit var urlTextView: TextView
    lateinit var picasso: Picasso

    fun bind(binding: TimelineOriginalEventDetailBinding) {
        this.binding = binding
        context = binding.root.context
        picasso = Picasso.with(context)
        bindViews()
    }

    private fun bindViews() {
        blankView = binding.detailBlankView
        ogpImageView = binding.ogpImage
        dateTextView = binding.dateText
        timeTextView = binding.timeText
        timeZoneTextView = binding.timeZoneText
        titleTextView = binding.titleText
        memoTextView = binding.memoText
        urlTextView = binding.urlText
    }

    fun showOriginalEvent(originalEvent: OriginalEvent) {
        // A null imageUrl hides the image and shows the blank view. An empty one keeps the image
        // slot but shows the border_grey_bg_grey drawable, and anything else is loaded by Picasso.
        originalEvent.imageUrl?.let { imageUrl ->
            blankView.visibility = View.GONE
            ogpImageView.visibility = View.VISIBLE
            // Cancels any load still pending for this ImageView from an earlier event, so a slow
            // old image cannot overwrite the new one when the holder is reused.
            picasso.cancelRequest(ogpImageView)
            when (imageUrl.length) {
                0 -> ogpImageView.setImageDrawable(
                    DrawableUtils.getDrawable(R.drawable.border_grey_bg_grey, context)
                )
                else -> picasso.load(imageUrl).into(ogpImageView)
            }
        } ?: run {
            blankView.visibility = View.VISIBLE
            ogpImageView.visibility = View.GONE
        }

        // When defaultDateFlag is true the date is shown, but defaultTimeFlag below works the
        // other way round and hides the time when it is true.
        dateTextView.visibility =
            if (originalEvent.defaultDateFlag) View.VISIBLE else View.GONE
        // ogpEventの日時を画面に表示する
        val eventDateTime = toZonedDateTime(
            originalEvent.eventUtcDateTime,
            originalEvent.eventDateTimeOffset
        )
        // The date pattern comes from a string resource, and the content description is built from
        // the formatted text. With no date, both stay empty.
        val dateText: String = if (originalEvent.defaultDateFlag) {
            val dateFormat = context.getString(R.string.yyyyMdE_for_flight_info)
            eventDateTime.format(dateFormat)
        } else ""
        dateTextView.text = dateText
        dateTextView.contentDescription = if (originalEvent.defaultDateFlag) {
            DayChangeFormatter.formatDateDescription(context, dateText)
        } else ""

        timeTextView.visibility = if (originalEvent.defaultTimeFlag) View.GONE else View.VISIBLE
        val timeText: String = if (originalEvent.defaultTimeFlag) ""
        else timeTextView.context.getString(R.string.time_format).let { timeFormat ->
            eventDateTime.format(timeFormat)
        }
        timeTextView.text = timeText
        // Only the part after the first slash of the formatted time zone is shown. When there is
        // no slash, substringAfter returns the whole string.
        val timeZone = DayChangeFormatter.formatTimeZone(
            context, originalEvent.eventDateTimeOffsetDisplayInfo
        ).substringAfter("/")
        timeZoneTextView.text = timeZone
        titleTextView.text = originalEvent.title
        // The memo and URL rows collapse when their text is empty.
        memoTextView.visibility =
            if (originalEvent.memo.isEmpty()) View.GONE else View.VISIBLE
        memoTextView.text = originalEvent.memo
        urlTextView.visibility =
            if (originalEvent.url.isEmpty()) View.GONE else View.VISIBLE
        urlTextView.text = originalEvent.url
        // The spoken description is the URL followed by the open-browser phrase, with no
        // separator.
        urlTextView.contentDescription =
            originalEvent.url + urlTextView.context.getString(R.string.accessibility_open_browser)
    }
}
