/*
 * Binds the mobile ticket drawer item layout. inflate creates it and bind finds the icon, count,
 * separator and text views by id, throwing a NullPointerException that names the first id not
 * found. The root must be a LinearLayout for the final cast to succeed.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.lanvelor.android.tabidachi.R;

public final class DrawerItemMobileTicketLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView mobileTicketListCount;

  @NonNull
  public final TextView separator;

  @NonNull
  public final TextView textView;

  private DrawerItemMobileTicketLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull TextView mobileTicketListCount, @NonNull TextView separator,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.icon = icon;
    this.mobileTicketListCount = mobileTicketListCount;
    this.separator = separator;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Only this three-argument inflate exists here, so callers pass a parent or null explicitly.
   * attachToParent true with a null parent fails at addView.
   */
  @NonNull
  public static DrawerItemMobileTicketLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the item's own root, which bind needs; the parent
    // only supplies layout params.
    View root = inflater.inflate(R.layout.drawer_item_mobile_ticket_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrawerItemMobileTicketLayoutBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    // Ids are checked icon first, then count, separator and text view, and only the first missing
    // one is reported.
    missingId: {
      id = R.id.drawer_item_mobile_ticket_layout_mobile_ticket_icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.drawer_item_mobile_ticket_layout_mobile_ticket_list_count;
      TextView mobileTicketListCount = ViewBindings.findChildViewById(rootView, id);
      if (mobileTicketListCount == null) {
        break missingId;
      }

      id = R.id.drawer_item_mobile_ticket_layout_separator;
      TextView separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.drawer_item_mobile_ticket_layout_text_view;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new DrawerItemMobileTicketLayoutBinding((LinearLayout) rootView, icon, mobileTicketListCount,
          separator, textView);
    }
    // The id left by the failed step is turned into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
