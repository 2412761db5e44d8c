/*
 * Fills a DomesticASWInstanceItemViewHolder's text, label and separator fields from one list row
 * view. The holder's constructor reaches this class through ButterKnife.bind, which locates a
 * nested class's binding by its Outer$Inner name.
 */
package jp.co.lanvelor.android.tabidachi.developerroom;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.lanvelor.android.tabidachi.R;

public class DomesticASWInstanceListAdapter$DomesticASWInstanceItemViewHolder_ViewBinding implements Unbinder {
  @UiThread
  public DomesticASWInstanceListAdapter$DomesticASWInstanceItemViewHolder_ViewBinding(
      DomesticASWInstanceListAdapter.DomesticASWInstanceItemViewHolder target, View source) {
    target.textView = Utils.findRequiredViewAsType(source, R.id.asw_instance_item_text_view, "field 'textView'", TextView.class);
    target.labelTextView = Utils.findRequiredViewAsType(source, R.id.asw_instance_label_text_view, "field 'labelTextView'", TextView.class);
    // Bound as a plain View without a type check, since the adapter only toggles its visibility.
    target.separatorLine = Utils.findRequiredView(source, R.id.asw_instance_item_separator_line, "field 'separatorLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
