/*
 * Supplies a fixed list of mileage programs to a ListView, one row per entry in list order. Rows
 * are inflated once and then recycled. createView stores a view holder in the row's tag, and
 * getView reuses that holder to rebind text and styling for whichever position the row now shows.
 * The first row is styled as a heading.
 */
package jp.co.lanvelor.android.tabidachi.galdevan.list.mileageprogram

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import app.util2.DisplayUtils
import jp.co.lanvelor.android.tabidachi.R

class MileageProgramListAdapter(private val context: Context, private val mileageProgramList: List<MileageProgramEnum>) : BaseAdapter() {

    companion object {}

    override fun getCount(): Int {
        return mileageProgramList.size
    }

    /**
     * A position outside 0 until getCount() throws IndexOutOfBoundsException, and the activity's
     * click listener passes ListView positions straight in.
     */
    override fun getItem(position: Int): MileageProgramEnum {
        return mileageProgramList[position]
    }

    /**
     * The position doubles as the id, so an id stays tied to an entry only while the list is
     * unchanged.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // The cast expects every recycled view to come from createView, and a convertView without
        // a MileageProgramViewHolder tag would throw ClassCastException.
        val view: View = convertView ?: createView(parent)
        (view.tag as MileageProgramViewHolder)
            .bind(mileageProgramList[position], position, context)
        return view
    }

    private fun createView(parent: ViewGroup?): View {
        // attachToRoot is false because the ListView adds the row itself, while passing parent
        // still lets the inflater build layout params for it.
        val view = LayoutInflater.from(context).inflate(R.layout.online_checkin_mileage_program_item, parent, false)
        view.tag = MileageProgramViewHolder(view)
        return view
    }

    class MileageProgramViewHolder(view: View) {
        @BindView(R.id.online_checkin_mileage_program_item_text_view)
        lateinit var mileageProgramItemTextView : TextView

        @BindView(R.id.online_checkin_mileage_program_item_line_view)
        lateinit var lineView: View

        init {
            ButterKnife.bind(this, view)
        }

        fun bind(mileageProgram: MileageProgramEnum, position: Int, context: Context) {
            mileageProgramItemTextView.setText(mileageProgram.mileageProgramNameResourceId)
            // Both branches set typeface, line visibility and padding because a recycled row may
            // still carry the other style. For example, a row first shown at position 0 and reused
            // at position 3 must lose its bold text, its line, and its 21dp bottom padding, which
            // becomes 9dp.
            if (position == 0) {
                mileageProgramItemTextView.typeface = Typeface.DEFAULT_BOLD
                lineView.visibility = View.VISIBLE
                mileageProgramItemTextView.setPadding(DisplayUtils.dpToPx(context, 28), DisplayUtils.dpToPx(context, 21), DisplayUtils.dpToPx(context, 0), DisplayUtils.dpToPx(context, 21))
            } else {
                mileageProgramItemTextView.typeface = Typeface.DEFAULT
                lineView.visibility = View.GONE
                mileageProgramItemTextView.setPadding(DisplayUtils.dpToPx(context, 28), DisplayUtils.dpToPx(context, 21), DisplayUtils.dpToPx(context, 0), DisplayUtils.dpToPx(context, 9))
            }
        }
    }
}
