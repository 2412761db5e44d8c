/*
 * Base list adapter that shows one text row per TravelOptionItem, with each row's title taken from
 * a string resource. Subclasses provide the items through loadItems, which the constructor calls
 * once and caches in items.
 */
package jp.co.lanvelor.android.tabidachi.amc;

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

public abstract class UrlListAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final Context context;

    protected List<TravelOptionItem> items;

    public UrlListAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // Runs during the superclass constructor, so a loadItems override cannot rely on the
        // subclass's own instance fields being set yet.
        this.items = loadItems();
    }

    public abstract List<TravelOptionItem> loadItems();



    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids change whenever the list order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UrlListItemViewHolder holder;
        // A new row is inflated only when there is no recycled view; the holder rides on the
        // view's tag.
        if(convertView == null) {
            convertView = inflater.inflate(R.layout.travel_option_menu_row, parent, false);
            holder = new UrlListItemViewHolder(convertView);
            convertView.setTag(holder);
        }

        // The holder is read back from the tag on both paths, so a recycled view must carry an
        // UrlListItemViewHolder tag.
        holder = (UrlListItemViewHolder) convertView.getTag();
        // titleResId must be a valid string resource id, because getString throws for an unknown
        // id.
        holder.textView.setText(context.getString(items.get(position).titleResId));
        return convertView;
    }


    static class UrlListItemViewHolder {
        @BindView(R.id.travel_option_menu_row_text)
        TextView textView;

        public UrlListItemViewHolder(View view) {
            // Fills textView through ButterKnife, which uses the generated
            // UrlListAdapter$UrlListItemViewHolder_ViewBinding.
            ButterKnife.bind(UrlListItemViewHolder.this, view);
        }
    }
}
