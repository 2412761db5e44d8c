/*
 * Binds an other_item layout: a LinearLayout root holding a text view and a separator, both typed
 * as TextView. Only the three-argument inflate exists, so callers always state the parent and
 * whether to attach. bind throws naming the first of the two ids that is missing.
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

/** View binding of R.layout.other_item (the drawer row it names). */
public final class OtherItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView separator;

  private OtherItemBinding(@NonNull LinearLayout rootView, @NonNull TextView textView, @NonNull TextView separator) {
    this.rootView = rootView;
    this.textView = textView;
    this.separator = separator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OtherItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent only lends layout params; addView attaches when
    // requested and then needs a non-null parent.
    View root = inflater.inflate(R.layout.other_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OtherItemBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so after a break it holds the missing view's id; if neither
    // view exists, only the text view id is reported.
    missingId: {
      id = R.id.other_item_text_view;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.other_item_separator;
      // The separator is resolved as a TextView, so a view of another type under this id fails
      // with ClassCastException on assignment.
      TextView separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      return new OtherItemBinding((LinearLayout) rootView, textView, separator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
