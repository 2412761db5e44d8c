/*
 * Drives the timeline add or edit event form: it takes views from a generated binding, then shows
 * or hides parts of the form for adding, adding from favorites or editing an event. bind must run
 * first, because every view field is lateinit and set only there, along with the context and the
 * Picasso instance. render then picks one layout from the screen type and the OGP data or original
 * event. It fans out to showDate, showTime, updateTimeOffset and setOkButtonEnabled, which update
 * state, colours and accessibility descriptions. Callers can also call those four methods alone to
 * refresh part of the form.
 */
package jp.co.lanvelor.android.tabidachi.timeline

import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.binding.TimelineAddOrEditEventBinding
import jp.co.lanvelor.android.tabidachi.util.DrawableUtils.ColorResolver
import jp.co.lanvelor.android.tabidachi.util.DrawableUtils
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.squareup.picasso.Picasso
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.calendar.format
import org.joda.time.DateTime
import formatter.DayChangeFormatter

open class TimelineAddOrEditEventView {

    /**
     * Created in bind from the binding's context; used only to load OGP images into ogpImageView.
     */
    lateinit var picasso : Picasso

    lateinit var ogpImageView : ImageView
    lateinit var toolbarBlankView : View
    lateinit var addFromFavoriteButton : TextView
    lateinit var favoriteButtonBlankView : View
    lateinit var dateUnsetArea : LinearLayout
    lateinit var dateUnsetImageView : ImageView
    lateinit var dateUnsetTextView : TextView
    lateinit var timeUnsetArea : LinearLayout
    lateinit var timeUnsetImageView : ImageView
    lateinit var timeUnsetTextView : TextView
    lateinit var timeOffsetTextView : TextView
    lateinit var titleEditText : EditText
    lateinit var dateTextView : TextView
    lateinit var timeTextView : TextView
    lateinit var memoEditText : EditText
    lateinit var urlTextInputLayout : TextInputLayout
    lateinit var urlEditText : TextInputEditText
    lateinit var urlTextView : TextView
    lateinit var okButton : Button

    /**
     * Kept so bindViews can read the views after bind returns; set before anything else in bind.
     */
    private lateinit var binding : TimelineAddOrEditEventBinding
    /**
     * The root view's context; it resolves every string, colour and drawable here, so no helper
     * may run before bind.
     */
    private lateinit var context : Context

    /**
     * The order matters: context must exist before Picasso is created, and bindViews must fill the
     * view fields before initHints reads urlTextInputLayout and urlEditText.
     */
    open fun bind(binding : TimelineAddOrEditEventBinding) {
        this.binding = binding
        context = binding.root.context
        picasso = Picasso.with(context)
        bindViews()
        initHints()
    }

    private fun bindViews() {
        toolbarBlankView = binding.toolbarBlankView
        addFromFavoriteButton = binding.addFromFavoriteButton
        favoriteButtonBlankView = binding.favoriteButtonBlankView
        ogpImageView = binding.ogpImageView
        titleEditText = binding.titleEditText
        dateTextView = binding.dateTextView
        dateUnsetArea = binding.dateUnsetArea
        dateUnsetImageView = binding.dateUnsetImageView
        dateUnsetTextView = binding.dateUnsetTextView
        timeTextView = binding.timeTextView
        timeUnsetArea = binding.timeUnsetArea
        timeUnsetImageView = binding.timeUnsetImageView
        timeUnsetTextView = binding.timeUnsetTextView
        timeOffsetTextView = binding.timeOffsetTextView
        memoEditText = binding.memoEditText
        urlTextInputLayout = binding.urlTextInputLayout
        urlEditText = binding.urlTextInputEditText
        urlTextView = binding.urlTextView
        // The OK button sits in a nested binding, so it is reached through okButton rather than a
        // top-level view.
        okButton = binding.okButton.timelineOkButton
    }

    private fun initHints() {
        // Clears the layout's own hint so the placeholder is set only on the inner field on the
        // next line.
        urlTextInputLayout.hint = null
        urlEditText.setHint(R.string.timeline_add_or_edit_event_url_placeholder)
    }

