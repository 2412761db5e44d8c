/*
 * Binds an already inflated RelativeLayout that holds a menu button area, a notice button area and
 * the notice button's icon. bind takes the root itself as container, then finds the three children
 * by ID in turn, throwing a NullPointerException with the first missing ID's resource name; only
 * bind exists, so the caller supplies the view.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.lanvelor.android.tabidachi.R;

public final class TopToolbarAreaBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView, exposed publicly so callers can reach the root through a field as
   * well as through getRoot.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final LinearLayout topToolbarAreaMenuButton;

  @NonNull
  public final LinearLayout topToolbarAreaNoticeButton;

  @NonNull
  public final ImageView topToolbarAreaNoticeButtonIcon;

  private TopToolbarAreaBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout container, @NonNull LinearLayout topToolbarAreaMenuButton,
      @NonNull LinearLayout topToolbarAreaNoticeButton,
      @NonNull ImageView topToolbarAreaNoticeButtonIcon) {
    this.rootView = rootView;
    this.container = container;
    this.topToolbarAreaMenuButton = topToolbarAreaMenuButton;
    this.topToolbarAreaNoticeButton = topToolbarAreaNoticeButton;
    this.topToolbarAreaNoticeButtonIcon = topToolbarAreaNoticeButtonIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopToolbarAreaBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a RelativeLayout fails with
      // ClassCastException before any missing child is reported.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.top_toolbar_area_menu_button;
      LinearLayout topToolbarAreaMenuButton = ViewBindings.findChildViewById(rootView, id);
      if (topToolbarAreaMenuButton == null) {
        break missingId;
      }

      id = R.id.top_toolbar_area_notice_button;
      LinearLayout topToolbarAreaNoticeButton = ViewBindings.findChildViewById(rootView, id);
      if (topToolbarAreaNoticeButton == null) {
        break missingId;
      }

      id = R.id.top_toolbar_area_notice_button_icon;
      ImageView topToolbarAreaNoticeButtonIcon = ViewBindings.findChildViewById(rootView, id);
      if (topToolbarAreaNoticeButtonIcon == null) {
        break missingId;
      }

      return new TopToolbarAreaBinding((RelativeLayout) rootView, container,
          topToolbarAreaMenuButton, topToolbarAreaNoticeButton, topToolbarAreaNoticeButtonIcon);
    }
    // Reached only by a break; id then names whichever of the three lookups returned null first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
