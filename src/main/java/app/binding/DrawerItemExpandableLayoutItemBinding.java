/*
 * Inflates or binds one drawer row, made of a LinearLayout root holding a single text view, and
 * keeps typed references to both. inflate builds the row from its layout and then calls bind. bind
 * looks up the text view by id and throws a NullPointerException naming the resource if the view
 * is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.lanvelor.android.tabidachi.R;

public final class DrawerItemExpandableLayoutItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView drawerItemExpandableLayoutItemLayoutTextView;

  private DrawerItemExpandableLayoutItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView drawerItemExpandableLayoutItemLayoutTextView) {
    this.rootView = rootView;
    this.drawerItemExpandableLayoutItemLayoutTextView = drawerItemExpandableLayoutItemLayoutTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * parent is passed to the inflater but the row is always inflated unattached. When
   * attachToParent is true, addView attaches it instead, so parent must then be non-null or
   * addView throws a NullPointerException.
   */
  @NonNull
  public static DrawerItemExpandableLayoutItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.drawer_item_expandable_layout_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach. If the text view is missing, the row is already added to
    // parent when bind throws.
    return bind(root);
  }

  @NonNull
  public static DrawerItemExpandableLayoutItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id, which names it in the error.
    int id;
    missingId: {
      id = R.id.drawer_item_expandable_layout_item_layout_text_view;
      TextView drawerItemExpandableLayoutItemLayoutTextView = ViewBindings.findChildViewById(rootView, id);
      if (drawerItemExpandableLayoutItemLayoutTextView == null) {
        break missingId;
      }

      return new DrawerItemExpandableLayoutItemBinding((LinearLayout) rootView,
          drawerItemExpandableLayoutItemLayoutTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
