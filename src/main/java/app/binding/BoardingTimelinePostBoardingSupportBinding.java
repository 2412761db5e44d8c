/*
 * Holds typed references to the after-landing support section's views so callers need no repeated
 * id lookups. A caller either uses inflate, which inflates the layout and passes its root to bind,
 * or calls bind on a view already in the hierarchy. bind checks six child ids in a fixed order and
 * then either builds an instance or throws with the name of the first absent id. Every reference
 * is set once in the private constructor and never reassigned, so a binding stays tied to the one
 * view tree it was built from.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import jp.co.lanvelor.android.tabidachi.R;

/**
 * View binding of the boarding timeline's after-landing support section (included by boarding_timeline).
 */
public final class BoardingTimelinePostBoardingSupportBinding implements ViewBinding {
  /**
   * Same object as the public area field below; getRoot returns it with the narrower LinearLayout
   * type.
   */
  @NonNull
  private final LinearLayout rootView;

  /** The area itself (the root). */
  @NonNull
  public final LinearLayout boardingTimelineBoardingSupportPostBoardingSupportArea;

  @NonNull
  public final CardView boardingTimelineBoardingSupportAccessFromAirportButton;

  @NonNull
  public final TextView boardingTimelineBoardingSupportRetroactiveMileageRegistrationButton;

  @NonNull
  public final View boardingTimelineBoardingSupportDamagedAndLeftBehindItemsBlankView;

  @NonNull
  public final TextView boardingTimelineBoardingSupportDamagedAndLeftBehindItemsButton;

  @NonNull
  public final ImageView boardingTimelineBoardingSupportAfterLandingSupportAreaCurrentIcon;

  @NonNull
  public final LinearLayout boardingTimelineBoardingSupportAccessFromAirportCurrentArea;

  /**
   * Private, so instances come only from bind, which has already confirmed that every argument was
   * found.
   */
  private BoardingTimelinePostBoardingSupportBinding(@NonNull LinearLayout rootView, @NonNull CardView boardingTimelineBoardingSupportAccessFromAirportButton, @NonNull TextView boardingTimelineBoardingSupportRetroactiveMileageRegistrationButton, @NonNull View boardingTimelineBoardingSupportDamagedAndLeftBehindItemsBlankView, @NonNull TextView boardingTimelineBoardingSupportDamagedAndLeftBehindItemsButton, @NonNull ImageView boardingTimelineBoardingSupportAfterLandingSupportAreaCurrentIcon, @NonNull LinearLayout boardingTimelineBoardingSupportAccessFromAirportCurrentArea) {
    this.rootView = rootView;
    // The root is stored twice, once for getRoot and once as the public area field, so both always
    // refer to the same LinearLayout.
    this.boardingTimelineBoardingSupportPostBoardingSupportArea = rootView;
    this.boardingTimelineBoardingSupportAccessFromAirportButton = boardingTimelineBoardingSupportAccessFromAirportButton;
    this.boardingTimelineBoardingSupportRetroactiveMileageRegistrationButton = boardingTimelineBoardingSupportRetroactiveMileageRegistrationButton;
    this.boardingTimelineBoardingSupportDamagedAndLeftBehindItemsBlankView = boardingTimelineBoardingSupportDamagedAndLeftBehindItemsBlankView;
    this.boardingTimelineBoardingSupportDamagedAndLeftBehindItemsButton = boardingTimelineBoardingSupportDamagedAndLeftBehindItemsButton;
    this.boardingTimelineBoardingSupportAfterLandingSupportAreaCurrentIcon = boardingTimelineBoardingSupportAfterLandingSupportAreaCurrentIcon;
    this.boardingTimelineBoardingSupportAccessFromAirportCurrentArea = boardingTimelineBoardingSupportAccessFromAirportCurrentArea;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * parent may be null only when attachToParent is false; with true and a null parent, the addView
   * call throws a NullPointerException.
   */
  @NonNull
  public static BoardingTimelinePostBoardingSupportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the parent supply layout parameters but returns the layout's own root.
    // Attaching here would return the parent instead, and bind would then search and cast the
    // wrong view.
    View root = inflater.inflate(R.layout.boarding_timeline_post_boarding_support_generated, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the section's LinearLayout root; any other type makes the final cast throw
   * ClassCastException, and only after every lookup has succeeded.
   */
  @NonNull
  public static BoardingTimelinePostBoardingSupportBinding bind(@NonNull View rootView) {
    // Holds the id of the latest lookup, so after a break it still identifies the view that was
    // not found.
    int id;
    // A break out of this labelled block skips the return and falls through to the throw; reaching
    // the end of the block means all six views were found.
    missingId: {
      id = R.id.boarding_timeline_boarding_support_access_from_airport_button;
      CardView boardingTimelineBoardingSupportAccessFromAirportButton = ViewBindings.findChildViewById(rootView, id);
      if (boardingTimelineBoardingSupportAccessFromAirportButton == null) {
        break missingId;
      }

      id = R.id.boarding_timeline_boarding_support_retroactive_mileage_registration_button;
      TextView boardingTimelineBoardingSupportRetroactiveMileageRegistrationButton = ViewBindings.findChildViewById(rootView, id);
      if (boardingTimelineBoardingSupportRetroactiveMileageRegistrationButton == null) {
        break missingId;
      }

      id = R.id.boarding_timeline_boarding_support_damaged_and_left_behind_items_blank_view;
      View boardingTimelineBoardingSupportDamagedAndLeftBehindItemsBlankView = ViewBindings.findChildViewById(rootView, id);
      if (boardingTimelineBoardingSupportDamagedAndLeftBehindItemsBlankView == null) {
        break missingId;
      }

      id = R.id.boarding_timeline_boarding_support_damaged_and_left_behind_items_button;
      TextView boardingTimelineBoardingSupportDamagedAndLeftBehindItemsButton = ViewBindings.findChildViewById(rootView, id);
      if (boardingTimelineBoardingSupportDamagedAndLeftBehindItemsButton == null) {
        break missingId;
      }

      id = R.id.boarding_timeline_boarding_support_after_landing_support_area_current_icon;
      ImageView boardingTimelineBoardingSupportAfterLandingSupportAreaCurrentIcon = ViewBindings.findChildViewById(rootView, id);
      if (boardingTimelineBoardingSupportAfterLandingSupportAreaCurrentIcon == null) {
        break missingId;
      }

      id = R.id.boarding_timeline_boarding_support_access_from_airport_current_area;
      LinearLayout boardingTimelineBoardingSupportAccessFromAirportCurrentArea = ViewBindings.findChildViewById(rootView, id);
      if (boardingTimelineBoardingSupportAccessFromAirportCurrentArea == null) {
        break missingId;
      }

      return new BoardingTimelinePostBoardingSupportBinding((LinearLayout) rootView, boardingTimelineBoardingSupportAccessFromAirportButton, boardingTimelineBoardingSupportRetroactiveMileageRegistrationButton, boardingTimelineBoardingSupportDamagedAndLeftBehindItemsBlankView, boardingTimelineBoardingSupportDamagedAndLeftBehindItemsButton, boardingTimelineBoardingSupportAfterLandingSupportAreaCurrentIcon, boardingTimelineBoardingSupportAccessFromAirportCurrentArea);
    }
    // Example: the first four lookups succeed and the current-icon id is absent. id still holds
    // that icon's id, getResourceName turns it into the full package:id/name string, and the
    // message ends with that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
