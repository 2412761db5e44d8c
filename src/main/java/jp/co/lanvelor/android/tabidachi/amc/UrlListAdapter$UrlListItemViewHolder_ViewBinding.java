/*
 * Binds the row's TextView for UrlListAdapter's item view holder and clears it on unbind.
 */
package jp.co.lanvelor.android.tabidachi.amc;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.lanvelor.android.tabidachi.R;

public class UrlListAdapter$UrlListItemViewHolder_ViewBinding implements Unbinder {
  private UrlListAdapter.UrlListItemViewHolder target;

  @UiThread
  public UrlListAdapter$UrlListItemViewHolder_ViewBinding(
      UrlListAdapter.UrlListItemViewHolder target, View source) {
    this.target = target;
    target.textView = Utils.findRequiredViewAsType(source, R.id.travel_option_menu_row_text, "field 'textView'", TextView.class);
  }

  @Override
  public void unbind() {
    // A repeated unbind is a no-op here, whereas the other bindings throw on a second call.
    if (target != null) {
      target.textView = null;
      target = null;
    }
  }
}
