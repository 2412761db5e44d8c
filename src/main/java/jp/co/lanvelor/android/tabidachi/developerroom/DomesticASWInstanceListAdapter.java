/*
 * Supplies a ListView with a fixed list of seventeen ASW instance names, one row per name. getView
 * inflates a row only when no recycled view is offered and keeps a
 * DomesticASWInstanceItemViewHolder in that row's tag. It then rebinds the text and section label
 * on every call. Rows 0 and 1 show a white-on-secondary label ("1st" or "2nd") and a separator,
 * and every other row hides both.
 */
package jp.co.lanvelor.android.tabidachi.developerroom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.Arrays;
import java.util.List;

import jp.co.lanvelor.android.tabidachi.R;
import jp.co.lanvelor.android.tabidachi.util.DrawableUtils.ColorResolver;

class DomesticASWInstanceListAdapter extends BaseAdapter {
  private final LayoutInflater inflater;
  private final List<String> items;
  private Context context;

  DomesticASWInstanceListAdapter(Context context){
    this.context = context;
    inflater = LayoutInflater.from(context);
    // Arrays.asList yields a fixed-size list, so names cannot be added or removed; getCount and
    // getItem read it directly.
    items = buildInstanceNames();
  }

  private List<String> buildInstanceNames() {
    return Arrays.asList(
        "STG 1st",
        "DEV-red11a",
        "DEV-red11b",
        "DEV-red11c",
        "DEV-red11d",
        "DEV-red12a",
        "DEV-red12b",
        "DEV-red12c",
        "DEV-red12d",
        "DEV-red13a",
        "DEV-red13b",
        "DEV-red13c",
        "DEV-red13d",
        "STG-red11a",
        "STG-red12a",
        "STG-red21a",
        "STG-red22a"
        );
  }

  @Override public int getCount() {
    return items.size();
  }

  @Override public Object getItem(int position) {
    return items.get(position);
  }

  /**
   * The names keep their order, so the position serves as the item id.
   */
  @Override public long getItemId(int position) {
    return position;
  }

  @SuppressLint("SetTextI18n")
  private void bindSectionLabel(int position, DomesticASWInstanceItemViewHolder holder) {
    switch (position) {
      case 0: // with label of "1st"
        holder.labelTextView.setVisibility(View.VISIBLE);
        holder.labelTextView.setText("1st");
        holder.labelTextView.setTextColor(ColorResolver
                .getColor(R.color.white, context));
        holder.labelTextView
            .setBackgroundColor(ColorResolver.getColor(R.color.developer_room_secondary,
                context));
        holder.separatorLine.setVisibility(View.VISIBLE);
        break;
      case 1: // with label of "2nd"
        holder.labelTextView.setVisibility(View.VISIBLE);
        holder.labelTextView.setText("2nd");
        holder.labelTextView.setTextColor(ColorResolver
                .getColor(R.color.white, context));
        holder.labelTextView
            .setBackgroundColor(ColorResolver.getColor(R.color.developer_room_secondary,
                context));
        holder.separatorLine.setVisibility(View.VISIBLE);
        break;
      default:
        holder.labelTextView.setVisibility(View.GONE);
        holder.separatorLine.setVisibility(View.GONE);
        break;
    }
  }

  @Override public View getView(int position, View convertView, ViewGroup parent) {
    // Only a fresh inflation creates a holder; a recycled convertView already carries one in its
    // tag.
    if (convertView == null) {
      // Passing parent with attachToRoot false gives the row layout params suited to the parent
      // without adding the row to it here.
      convertView = inflater.inflate(R.layout.asw_instance_list_item, parent, false);
      convertView.setTag(new DomesticASWInstanceItemViewHolder(convertView));
    }
    DomesticASWInstanceItemViewHolder holder =
        (DomesticASWInstanceItemViewHolder) convertView.getTag();
    // The text is set on every call, so a recycled row never keeps the name of its previous
    // position.
    holder.textView.setText(items.get(position));
    bindSectionLabel(position, holder);
    return convertView;
  }

  /**
   * Caches the row's three views so that getView skips the lookups each time a row is recycled.
   */
  static class DomesticASWInstanceItemViewHolder {
    @BindView(R.id.asw_instance_item_text_view) TextView textView;
    @BindView(R.id.asw_instance_label_text_view) TextView labelTextView;
    @BindView(R.id.asw_instance_item_separator_line) View separatorLine;

    /**
     * Fills the fields from the row view; the row layout must contain all three ids, or this
     * throws.
     */
    DomesticASWInstanceItemViewHolder(View view) {
      ButterKnife.bind(this, view);
    }
  }
}
