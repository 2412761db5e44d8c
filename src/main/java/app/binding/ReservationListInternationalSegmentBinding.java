/*
 * Binds the reservation_list_international_segment layout: a LinearLayout root with a card header
 * container, an action text and three included sub-layouts wrapped in FlightStatusBinding,
 * ReservationListSegmentBinding and ProgressLayoutBinding3. bind walks the ids in field order. For
 * each included layout it finds the container view and hands it to that class's bind, so the
 * nested bindings are complete when this object is built. Any null lookup stops the walk and
 * throws with that id's resource name.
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

public final class ReservationListInternationalSegmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FlightStatusBinding internationalSegmentCard;

  /**
   * reservationListCardHeader and cardHeaderLayout come from two different ids,
   * reservation_list_card_header and reservation_list_card_header_layout; the first is kept as a
   * raw LinearLayout, the second as a nested binding.
   */
  @NonNull
  public final LinearLayout reservationListCardHeader;

  @NonNull
  public final ReservationListSegmentBinding cardHeaderLayout;

  @NonNull
  public final TextView mostImportantActionText;

  @NonNull
  public final ProgressLayoutBinding3 progressBarLayout;

  private ReservationListInternationalSegmentBinding(@NonNull LinearLayout rootView,
      @NonNull FlightStatusBinding internationalSegmentCard,
      @NonNull LinearLayout reservationListCardHeader,
      @NonNull ReservationListSegmentBinding cardHeaderLayout,
      @NonNull TextView mostImportantActionText,
      @NonNull ProgressLayoutBinding3 progressBarLayout) {
    this.rootView = rootView;
    this.internationalSegmentCard = internationalSegmentCard;
    this.reservationListCardHeader = reservationListCardHeader;
    this.cardHeaderLayout = cardHeaderLayout;
    this.mostImportantActionText = mostImportantActionText;
    this.progressBarLayout = progressBarLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReservationListInternationalSegmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the segment root; parent, when given,
    // still supplies layout params.
    View root = inflater.inflate(R.layout.reservation_list_international_segment, parent, false);
    // This is the only inflate overload, so callers must pass parent and attachToParent
    // explicitly; attachToParent true with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReservationListInternationalSegmentBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.international_segment_reservation_card_layout;
      // Found as a plain View because its concrete handling belongs to FlightStatusBinding.bind,
      // not to this class.
      View intlLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (intlLayoutView == null) {
        break missingId;
      }
      FlightStatusBinding internationalSegmentCard = FlightStatusBinding.bind(intlLayoutView);

      id = R.id.reservation_list_card_header;
      LinearLayout reservationListCardHeader = ViewBindings.findChildViewById(rootView, id);
      if (reservationListCardHeader == null) {
        break missingId;
      }

      id = R.id.reservation_list_card_header_layout;
      View cardHeaderLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (cardHeaderLayoutView == null) {
        break missingId;
      }
      ReservationListSegmentBinding cardHeaderLayout = ReservationListSegmentBinding.bind(cardHeaderLayoutView);

      id = R.id.reservation_list_international_segment_most_important_action_text_view;
      TextView mostImportantActionText = ViewBindings.findChildViewById(rootView, id);
      if (mostImportantActionText == null) {
        break missingId;
      }

      // The progress layout id begins with top_reservation_area rather than this layout's own
      // prefix; it is still looked up under this root like the others.
      id = R.id.top_reservation_area_international_segment_progressbar_layout;
      View progressBarLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (progressBarLayoutView == null) {
        break missingId;
      }
      ProgressLayoutBinding3 progressBarLayout = ProgressLayoutBinding3.bind(progressBarLayoutView);

      return new ReservationListInternationalSegmentBinding((LinearLayout) rootView,
          internationalSegmentCard, reservationListCardHeader, cardHeaderLayout,
          mostImportantActionText, progressBarLayout);
    }
    // Example: if every view but the progress layout exists, id is left at the progress layout id
    // and the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
