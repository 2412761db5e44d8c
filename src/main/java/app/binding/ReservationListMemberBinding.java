/*
 * Binds an existing view tree whose root LinearLayout doubles as memberLayout and holds a reload
 * button text, a loading spinner and a last-update time text. There is no inflate method, so
 * callers pass a root they have already built to bind. bind checks for the three children and
 * throws on the first one missing.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.lanvelor.android.tabidachi.R;

/**
 * {@link ViewBinding} 用クラス{@literal ReservationListMemberBinding}
 *
 * @see androidx.viewbinding.ViewBinding
 */
public final class ReservationListMemberBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView: bind takes it from the root itself rather than finding it by ID.
   */
  @NonNull
  public final LinearLayout memberLayout;

  @NonNull
  public final TextView loadReservationButton;

  @NonNull
  public final ProgressBar loadingSpinner;

  @NonNull
  public final TextView lastUpdateTimeText;

  private ReservationListMemberBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout memberLayout, @NonNull TextView loadReservationButton,
      @NonNull ProgressBar loadingSpinner, @NonNull TextView lastUpdateTimeText) {
    this.rootView = rootView;
    this.memberLayout = memberLayout;
    this.loadReservationButton = loadReservationButton;
    this.loadingSpinner = loadingSpinner;
    this.lastUpdateTimeText = lastUpdateTimeText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * 新しいインスタンスのビンディングを返します。
   *
   * @param rootView バインドするルートビュー。
   * @return リソースに対応したクラスのインスタンスを返します。
   */
  @NonNull
  public static ReservationListMemberBinding bind(@NonNull View rootView) {
    // The cast runs before any lookup, so a root that is not a LinearLayout fails with a
    // ClassCastException even when all children exist.
    LinearLayout memberLayout = (LinearLayout) rootView;

    int id;
    missingId: {
      id = R.id.reservation_list_fragment_member_layout_load_reservation_button;
      TextView loadReservationButton = ViewBindings.findChildViewById(rootView, id);
      if (loadReservationButton == null) {
        break missingId;
      }

      // The IDs use two name prefixes, but all three are searched under this one root and all must
      // be present.
      id = R.id.top_reservation_area_member_layout_loadingSpinner;
      ProgressBar loadingSpinner = ViewBindings.findChildViewById(rootView, id);
      if (loadingSpinner == null) {
        break missingId;
      }

      id = R.id.top_reservation_area_no_tickets_last_update_time_text_view;
      TextView lastUpdateTimeText = ViewBindings.findChildViewById(rootView, id);
      if (lastUpdateTimeText == null) {
        break missingId;
      }

      return new ReservationListMemberBinding((LinearLayout) rootView, memberLayout,
          loadReservationButton, loadingSpinner, lastUpdateTimeText);
    }
    // For example, if the spinner is missing, id still holds
    // top_reservation_area_member_layout_loadingSpinner and the message names it.
    String missingResourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
  }
}
