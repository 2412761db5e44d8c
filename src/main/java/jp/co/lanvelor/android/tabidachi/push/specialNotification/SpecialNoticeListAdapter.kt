package jp.co.lanvelor.android.tabidachi.push.specialNotification

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.VisibleForTesting

import app.binding.SpecialNoticeItemBinding
import app.binding.SpecialNoticeLabelItemBinding

import app.util2.DisplayUtils

import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.util.DateFormatUtil

class SpecialNoticeListAdapter constructor(
    private val context: Context,
    val specialNoticeList: List<SpecialNotice>,
    private val didClickSpecialNotice: (SpecialNotice, Int) -> Unit,
    private val didUpdateButton: () -> Unit
) : BaseAdapter() {

    override fun getItem(position: Int): SpecialNotice = specialNoticeList[position]
    /**
     * The id is just the position, so it changes when the list changes.
     */
    override fun getItemId(position: Int): Long = position.toLong()
    override fun getCount(): Int  = specialNoticeList.size

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // A recycled row already carries its holder in its tag. Only new rows are inflated.
        val view: View = convertView ?: createView(parent)

        val holder = view.tag as SpecialNoticeViewHolder
        val notice = specialNoticeList[position]
        // The last argument is the last index, not the size. For example, 3 notices give 2.
        holder.bind(notice, position, specialNoticeList.size - 1)
        // Listeners are bound again on every call, because a recycled row may now show another
        // position.
        holder.bindNoticeClick(didClickSpecialNotice, notice, position)
        holder.bindUpdateClick(didUpdateButton)
        return view
    }

    private fun createView(parent: ViewGroup?): View {
        val binding = SpecialNoticeItemBinding.inflate(LayoutInflater.from(context), parent, false)
        binding.root.tag = SpecialNoticeViewHolder(binding, context)
        return binding.root
    }

    open class SpecialNoticeViewHolder(
        binding: SpecialNoticeItemBinding,
        private val context: Context
    ) {
        private val blankSpaceTop: View = binding.blankSpaceTop
        private val blankSpaceBottom: View = binding.blankSpaceBottom
        private val layout: LinearLayout = binding.specialNoticeItemLayout
        private val titleView: TextView = binding.titleTextView
        private val labelArea: LinearLayout = binding.labelArea
        private val dateView: TextView = binding.dateTextView
        private val updateButton: TextView = binding.updateButton

        private fun renderLabels(labelList: List<NoticeLabel>) {
            // Labels left from the row's previous notice are cleared before the new ones are
            // added.
            labelArea.removeAllViews()
            labelList.forEach { label ->
                val binding = SpecialNoticeLabelItemBinding.inflate(LayoutInflater.from(context), null, false)
                val labelViewHolder = createLabelViewHolder(binding)
                labelViewHolder.labelTextView.text = label.text
                // Every label but the first gets an 8dp left gap. The check uses identity, so a
                // later repeat of the first instance gets no gap either.
                if (labelList.first() !== label) {
                    labelViewHolder.labelArea.setPadding(DisplayUtils.dpToPx(context, 8), 0, 0, 0)
                }
                labelArea.addView(binding.root)
            }
        }

        @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
        fun createLabelViewHolder(labelItemBinding: SpecialNoticeLabelItemBinding): SpecialNoticeLabelViewHolder {
            return SpecialNoticeLabelViewHolder(labelItemBinding)
        }

        fun bind(specialNotice: SpecialNotice, position: Int, listSize: Int) {
            // Only the first row gets a top spacer. Only the last row, where position equals the
            // last index, loses its bottom spacer and shows the update button.
            blankSpaceTop.visibility = if (position == 0) View.VISIBLE else View.GONE
            blankSpaceBottom.visibility = if (position == listSize) View.GONE else View.VISIBLE
            updateButton.visibility = if (position != listSize) View.GONE else View.VISIBLE
            titleView.text = specialNotice.title.text
            // Unread notices have a bold title.
            titleView.typeface = if (specialNotice.isUnreadNotice) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
            renderLabels(specialNotice.labelList)
            setDate(specialNotice.publicationDate)
        }

        @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
        open fun setDate(publicationDate: String?) {
            // The date is converted from the pattern in date_format_with_hyphen to the one in
            // yyyyMd. A null date leaves dateView as it is.
            publicationDate?.let {
                dateView.text = DateFormatUtil.reformatDate(it, context.getString(R.string.date_format_with_hyphen), context.getString(R.string.yyyyMd))
            }
        }

        fun bindNoticeClick(
            didClickSpecialNotice: (SpecialNotice, Int) -> Unit,
            notice: SpecialNotice,
            position: Int
        ) {
            layout.setOnClickListener {
                didClickSpecialNotice(notice, position)
                // The title stops being bold at once. A later bind reads isUnreadNotice again, so
                // the notice itself must be updated for this to last.
                titleView.typeface = Typeface.DEFAULT
            }
        }

        fun bindUpdateClick(didUpdateButton: () -> Unit) {
            updateButton.setOnClickListener {
                didUpdateButton()
            }
        }
    }
}
