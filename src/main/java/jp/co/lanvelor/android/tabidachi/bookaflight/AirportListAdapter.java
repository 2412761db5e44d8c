/*
 * Shows domestic airports as rows with each airport's name, marking the start of the remaining
 * airports with a spacer and a separator line. The list is public so an owning screen can replace
 * it and then call notifyDataSetChanged. Row views are recycled through a view holder stored in
 * each view's tag.
 */
package jp.co.lanvelor.android.tabidachi.bookaflight;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import jp.co.lanvelor.android.tabidachi.R;
import jp.co.lanvelor.android.tabidachi.airports.DomesticAirport;

public class AirportListAdapter extends BaseAdapter {
    public List<DomesticAirport> airportList;
    private final LayoutInflater layoutInflater;
    /**
     * Row index 8 is the ninth row; in the order from AirportListApi it is the first airport after
     * the eight listed first.
     */
    private final int TOP_POSITION_OF_OTHER_AIRPORTS = 8;
    private final Context context;

    public AirportListAdapter(Context context, List<DomesticAirport> airportList) {
        layoutInflater = LayoutInflater.from(context);
        this.airportList = airportList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return airportList.size();
    }

    @Override
    public DomesticAirport getItem(int pos) {
        return airportList.get(pos);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they change whenever the list is replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.airport_item, parent, false);
            convertView.setTag(new AirportItemViewHolder(convertView));
        }

        AirportItemViewHolder viewHolder = (AirportItemViewHolder) convertView.getTag();
        viewHolder.textView.setText(context.getText(airportList.get(position).getNameResourceId()));
        // Both views are reset for every row, not only shown at position 8, because a recycled
        // view that last showed row 8 would otherwise keep its spacer.
        viewHolder.blankSpaceView.setVisibility(position == TOP_POSITION_OF_OTHER_AIRPORTS ? View.VISIBLE : View.GONE);
        viewHolder.separatorLineView.setVisibility(position == TOP_POSITION_OF_OTHER_AIRPORTS ? View.VISIBLE : View.GONE);

        return convertView;
    }

    static class AirportItemViewHolder {
        @BindView(R.id.airport_item_text_view)
        TextView textView;
        @BindView(R.id.blank_space)
        View blankSpaceView;
        @BindView(R.id.airport_item_separator_line)
        View separatorLineView;

        AirportItemViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
