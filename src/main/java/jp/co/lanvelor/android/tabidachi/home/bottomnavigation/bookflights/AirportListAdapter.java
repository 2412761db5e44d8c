/*
 * Adapts a list of domestic airports to a list view, one row per airport. Rows are recycled: a
 * holder holding the row's views is stored in the view's tag when the row is first inflated and
 * read back on every later call. Each row shows the airport's name resource, and only the row at
 * position 10 also shows the blank space and separator views.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.bookflights;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import jp.co.lanvelor.android.tabidachi.R;
import jp.co.lanvelor.android.tabidachi.airports.DomesticAirport;

public class AirportListAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final Context context;

    /**
     * The adapter reads this public list directly, so getCount and getItem always reflect whatever
     * list it holds at that moment.
     */
    public List<DomesticAirport> airports;

    public AirportListAdapter(@NonNull Context context, @NonNull List<DomesticAirport> airports) {
        this.inflater = LayoutInflater.from(context);
        this.airports = airports;
        this.context = context;
    }

    @Override
    public DomesticAirport getItem(int position) { return airports.get(position); }

    @Override
    public long getItemId(int position) {
        // The position itself serves as the id, so ids are not stable if the list is reordered.
        return position;
    }

    @Override
    public int getCount() {
        return airports.size();
    }

    static class AirportItemViewHolder {

        @BindView(R.id.airport_item_text_view) TextView textView;
        @BindView(R.id.blank_space) View blankSpaceView;
        @BindView(R.id.airport_item_separator_line) View separatorLineView;

        AirportItemViewHolder(@NonNull View view) {
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated only when no recycled view is passed in; a recycled view already
        // carries its holder in the tag.
        if(convertView == null) {
            convertView = inflater.inflate(R.layout.airport_item, parent, false);
            final AirportItemViewHolder viewHolder = new AirportItemViewHolder(convertView);
            convertView.setTag(viewHolder);
        }

        AirportItemViewHolder holder = (AirportItemViewHolder) convertView.getTag();

        holder.textView.setText(context.getText(
                airports.get(position).getNameResourceId()));

        // Both views must be set on every call because a recycled view may have been at position
        // 10 before: position 10 shows them, and position 9 or 11 hides them.
        holder.blankSpaceView.setVisibility(
                position == 10 ? View.VISIBLE : View.GONE
        );

        holder.separatorLineView.setVisibility(
                position == 10 ? View.VISIBLE : View.GONE
        );

        return convertView;
    }
}
