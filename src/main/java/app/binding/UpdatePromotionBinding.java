/*
 * Wraps the update_promotion layout: a LinearLayout root with a toolbar section, kept as a nested
 * ToolbarBinding3, and an update Button. inflate builds the view tree and hands its root to bind.
 * bind finds both children by id in order and throws NullPointerException naming the first one
 * missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.lanvelor.android.tabidachi.R;

public final class UpdatePromotionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ToolbarBinding3 toolbar;

  @NonNull
  public final Button updateButton;

  private UpdatePromotionBinding(@NonNull LinearLayout rootView, @NonNull ToolbarBinding3 toolbar,
      @NonNull Button updateButton) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.updateButton = updateButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so no parent layout parameters apply and the caller attaches
   * getRoot() itself.
   */
  @NonNull
  public static UpdatePromotionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UpdatePromotionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.update_promotion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UpdatePromotionBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    missingId: {
      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Only the nested binding built from the toolbar view is kept. Any exception from
      // ToolbarBinding3.bind passes out of this bind unchanged.
      ToolbarBinding3 binding_toolbar = ToolbarBinding3.bind(toolbar);

      id = R.id.update_promotion_update_button;
      Button updateButton = ViewBindings.findChildViewById(rootView, id);
      if (updateButton == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root and happens only after both children are found.
      return new UpdatePromotionBinding((LinearLayout) rootView, binding_toolbar, updateButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
