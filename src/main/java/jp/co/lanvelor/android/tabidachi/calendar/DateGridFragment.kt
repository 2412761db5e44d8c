/*
 * Shows one month of the calendar. The month comes from the "displayDate" argument, or from the
 * current local time if that argument is missing. A tap on a cell that is neither blank nor
 * disabled stores its date in CalendarSelectedDateValueHolder. It then clears the selection from
 * every other cell and redraws the grid.
 */
package jp.co.lanvelor.android.tabidachi.calendar

import android.os.Bundle
import androidx.fragment.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.GridView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnItemClick

import jp.co.lanvelor.android.tabidachi.ANAApplication
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.time.TimeSource

import org.joda.time.DateTime

class DateGridFragment : Fragment() {

    /**
     * Set in onCreateView. The pager adapter's refresh reads it together with dateGridAdapter and
     * timeSource.
     */
    lateinit var displayDate: DateTime

    lateinit var dateGridAdapter: DateGridAdapter
    lateinit var timeSource: TimeSource

    @BindView(R.id.calendar_grid_view)
    lateinit var gridView: GridView

    override fun onCreateView(inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.date_grid_fragment, container, false)

        // Binding must come first, because gridView is used below.
        ButterKnife.bind(this, view)

        timeSource = ANAApplication.getServiceLocator(activity).timeSource

        // With no context, the view is returned with an empty grid, and dateGridAdapter and
        // displayDate stay unassigned.
        if(context == null){
            return view
        }

        dateGridAdapter = DateGridAdapter(context!!, timeSource)

        //Set serialized value from the pager adapter
        val date: DateTime? = arguments?.getSerializable("displayDate") as? DateTime
        // The fallback to the local time covers a missing argument or one that is not a DateTime.
        displayDate = date ?:let{
            timeSource.localNow()
        }

        dateGridAdapter.dateViewModels = CalendarCalculator.dateViewModelsOfMonth(displayDate, timeSource)

        gridView.adapter = dateGridAdapter

        return view
    }

    @OnItemClick(R.id.calendar_grid_view)
    fun onGridViewItemClick(position: Int) {

        // Blank and disabled cells ignore taps, so the stored date and the current selection stay
        // unchanged.
        if (dateGridAdapter.dateViewModels[position].isBlank || dateGridAdapter.dateViewModels[position].isDisabled) {
            return
        }

        CalendarSelectedDateValueHolder.selectedDate = dateGridAdapter.dateViewModels[position].dateTime

        // Clearing all cells first keeps at most one cell selected on this page.
        for (dateViewModel in dateGridAdapter.dateViewModels) {
            dateViewModel.isSelected = false
        }

        dateGridAdapter.dateViewModels[position].isSelected = true

        dateGridAdapter.notifyDataSetChanged()
    }
}
