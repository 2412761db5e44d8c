package jp.co.lanvelor.android.tabidachi.push

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import app.binding.NoticeItemBinding
import app.util2.DisplayUtils
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.push.AppFlag.IRGL_COVERAGE
import jp.co.lanvelor.android.tabidachi.push.AppFlag.MY_BOOKING_ALL_UPDATE
import jp.co.lanvelor.android.tabidachi.push.AppFlag.MY_BOOKING_SINGLE_UPDATE
import jp.co.lanvelor.android.tabidachi.push.AppFlag.OTHER
import jp.co.lanvelor.android.tabidachi.push.AppFlag.WEB_VIEW
import jp.co.lanvelor.android.tabidachi.push.AppFlag.WEB_VIEW_FOR_STANDBY_CHECK_IN_FLOW
import jp.co.lanvelor.android.tabidachi.util.DateFormatUtil.reformatDate

/**
 * Adapter over a fixed list of notices. getItemId is the position, so ids are not stable across
 * list changes.
 */
class PushNoticeListAdapter(
    private val context: Context,
    val noticeList: List<PushNotice>,
    private val didClickPushNoticeItem: (Int) -> Unit,
    private val isNotFromForcedUpdateScreen: Boolean
) : BaseAdapter() {
    private fun createItemView(parent: ViewGroup?): View {
        val itemBinding = NoticeItemBinding.inflate(LayoutInflater.from(context), parent, false)
        val view = itemBinding.root
        // The view holder is stored in the tag. getView casts the tag back, so every row view must
        // come from here.
        view.tag = NoticeViewHolder(itemBinding, context, isNotFromForcedUpdateScreen)
        return view
    }

    override fun getItem(position: Int): PushNotice? {
        return noticeList[position]
    }

    override fun getCount(): Int {
        return noticeList.size
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // Recycled views keep the state from their previous row, so bind() must set every property
        // on every path.
        val view = convertView ?: createItemView(parent)
        val viewHolder = view.tag as NoticeViewHolder
        viewHolder.bind(noticeList[position], position)
        viewHolder.bindClickListener(didClickPushNoticeItem, position)

        return view
    }

    class NoticeViewHolder(
        binding: NoticeItemBinding,
        private val context: Context,
        private val isNotFromForcedUpdateScreen: Boolean
    ) {
        private val itemLayout: View = binding.noticeItemLayout
        private val blankSpaceTop: View = binding.noticeItemBlankSpaceTop
        private val receivedDateTimeView: TextView = binding.noticeItemReceivedDateTime
        val titleView: TextView = binding.noticeItemTitle
        val bodyView: TextView = binding.noticeItemBody
        private val detailView: TextView = binding.noticeItemDetail

        // Posted from bind() to turn text selection on the body back on.
        private fun enableBodySelection() {
            bodyView.setTextIsSelectable(true)
        }

        private fun updateDetailButton(appFlagString: String, link: String) {
            val appFlag = AppFlag.from(appFlagString)
            // Detail is shown unless the flag is OTHER, or the flag is IRGL_COVERAGE and the link
            // is empty.
            val shouldEnableExternalLinkView = (appFlag != OTHER && !(appFlag == IRGL_COVERAGE && link.isEmpty()))
            detailView.visibility = if (shouldEnableExternalLinkView) View.VISIBLE else View.GONE

            val detailsText = when (appFlag) {
                MY_BOOKING_SINGLE_UPDATE, MY_BOOKING_ALL_UPDATE -> {
                    context.getString(R.string.notice_item_details_confirm_the_reserved_flight)
                }
                else -> {
                    context.getString(R.string.notice_item_details_read_more)
                }
            }
            detailView.text = detailsText

            val descriptionText = when (appFlag) {
                MY_BOOKING_SINGLE_UPDATE, MY_BOOKING_ALL_UPDATE -> {
                    context.getString(R.string.accessibility_notice_item_details_confirm_the_reserved_flight)
                }
                else -> {
                    context.getString(R.string.accessibility_notice_item_details_read_more)
                }
            }
            detailView.contentDescription = descriptionText

            // On the forced-update screen, only the two web-view flags leave the detail button
            // clickable.
            if (!isNotFromForcedUpdateScreen) {
                detailView.isEnabled = WEB_VIEW == appFlag || WEB_VIEW_FOR_STANDBY_CHECK_IN_FLOW == appFlag
            }
        }

        fun bind(notice: PushNotice, position: Int) {
            // The top spacer appears only above the first row.
            blankSpaceTop.visibility = if (position == 0) View.VISIBLE else View.GONE
            val receivedDateTime = reformatDate(
                notice.receivedDateTime,
                context.getString(R.string.yyyyMMddHHmmss),
                context.getString(R.string.EMMMdyyyyHmm)
            )
            // A second format is used for the spoken description of the same time.
            val receivedDateTimeForA11y = reformatDate(
                notice.receivedDateTime,
                context.getString(R.string.yyyyMMddHHmmss),
                context.getString(R.string.EMMMdyyyyHmm_for_accessibility)
            )

            receivedDateTimeView.text = receivedDateTime
            receivedDateTimeView.contentDescription = receivedDateTimeForA11y
            titleView.text = notice.title
            bodyView.text = notice.body
            titleView.typeface = if (notice.isUnreadNotice) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
            bodyView.typeface = if (notice.isUnreadNotice) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
            // Selection is switched off while the text is set, then turned back on in a later
            // message-loop pass.
            bodyView.setTextIsSelectable(false)
            bodyView.post { enableBodySelection() }

            // Set detail button based on appFlag and link
            updateDetailButton(notice.appFlag, notice.link)

            // bodyViewの位置調整
            val params = bodyView.layoutParams as ViewGroup.MarginLayoutParams
            // The bottom margin is 0dp under a visible detail button and 20dp otherwise.
            params.setMargins(
                DisplayUtils.dpToPx(context, 16),
                DisplayUtils.dpToPx(context, 20),
                DisplayUtils.dpToPx(context, 17),
                DisplayUtils.dpToPx(context, if (detailView.visibility == View.VISIBLE) 0 else 20),
            )
            bodyView.layoutParams = params
        }

        /**
         * The click target is the detail button when it is visible, otherwise the whole row.
         * Clicking drops the bold style at once, before any rebind.
         */
        fun bindClickListener(didClickPushNoticeItem: (Int) -> Unit, position: Int) {
            // Position is captured at bind time, and the callback receives that index.
            val noticeBodyOnClick = {
                didClickPushNoticeItem(position)
                titleView.typeface = Typeface.DEFAULT
                bodyView.typeface = Typeface.DEFAULT
            }
            if (detailView.visibility == View.VISIBLE) {
                detailView.setOnClickListener { noticeBodyOnClick() }
            } else {
                itemLayout.setOnClickListener { noticeBodyOnClick() }
            }
        }
    }
}