    /**
     * The blank toolbar spacer and the image swap visibility, so exactly one of them is shown. A
     * null imageUrl leaves the current image as it is. An empty string sets a fixed drawable. Any
     * other string starts an asynchronous Picasso load.
     */
    private fun displayOgpImageArea(isDisplay : Boolean, imageUrl : String? = null) {
        toolbarBlankView.visibility = if (isDisplay) View.GONE else View.VISIBLE
        ogpImageView.visibility = if (isDisplay) View.VISIBLE else View.GONE

        imageUrl?.let {
            if (it.isNotEmpty()) {
                picasso.load(it).into(ogpImageView)
            } else {
                ogpImageView.setImageDrawable(DrawableUtils.getDrawable(2131231412, context))
            }
        }
    }

    /**
     * Shows the editable input or the read-only text, never both. A null url changes only
     * visibility and keeps whatever text the shown view already holds.
     */
    private fun displayUrlArea(isEditable:Boolean,url : String ?= null) {
        urlTextInputLayout.visibility=if(isEditable)View.VISIBLE else View.GONE
        urlTextView.visibility=if(isEditable)View.GONE else View.VISIBLE
        url?.let {
            if(isEditable){
                urlEditText.setText(it)
            }else{
                urlTextView.text=it
            }
        }
    }

    /**
     * Other screen types fall to the empty else and change nothing. In every branch the OK button
     * state is read from the title text after it may have been set. With title "Tour" it is
     * enabled; with an empty title it is disabled.
     */
    open fun render(type : TimelineEventScreenType, dateTimeWithZone : DateTime, ogpData : OgpData?, originalEvent : OriginalEvent?, timeOffsetDisplayName : String) {
        when (type) {
            TimelineEventScreenType.ADD_EVENT,
            TimelineEventScreenType.ADD_EVENT_FROM_FAVORITE -> {
                // With OGP data, the title and URL come from the page. The URL is read-only and
                // the favorites button is hidden. The date is enabled and the time is cleared,
                // since showTime gets time false and date true.
                if (ogpData != null) {
                    displayOgpImageArea(true, ogpData.imageUrl)
                    addFromFavoriteButton.visibility=View.GONE
                    favoriteButtonBlankView.visibility=View.GONE
                    titleEditText.setText(ogpData.title)
                    showDate(true, dateTimeWithZone)
                    showTime(false, true, dateTimeWithZone)
                    updateTimeOffset(timeOffsetDisplayName)
                    displayUrlArea(false,ogpData.url)
                    setOkButtonEnabled(titleEditText.text.isNotEmpty())
                } else {
                    // Without OGP data, the title is left as it is, the URL stays editable and
                    // empty, and the favorites button is offered.
                    displayOgpImageArea(false)
                    addFromFavoriteButton.visibility=View.VISIBLE
                    favoriteButtonBlankView.visibility=View.GONE
                    showDate(true, dateTimeWithZone)
                    showTime(false, true, dateTimeWithZone)
                    updateTimeOffset(timeOffsetDisplayName)
                    displayUrlArea(true)
                    setOkButtonEnabled(titleEditText.text.isNotEmpty())
                }
            }
            TimelineEventScreenType.EDIT_EVENT -> {
                // A null originalEvent leaves the form untouched. The image check tests only for
                // null, so an empty imageUrl still takes the image branch and shows the fixed
                // drawable.
                originalEvent?.let {
                    val imageUrl = it.imageUrl
                    if (imageUrl != null) {
                        displayOgpImageArea(true, imageUrl)
                        addFromFavoriteButton.visibility=View.GONE
                        favoriteButtonBlankView.visibility=View.GONE
                        titleEditText.setText(it.title)
                        showDate(it.defaultDateFlag, dateTimeWithZone)
                        // Time is enabled only when defaultTimeFlag is false and defaultDateFlag
                        // is true. For example, flags (true, false) give date on and time on,
                        // while defaultDateFlag false greys out both fields.
                        showTime(!it.defaultTimeFlag, it.defaultDateFlag, dateTimeWithZone)
                        updateTimeOffset(timeOffsetDisplayName)
                        memoEditText.setText(it.memo)
                        displayUrlArea(false,it.url)
                        setOkButtonEnabled(titleEditText.text.isNotEmpty())
                    } else {
                        displayOgpImageArea(false)
                        addFromFavoriteButton.visibility=View.GONE
                        favoriteButtonBlankView.visibility=View.VISIBLE
                        titleEditText.setText(it.title)
                        showDate(it.defaultDateFlag, dateTimeWithZone)
                        showTime(!it.defaultTimeFlag, it.defaultDateFlag, dateTimeWithZone)
                        updateTimeOffset(timeOffsetDisplayName)
                        memoEditText.setText(it.memo)
                        displayUrlArea(true,it.url)
                        setOkButtonEnabled(titleEditText.text.isNotEmpty())
                    }
                }
            }
            else -> {
            }
        }
    }

