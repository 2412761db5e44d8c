/*
 * Wraps an inflated member_info_details layout so callers reach its LinearLayout root and two
 * TextViews as typed fields. Both inflate methods build the view tree and pass it to bind. bind
 * looks up each required child by id and throws with the name of the first id it cannot find. The
 * binding keeps only these view references, fixed at construction.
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

/**
 * View binding of R.layout.member_info_details, the member's name area of the member info screen (UserNameView).
 */
public final class MemberInfoDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvUserFirstName;

  @NonNull
  public final TextView userTitleCodeTextView;

  private MemberInfoDetailsBinding(@NonNull LinearLayout rootView, @NonNull TextView tvUserFirstName, @NonNull TextView userTitleCodeTextView) {
    this.rootView = rootView;
    this.tvUserFirstName = tvUserFirstName;
    this.userTitleCodeTextView = userTitleCodeTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MemberInfoDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MemberInfoDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passes false so the parent only supplies layout params; the addView below does the
    // attaching, and a null parent with attachToParent true throws there.
    View root = inflater.inflate(R.layout.member_info_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MemberInfoDetailsBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so after a break the variable names the view that
    // was missing and later ids are never searched.
    missingId: {
      id = R.id.tvUserFirstName;
      TextView tvUserFirstName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserFirstName == null) {
        break missingId;
      }

      id = R.id.user_title_code_text_view;
      TextView userTitleCodeTextView = ViewBindings.findChildViewById(rootView, id);
      if (userTitleCodeTextView == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new MemberInfoDetailsBinding((LinearLayout) rootView, tvUserFirstName, userTitleCodeTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
