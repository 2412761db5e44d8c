/*
 * Base ListView adapter showing MileService rows by their title string, using the row position as
 * the item id. Subclasses supply the rows through buildItems, which the constructor calls, and a
 * subclass constructor may replace items afterwards. Recycled row views keep a ViewHolder in their
 * tag, so the label is looked up once per view.
 */
package jp.co.lanvelor.android.tabidachi.amc;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.binding.ItemViewBinding;

import java.util.List;

public abstract class MileServiceAdapter extends BaseAdapter {

    private final Context context;

    private final LayoutInflater inflater;

    protected List<MileService> items;

    public abstract List<MileService> buildItems();

    public MileServiceAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        // Runs before any subclass constructor body, so an override sees its own fields still
        // unset (null or zero).
        items = buildItems();
    }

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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            final ItemViewBinding viewBinding = ItemViewBinding.inflate(inflater, parent, false);
            convertView = viewBinding.getRoot();
            final ViewHolder holder = new ViewHolder(viewBinding);
            convertView.setTag(holder);
        }
        ViewHolder holder = (ViewHolder)convertView.getTag();
        MileService mileService = items.get(position);
        holder.label.setText(context.getString(mileService.titleResId));
        return convertView;
    }

    static class ViewHolder {
        TextView label;
        public ViewHolder(ItemViewBinding binding) {
            this.label = binding.label;
        }
    }
}