    /**
     * Enabled state, clickability, background and text colour all follow the single flag, so the
     * button never looks active while it is disabled.
     */
    open fun setOkButtonEnabled(isEnable : Boolean) {
        okButton.apply {
            isClickable = isEnable
            isEnabled = isEnable
            background = if (isEnable) {
                DrawableUtils.getDrawable(R.drawable.timeline_primary_ripple_selected, context)
            } else {
                DrawableUtils.getDrawable(R.drawable.timeline_primary_ripple_unselected, context)
            }
            setTextColor(if (isEnable) {
                ColorResolver.getColor(R.color.online_checkin_primary, context)
            } else {
                ColorResolver.getColor(R.color.online_checkin_primary_with_alpha_35, context)
            })
        }

    }

    /**
     * The "date is unset" toggle reads as off when a date is enabled and on when it is not, so its
     * spoken state is the opposite of isEnable.
     */
    private fun updateDateDescriptions(isEnable : Boolean, date : String) {
        dateTextView.apply {
            isFocusable = isEnable
            contentDescription = if (isEnable) {
                DayChangeFormatter.format(this@TimelineAddOrEditEventView.context, date)
            } else {
                this@TimelineAddOrEditEventView.context.getString(R.string.accessibility_timeline_disable)
            }
        }
        val state = if (isEnable) R.string.accessibility_off else R.string.accessibility_on
        dateUnsetTextView.contentDescription = context.getString(R.string.timeline_add_or_edit_event_date_is_unset) + " " + context.getString(state)
    }

    /**
     * When disabled, the text becomes the hyphen string. The check below then replaces the alpha
     * colour with the placeholder colour. It also runs if a formatted date ever equals the hyphen
     * string.
     */
    open fun showDate(isEnable : Boolean, dateTimeWithZone : DateTime) {
        dateTextView.apply {
            isClickable = isEnable
            isEnabled = isEnable
            setTextColor(if (isEnable) {
                ColorResolver.getColor(R.color.online_checkin_primary, this@TimelineAddOrEditEventView.context)
            } else {
                ColorResolver.getColor(R.color.my_booking_primary_color_alpha35, this@TimelineAddOrEditEventView.context)
            })
        }
        val date = if (isEnable) {
            dateTimeWithZone.format(context.getString(R.string.yyyyMdE_for_flight_info))
        } else {
            context.getString(R.string.half_width_hyphen)
        }
        dateTextView.text = date

        if (date == context.getString(R.string.half_width_hyphen)) {
            dateTextView.setTextColor(ContextCompat.getColor(context, R.color.timeline_edit_text_placeholder_color))
        }

        // The unset icon and the bold weight mark the unset toggle as active when the date is
        // disabled.
        dateUnsetImageView.setImageResource(if (isEnable) 2131231402 else 2131231401)
        dateUnsetTextView.setTypeface(if (isEnable) Typeface.DEFAULT else Typeface.DEFAULT_BOLD)
        // Must follow the text assignment, because the description is built from the same date
        // string.
        updateDateDescriptions(isEnable, date)
    }

