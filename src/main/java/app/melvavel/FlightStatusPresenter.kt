/*
 * Renders a flight's status into one image view and one text view taken from a binding, leaving
 * exactly one of them visible or neither. updateStatus is the entry point: a null status changes
 * nothing, the exclamation flag overrides any status with the information icon, and otherwise each
 * status picks its own show method, while any status not listed hides both views. Image states
 * choose a Japanese or English drawable by locale and put the accessibility label on the image,
 * and text states set the wording, colour and label on the text view.
 */
package app.melvavel

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import app.binding.FlightStatusBinding2

import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.reservations.Status
import jp.co.lanvelor.android.tabidachi.util.LocaleUtil
import jp.co.lanvelor.android.tabidachi.util.DrawableUtils.ColorResolver

/**
 * The context is held only to resolve strings and colours for the show methods.
 */
class FlightStatusPresenter(binding: FlightStatusBinding2, private val context : Context) {

    private val layout : LinearLayout = binding.container
    private val imageView: ImageView = binding.flightStatusImage
    private val textView: TextView = binding.flightStatusText

    fun getLayout(): LinearLayout {
        return layout;
    }

    fun getImageView(): ImageView {
        return imageView
    }

    fun getTextView(): TextView {
        return textView
    }

    /**
     * Example: (DELAYED, false) shows the delay icon, (DELAYED, true) shows the information icon,
     * and (null, true) leaves both views exactly as they were.
     */
    fun updateStatus(flightStatus: Status?, shouldDisplayExclamationArea: Boolean = false) {
        flightStatus?.let {
            if (shouldDisplayExclamationArea) {
                showInformation()
            } else {
                // Statuses outside the five listed, such as TBD, fall through to hide().
                when (flightStatus) {
                    Status.ON_TIME -> showOnTime()
                    Status.CONDITIONAL -> showConditional()
                    Status.DELAYED -> showDelayed()
                    Status.CANCELLED -> showCancelled()
                    Status.LEG_CHANGED -> showLegChanged()
                    else -> hide()
                }
            }
        }
    }

    fun showOnTime() {
        // Only the drawable depends on locale; the accessibility label comes from string resources
        // either way.
        val drawable = if (LocaleUtil.isJapaneseLocale()) R.drawable.ic_on_time_jpn else R.drawable.ic_on_time_enu
        imageView.setImageResource(drawable)
        imageView.visibility = View.VISIBLE
        textView.visibility = View.GONE
        // The label goes on the image because the text view is gone in this state.
        imageView.contentDescription = context.getString(R.string.accessibility_flight_status_on_time_label)
    }

    fun showConditional() {
        imageView.visibility = View.GONE
        textView.visibility = View.VISIBLE
        textView.text = context.getString(R.string.conditional)
        // Text states set their colour every time because a single text view is reused for both
        // the conditional and the leg-changed colour.
        textView.setTextColor(ColorResolver.getColor(R.color.top_flight_status_conditional_text_color, context))
        textView.contentDescription = context.getString(R.string.accessibility_flight_status_conditional_label)
    }

    fun showLegChanged() {
        imageView.visibility = View.GONE
        textView.visibility = View.VISIBLE
        textView.text = context.getString(R.string.leg_changed)
        textView.setTextColor(ColorResolver.getColor(R.color.top_flight_status_changed_text_color, context))
        textView.contentDescription = context.getString(R.string.accessibility_flight_status_leg_changed_label)
    }

    fun showDelayed() {
        val drawable = if (LocaleUtil.isJapaneseLocale()) R.drawable.ic_delay_jpn else R.drawable.ic_delay_enu
        imageView.setImageResource(drawable)
        imageView.visibility = View.VISIBLE
        textView.visibility = View.GONE
        imageView.contentDescription = context.getString(R.string.accessibility_flight_status_delayed_label)
    }

    fun showCancelled() {
        val drawable = if (LocaleUtil.isJapaneseLocale()) R.drawable.ic_cancelled_jpn else R.drawable.ic_cancelled_enu
        imageView.setImageResource(drawable)
        imageView.visibility = View.VISIBLE
        textView.visibility = View.GONE
        imageView.contentDescription = context.getString(R.string.accessibility_flight_status_cancelled_label)
    }

    fun showInformation() {
        // The information icon has no locale variant, unlike the other image states.
        imageView.setImageResource(R.drawable.ic_flight_status_remarks_info)
        imageView.visibility = View.VISIBLE
        textView.visibility = View.GONE
        imageView.contentDescription = context.getString(R.string.accessibility_flight_status_information)
    }

    /**
     * Only visibility changes; the drawable, text and content descriptions from the previous state
     * stay on the views.
     */
    fun hide() {
        imageView.visibility = View.GONE
        textView.visibility = View.GONE
    }
}
