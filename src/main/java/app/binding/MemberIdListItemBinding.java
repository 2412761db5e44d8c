/*
 * Wraps one list row, a LinearLayout root with a single text view. It is built either through
 * inflate, which creates the row from its layout, or through bind on a row the caller already
 * holds.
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

public final class MemberIdListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView memberIdTextView;

  private MemberIdListItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView memberIdTextView) {
    this.rootView = rootView;
    this.memberIdTextView = memberIdTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * parent may be null only when attachToParent is false. Otherwise addView is called on it after
   * an unattached inflate, and the row is bound after it has been added.
   */
  @NonNull
  public static MemberIdListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.member_id_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MemberIdListItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id, which names it in the error.
    int id;
    missingId: {
      id = R.id.member_id_text_view;
      TextView memberIdTextView = ViewBindings.findChildViewById(rootView, id);
      if (memberIdTextView == null) {
        break missingId;
      }

      return new MemberIdListItemBinding((LinearLayout) rootView, memberIdTextView);
    }
    // Only one lookup exists, so reaching this line always means member_id_text_view was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