    /**
     * The unset toggle is focusable only while a date is set. Its spoken state is off when the
     * time is enabled, on when it is not, and the disabled string when there is no date.
     */
    private fun updateTimeDescriptions(isEnable : Boolean, isEnableDate : Boolean, isEnableTime : Boolean, dateTimeWithZone : DateTime) {
        timeTextView.apply {
            isFocusable = isEnable
            contentDescription = if (isEnable) {
                // Reads timeTextView.text, so showTime must set the text before it calls this.
                this@TimelineAddOrEditEventView.context.getString(R.string.accessibility_my_timeline_edited_text, this@TimelineAddOrEditEventView.context.getString(R.string.timeline_add_or_edit_event_time_text), timeTextView.text, this@TimelineAddOrEditEventView.context.getString(R.string.accessibility_button))
            } else {
                this@TimelineAddOrEditEventView.context.getString(R.string.accessibility_timeline_disable)
            }
        }
        timeUnsetArea.isFocusable = isEnableDate
        val state = if (isEnableDate) {
            if (isEnableTime) {
                R.string.accessibility_off
            } else {
                R.string.accessibility_on
            }
        } else {
            R.string.accessibility_timeline_disable
        }
        timeUnsetTextView.contentDescription = context.getString(R.string.timeline_add_or_edit_event_time_is_unset) + " " + context.getString(state)

    }

    open fun showTime(isEnableTime : Boolean, isEnableDate : Boolean, dateTimeWithZone : DateTime) {
        // A time can only be active under an enabled date. For example, isEnableTime true with
        // isEnableDate false shows the hyphen and leaves the field unclickable.
        val isEnable = isEnableTime && isEnableDate
        timeTextView.apply {
            isClickable = isEnable
            isEnabled = isEnable
            setTextColor(if (isEnable) {
                ColorResolver.getColor(R.color.online_checkin_primary, this@TimelineAddOrEditEventView.context)
            } else {
                ColorResolver.getColor(R.color.timeline_edit_text_placeholder_color, this@TimelineAddOrEditEventView.context)
            })
        }
        timeTextView.text = if (isEnable) {
            dateTimeWithZone.format(context.getString(R.string.time_format))
        } else {
            context.getString(R.string.half_width_hyphen)
        }
        // Inactive icon without a date, otherwise the icon follows the time flag
        timeUnsetImageView.setImageResource(if (!isEnableDate) 2131231400 else if (isEnableTime) 2131231402 else 2131231401)
        timeUnsetTextView.setTypeface(if (isEnable) Typeface.DEFAULT else Typeface.DEFAULT_BOLD)
        // The unset label colour follows only the date flag, so it stays readable when a date is
        // set even while the time is cleared.
        timeUnsetTextView.setTextColor(if (isEnableDate) ColorResolver.getColor(R.color.online_checkin_text_color_label, context)
        else ColorResolver.getColor(R.color.timeline_inactive_text_color_alpha35 ,context))
        updateTimeDescriptions(isEnable, isEnableDate, isEnableTime, dateTimeWithZone)
    }

    open fun setTitleHint(isEmpty : Boolean) {
        titleEditText.setHint(context.getString(R.string.timeline_add_or_edit_event_title_placeholder))
    }

    open fun setMemoHint(isEmpty : Boolean) {
        memoEditText.setHint(context.getString(R.string.timeline_add_or_edit_event_notes_placeholder))
    }

    open fun setUrlHint(isEmpty:Boolean){
        urlEditText.setHint(context.getString(R.string.timeline_add_or_edit_event_url_placeholder))
    }

    /**
     * Shows only the part after the first slash: "Asia/Tokyo" becomes "Tokyo". A name with no
     * slash is shown whole. The description reuses the text set on the line above.
     */
    open fun updateTimeOffset(timeZoneDisplayName : String) {
        timeOffsetTextView.text = timeZoneDisplayName.substringAfter("/")
        timeOffsetTextView.contentDescription = context.getString(R.string.accessibility_my_timeline_edited_text, context.getString(R.string.timeline_add_or_edit_event_time_offset_text), timeOffsetTextView.text, context.getString(R.string.accessibility_button))
    }
}
