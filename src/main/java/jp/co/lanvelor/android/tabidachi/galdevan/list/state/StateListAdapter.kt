/*
 * Backs the state ListView, where each row shows the string resource of one StateEnum. getView
 * reuses a recycled row when the ListView passes one in, and otherwise inflates a new row and
 * stores a view holder in its tag. The holder looks up the TextView once, so later binds only set
 * the text.
 */
package jp.co.lanvelor.android.tabidachi.galdevan.list.state

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import androidx.annotation.UiThread
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder
import butterknife.internal.Utils
import jp.co.lanvelor.android.tabidachi.R

class StateListAdapter(private val context: Context, private val stateNames: List<StateEnum>) : BaseAdapter() {
    override fun getItem(position: Int): StateEnum {
        return stateNames[position]
    }

    override fun getCount(): Int {
        return stateNames.size
    }

    /**
     * Positions double as ids, so an id stays tied to a state only while the list is unchanged.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view = convertView ?: createView(parent)
        // The cast relies on every row coming from createView, which always sets the tag.
        val viewHolder = view.tag as StateNameItemViewHolder
        viewHolder.bind(stateNames[position])
        return view
    }

    private fun createView(parent: ViewGroup?): View {
        val inflater = LayoutInflater.from(context)
        // attachToRoot is false because the ListView attaches the row itself. parent is still
        // passed so the layout params from the item XML apply.
        val item = inflater.inflate(R.layout.online_checkin_state_name_item, parent, false)
        item.tag = StateNameItemViewHolder(item)
        return item
    }

    class StateNameItemViewHolder(view: View) {
        @BindView(R.id.online_checkin_state_name_item_text_view)
        lateinit var stateNameItemTextView: TextView

        init {
            ButterKnife.bind(this, view)
        }

        fun bind(state: StateEnum) {
            stateNameItemTextView.setText(state.stateNameResourceId)
        }
    }

    /**
     * Assigns the holder's TextView in the same way ButterKnife.bind does, and fails if the view
     * id is missing from the row. unbind leaves the field as it is.
     */
    class StateNameItemViewHolder_ViewBinding @UiThread constructor(private val target: StateNameItemViewHolder, view: View) : Unbinder {
        init {
            target.stateNameItemTextView = Utils.findRequiredViewAsType(view, R.id.online_checkin_state_name_item_text_view, "field 'stateNameItemTextView'", TextView::class.java)
        }

        override fun unbind() {}
    }
}
