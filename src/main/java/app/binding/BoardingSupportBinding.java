/*
 * Wraps an inflated boarding-support layout whose root is a LinearLayout and exposes fifteen child
 * views, plus the root itself, as typed final fields, so callers reach them without repeated id
 * lookups. The static bind method is the only way to get an instance. It finds each child by
 * resource id in a fixed order and stops at the first one that is absent. It then either builds
 * the object through the private constructor or throws with the missing id's resource name. The
 * instance holds no other state, and the root is reachable both through getRoot and through one of
 * the public fields.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.lanvelor.android.tabidachi.R;
import jp.co.lanvelor.android.tabidachi.customwidgets.AutoResizeTextView;

/**
 * Instances are immutable: every field is final and set once by the private constructor, which
 * only bind calls.
 */
public final class BoardingSupportBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot; the same object is also published as
   * boardingTimelineBoardingSupportLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView boardingTimelineBoardingSupportEbookDownloadButton;

  @NonNull
  public final LinearLayout boardingTimelineBoardingSupportEbookDownloadCurrentArea;

  @NonNull
  public final TextView boardingTimelineBoardingSupportEbookDownloadText;

  @NonNull
  public final View boardingTimelineBoardingSupportInFlightServiceInformationBlankView;

  @NonNull
  public final AutoResizeTextView boardingTimelineBoardingSupportInFlightServiceInformationButton;

  @NonNull
  public final CardView boardingTimelineBoardingSupportLoungeBoothReservationButton;

  @NonNull
  public final LinearLayout boardingTimelineBoardingSupportLoungeBoothReservationCurrentArea;

  @NonNull
  public final TextView boardingTimelineBoardingSupportLoungeBoothReservationText;

  @NonNull
  public final CardView boardingTimelineBoardingSupportMultiplePaxButton;

  @NonNull
  public final LinearLayout boardingTimelineBoardingSupportMultiplePaxCurrentArea;

  /**
   * Filled from the view whose id is boarding_timeline_boarding_support_online_checkin_button. The
   * other GaldeVan fields and boardingTimelineGaldeVanAreaCurrentIcon likewise come from
   * online_checkin ids, so those are the ids the layout must keep for these fields to bind.
   */
  @NonNull
  public final CardView boardingTimelineBoardingSupportGaldeVanButton;

  @NonNull
  public final LinearLayout boardingTimelineBoardingSupportGaldeVanCurrentArea;

  @NonNull
  public final TextView boardingTimelineBoardingSupportGaldeVanText;

  @NonNull
  public final AutoResizeTextView boardingTimelineBoardingSupportWaitingForAirportAvailabilityButton;

  /**
   * Not a child: bind casts the root itself into this field, so it is the same object getRoot
   * returns.
   */
  @NonNull
  public final LinearLayout boardingTimelineBoardingSupportLayout;

  @NonNull
  public final ImageView boardingTimelineGaldeVanAreaCurrentIcon;

  private BoardingSupportBinding(@NonNull LinearLayout rootView,
      @NonNull CardView boardingTimelineBoardingSupportEbookDownloadButton,
      @NonNull LinearLayout boardingTimelineBoardingSupportEbookDownloadCurrentArea,
      @NonNull TextView boardingTimelineBoardingSupportEbookDownloadText,
      @NonNull View boardingTimelineBoardingSupportInFlightServiceInformationBlankView,
      @NonNull AutoResizeTextView boardingTimelineBoardingSupportInFlightServiceInformationButton,
      @NonNull CardView boardingTimelineBoardingSupportLoungeBoothReservationButton,
      @NonNull LinearLayout boardingTimelineBoardingSupportLoungeBoothReservationCurrentArea,
      @NonNull TextView boardingTimelineBoardingSupportLoungeBoothReservationText,
      @NonNull CardView boardingTimelineBoardingSupportMultiplePaxButton,
      @NonNull LinearLayout boardingTimelineBoardingSupportMultiplePaxCurrentArea,
      @NonNull CardView boardingTimelineBoardingSupportGaldeVanButton,
      @NonNull LinearLayout boardingTimelineBoardingSupportGaldeVanCurrentArea,
      @NonNull TextView boardingTimelineBoardingSupportGaldeVanText,
      @NonNull AutoResizeTextView boardingTimelineBoardingSupportWaitingForAirportAvailabilityButton,
      @NonNull LinearLayout boardingTimelineBoardingSupportLayout,
      @NonNull ImageView boardingTimelineGaldeVanAreaCurrentIcon) {
    this.rootView = rootView;
    this.boardingTimelineBoardingSupportEbookDownloadButton = boardingTimelineBoardingSupportEbookDownloadButton;
    this.boardingTimelineBoardingSupportEbookDownloadCurrentArea = boardingTimelineBoardingSupportEbookDownloadCurrentArea;
    this.boardingTimelineBoardingSupportEbookDownloadText = boardingTimelineBoardingSupportEbookDownloadText;
    this.boardingTimelineBoardingSupportInFlightServiceInformationBlankView = boardingTimelineBoardingSupportInFlightServiceInformationBlankView;
    this.boardingTimelineBoardingSupportInFlightServiceInformationButton = boardingTimelineBoardingSupportInFlightServiceInformationButton;
    this.boardingTimelineBoardingSupportLoungeBoothReservationButton = boardingTimelineBoardingSupportLoungeBoothReservationButton;
    this.boardingTimelineBoardingSupportLoungeBoothReservationCurrentArea = boardingTimelineBoardingSupportLoungeBoothReservationCurrentArea;
    this.boardingTimelineBoardingSupportLoungeBoothReservationText = boardingTimelineBoardingSupportLoungeBoothReservationText;
    this.boardingTimelineBoardingSupportMultiplePaxButton = boardingTimelineBoardingSupportMultiplePaxButton;
    this.boardingTimelineBoardingSupportMultiplePaxCurrentArea = boardingTimelineBoardingSupportMultiplePaxCurrentArea;
    this.boardingTimelineBoardingSupportGaldeVanButton = boardingTimelineBoardingSupportGaldeVanButton;
    this.boardingTimelineBoardingSupportGaldeVanCurrentArea = boardingTimelineBoardingSupportGaldeVanCurrentArea;
    this.boardingTimelineBoardingSupportGaldeVanText = boardingTimelineBoardingSupportGaldeVanText;
    this.boardingTimelineBoardingSupportWaitingForAirportAvailabilityButton = boardingTimelineBoardingSupportWaitingForAirportAvailabilityButton;
    this.boardingTimelineBoardingSupportLayout = boardingTimelineBoardingSupportLayout;
    this.boardingTimelineGaldeVanAreaCurrentIcon = boardingTimelineGaldeVanAreaCurrentIcon;
  }

  /**
   * Satisfies ViewBinding by returning the root that bind received, already narrowed from View to
   * LinearLayout by the cast in bind.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Does a fresh lookup on every call and returns a new binding; nothing is cached. The root must
   * be a LinearLayout, since it is cast twice below, and every listed id must resolve to a view
   * among its children. Lookup order matters for error reporting: the first id found missing is
   * the one named in the exception, and ids after it are not checked.
   */
  @NonNull
  public static BoardingSupportBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Labeled block: any failed lookup breaks out to the code after the block with id still
    // holding the id that failed. Full success returns from inside, so the throw below is reached
    // only on failure.
    missingId: {
      // findChildViewById hands back the view already typed as the declared local. A view that has
      // the id but is of an unrelated class fails here with a ClassCastException rather than the
      // missing-view message.
      id = R.id.boarding_timeline_boarding_support_ebook_download_button;
      CardView boardingTimelineBoardingSupportEbookDownloadButton = ViewBindings.findChildViewById(rootView, id);
      if (boardingTimelineBoardingSupportEbookDownloadButton == null) {
        break missingId;
      }

      id = R.id.boarding_timeline_boarding_support_ebook_download_current_area;
      LinearLayout boardingTimelineBoardingSupportEbookDownloadCurrentArea = ViewBindings.findChildViewById(rootView, id);
      if (boardingTimelineBoardingSupportEbookDownloadCurrentArea == null) {
        break missingId;
      }

      id = R.id.boarding_timeline_boarding_support_ebook_download_text;
      TextView boardingTimelineBoardingSupportEbookDownloadText = ViewBindings.findChildViewById(rootView, id);
      if (boardingTimelineBoardingSupportEbookDownloadText == null) {
        break missingId;
      }

      id = R.id.boarding_timeline_boarding_support_in_flight_service_information_blank_view;
      View boardingTimelineBoardingSupportInFlightServiceInformationBlankView = ViewBindings.findChildViewById(rootView, id);
      if (boardingTimelineBoardingSupportInFlightServiceInformationBlankView == null) {
        break missingId;
      }

      id = R.id.boarding_timeline_boarding_support_in_flight_service_information_button;
      AutoResizeTextView boardingTimelineBoardingSupportInFlightServiceInformationButton = ViewBindings.findChildViewById(rootView, id);
      if (boardingTimelineBoardingSupportInFlightServiceInformationButton == null) {
        break missingId;
      }

      id = R.id.boarding_timeline_boarding_support_lounge_booth_reservation_button;
      CardView boardingTimelineBoardingSupportLoungeBoothReservationButton = ViewBindings.findChildViewById(rootView, id);
      if (boardingTimelineBoardingSupportLoungeBoothReservationButton == null) {
        break missingId;
      }

      id = R.id.boarding_timeline_boarding_support_lounge_booth_reservation_current_area;
      LinearLayout boardingTimelineBoardingSupportLoungeBoothReservationCurrentArea = ViewBindings.findChildViewById(rootView, id);
      if (boardingTimelineBoardingSupportLoungeBoothReservationCurrentArea == null) {
        break missingId;
      }

      id = R.id.boarding_timeline_boarding_support_lounge_booth_reservation_text;
      TextView boardingTimelineBoardingSupportLoungeBoothReservationText = ViewBindings.findChildViewById(rootView, id);
      if (boardingTimelineBoardingSupportLoungeBoothReservationText == null) {
        break missingId;
      }

      id = R.id.boarding_timeline_boarding_support_multiple_pax_button;
      CardView boardingTimelineBoardingSupportMultiplePaxButton = ViewBindings.findChildViewById(rootView, id);
      if (boardingTimelineBoardingSupportMultiplePaxButton == null) {
        break missingId;
      }

      id = R.id.boarding_timeline_boarding_support_multiple_pax_current_area;
      LinearLayout boardingTimelineBoardingSupportMultiplePaxCurrentArea = ViewBindings.findChildViewById(rootView, id);
      if (boardingTimelineBoardingSupportMultiplePaxCurrentArea == null) {
        break missingId;
      }

      id = R.id.boarding_timeline_boarding_support_online_checkin_button;
      CardView boardingTimelineBoardingSupportGaldeVanButton = ViewBindings.findChildViewById(rootView, id);
      if (boardingTimelineBoardingSupportGaldeVanButton == null) {
        break missingId;
      }

      id = R.id.boarding_timeline_boarding_support_online_checkin_current_area;
      LinearLayout boardingTimelineBoardingSupportGaldeVanCurrentArea = ViewBindings.findChildViewById(rootView, id);
      if (boardingTimelineBoardingSupportGaldeVanCurrentArea == null) {
        break missingId;
      }

      id = R.id.boarding_timeline_boarding_support_online_checkin_text;
      TextView boardingTimelineBoardingSupportGaldeVanText = ViewBindings.findChildViewById(rootView, id);
      if (boardingTimelineBoardingSupportGaldeVanText == null) {
        break missingId;
      }

      id = R.id.boarding_timeline_boarding_support_waiting_for_airport_availability_button;
      AutoResizeTextView boardingTimelineBoardingSupportWaitingForAirportAvailabilityButton = ViewBindings.findChildViewById(rootView, id);
      if (boardingTimelineBoardingSupportWaitingForAirportAvailabilityButton == null) {
        break missingId;
      }

      // No lookup here: the root is the layout itself, so id is not updated. A root of another
      // type raises ClassCastException, not the missing-view exception.
      LinearLayout boardingTimelineBoardingSupportLayout = (LinearLayout) rootView;

      // Looked up after the root cast; a miss here reports this online_checkin id as the missing
      // one.
      id = R.id.boarding_timeline_online_checkin_area_current_icon;
      ImageView boardingTimelineGaldeVanAreaCurrentIcon = ViewBindings.findChildViewById(rootView, id);
      if (boardingTimelineGaldeVanAreaCurrentIcon == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded; the root is passed twice, once as
      // rootView and once as boardingTimelineBoardingSupportLayout.
      return new BoardingSupportBinding((LinearLayout) rootView,
          boardingTimelineBoardingSupportEbookDownloadButton,
          boardingTimelineBoardingSupportEbookDownloadCurrentArea,
          boardingTimelineBoardingSupportEbookDownloadText,
          boardingTimelineBoardingSupportInFlightServiceInformationBlankView,
          boardingTimelineBoardingSupportInFlightServiceInformationButton,
          boardingTimelineBoardingSupportLoungeBoothReservationButton,
          boardingTimelineBoardingSupportLoungeBoothReservationCurrentArea,
          boardingTimelineBoardingSupportLoungeBoothReservationText,
          boardingTimelineBoardingSupportMultiplePaxButton,
          boardingTimelineBoardingSupportMultiplePaxCurrentArea,
          boardingTimelineBoardingSupportGaldeVanButton,
          boardingTimelineBoardingSupportGaldeVanCurrentArea,
          boardingTimelineBoardingSupportGaldeVanText,
          boardingTimelineBoardingSupportWaitingForAirportAvailabilityButton,
          boardingTimelineBoardingSupportLayout,
          boardingTimelineGaldeVanAreaCurrentIcon);
    }
    // Turns the failing numeric id back into its resource name so the message names the absent
    // child rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException with the name appended. For example, a layout lacking the
    // ebook download text view passes the first two lookups, fails at the third, and the message
    // ends with that view's resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
