/*
 * Binds a LinearLayout root holding a join text button and a login container; content is the root
 * itself. There is no inflate, so callers pass an existing root to bind. bind finds the two
 * buttons by id and throws naming the first one that is absent.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.lanvelor.android.tabidachi.R;

public final class TopReservationAreaNonMemberBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final TextView joinAmcButton;

  @NonNull
  public final LinearLayout loginButton;

  private TopReservationAreaNonMemberBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout content, @NonNull TextView joinAmcButton,
      @NonNull LinearLayout loginButton) {
    this.rootView = rootView;
    this.content = content;
    this.joinAmcButton = joinAmcButton;
    this.loginButton = loginButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopReservationAreaNonMemberBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a LinearLayout throws
      // ClassCastException before either id is checked.
      LinearLayout content = (LinearLayout) rootView;

      id = R.id.top_reservation_area_non_member_layout_join_amc_button;
      TextView joinAmcButton = ViewBindings.findChildViewById(rootView, id);
      if (joinAmcButton == null) {
        break missingId;
      }

      id = R.id.top_reservation_area_non_member_layout_login_button;
      // The login control is a LinearLayout container, not a Button.
      LinearLayout loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      return new TopReservationAreaNonMemberBinding((LinearLayout) rootView, content,
          joinAmcButton, loginButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
