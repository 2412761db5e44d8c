/*
 * Binds a two-button row. inflate builds it from its layout and passes the root to bind. bind
 * looks up the two button areas, the separator and the two button labels by ID in a fixed order,
 * and keeps them as public fields next to the root. The first lookup that finds nothing aborts the
 * binding with that view's resource name.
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

/** View binding of R.layout.two_button_item (the drawer row it names). */
public final class TwoButtonItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout leftButton;

  @NonNull
  public final LinearLayout rightButton;

  @NonNull
  public final TextView separator;

  @NonNull
  public final TextView leftButtonText;

  @NonNull
  public final TextView rightButtonText;

  private TwoButtonItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout leftButton, @NonNull LinearLayout rightButton, @NonNull TextView separator, @NonNull TextView leftButtonText, @NonNull TextView rightButtonText) {
    this.rootView = rootView;
    this.leftButton = leftButton;
    this.rightButton = rightButton;
    this.separator = separator;
    this.leftButtonText = leftButtonText;
    this.rightButtonText = rightButtonText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TwoButtonItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView afterwards keeps the parent's layout parameters
    // without attaching twice. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.two_button_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TwoButtonItemBinding bind(@NonNull View rootView) {
    // id always holds the ID being looked up, so after a break out of the labelled block it names
    // the missing view. For example, a row without its separator leaves id at
    // R.id.two_button_item_separator, and the message names that resource.
    int id;
    missingId: {
      id = R.id.two_button_item_left_button;
      LinearLayout leftButton = ViewBindings.findChildViewById(rootView, id);
      if (leftButton == null) {
        break missingId;
      }

      id = R.id.two_button_item_right_button;
      LinearLayout rightButton = ViewBindings.findChildViewById(rootView, id);
      if (rightButton == null) {
        break missingId;
      }

      id = R.id.two_button_item_separator;
      TextView separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.two_button_item_left_button_text;
      TextView leftButtonText = ViewBindings.findChildViewById(rootView, id);
      if (leftButtonText == null) {
        break missingId;
      }

      id = R.id.two_button_item_right_button_text;
      TextView rightButtonText = ViewBindings.findChildViewById(rootView, id);
      if (rightButtonText == null) {
        break missingId;
      }

      // Reached only when all five views were found. The root itself is cast to LinearLayout, so a
      // root of another type fails with a ClassCastException.
      return new TwoButtonItemBinding((LinearLayout) rootView, leftButton, rightButton, separator, leftButtonText, rightButtonText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
