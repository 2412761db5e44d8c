/*
 * Shows a fixed list of notices in a RecyclerView, one inflated row per item. onBindViewHolder
 * takes the notice at the given position and passes it to the holder twice: first to wire the row
 * click to the supplied callback, then to fill in the title, the reformatted date and the top
 * spacer. Unread notices get a bold title. Tapping a row calls the callback with the notice and
 * its position, then switches the title to normal weight at once, without changing the notice's
 * unreadNotice flag.
 */
package jp.co.lanvelor.android.tabidachi.push.specialNotification

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.ApplicationNoticeItemBinding
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.util.DateFormatUtil

open class ApplicationNoticeAdapter(
    private val context: Context,
    val applicationNoticeList: List<ApplicationNotice>,
    private val didClickApplicationNotice: (ApplicationNotice, Int) -> Unit
) : RecyclerView.Adapter<ApplicationNoticeAdapter.ApplicationNoticeViewHolder>() {

    override fun onBindViewHolder(holder: ApplicationNoticeViewHolder, position: Int) {
        val applicationNotice = applicationNoticeList[position]

        holder.bindClickListener(didClickApplicationNotice, applicationNotice, position)
        holder.bindNotice(applicationNotice, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ApplicationNoticeViewHolder {
        val binding = ApplicationNoticeItemBinding.inflate(LayoutInflater.from(context), parent, false)
        return ApplicationNoticeViewHolder(binding, context)
    }

    override fun getItemCount(): Int = applicationNoticeList.size

    class ApplicationNoticeViewHolder(binding: ApplicationNoticeItemBinding, private val context: Context) : RecyclerView.ViewHolder(binding.root) {

        private var itemLayout: RelativeLayout = binding.layout
        private var titleTextView: TextView = binding.titleTextView
        private var dateTextView: TextView = binding.dateTextView
        private var blankView: View = binding.blankView

        fun bindNotice(applicationNotice: ApplicationNotice, position: Int) {
            // Only the first row shows the spacer. Setting GONE on every other row matters because
            // holders are recycled, and a holder reused from position 0 would otherwise keep the
            // spacer.
            blankView.visibility = if (position == 0) View.VISIBLE else View.GONE

            titleTextView.text = applicationNotice.title.text

            // publicationDate is parsed with the hyphen pattern from string resources and
            // rewritten with the yyyyMd resource pattern, so both formats follow the app's
            // resources for the current locale.
            dateTextView.text = DateFormatUtil.reformatDate(applicationNotice.publicationDate, context.getString(R.string.date_format_with_hyphen), context.getString(R.string.yyyyMd))

            // The typeface is set on every bind, so a recycled holder never keeps the weight of
            // the item it showed before.
            titleTextView.typeface = if (applicationNotice.unreadNotice) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        }

        /**
         * The click callback receives the position captured at bind time, not the position read
         * when the tap happens.
         */
        fun bindClickListener(didClickApplicationNotice: (ApplicationNotice, Int) -> Unit, applicationNotice: ApplicationNotice, position: Int) {
            itemLayout.setOnClickListener {
                didClickApplicationNotice(applicationNotice, position)
                // Only the view changes here. On the next bind the weight follows unreadNotice
                // again, so the title turns bold again unless the callback clears that flag.
                titleTextView.typeface = Typeface.DEFAULT
            }
        }
    }
}
