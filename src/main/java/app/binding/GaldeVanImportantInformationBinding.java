/*
 * Binds an important-information card to typed fields, including nested bindings for included
 * sub-layouts. bind looks up eleven children by id in a fixed order. Eight of them are included
 * sub-layouts, and each is wrapped at once by the bind method of its own binding class. The other
 * three are kept as plain views. The result is a card-rooted object whose fields are all non-null;
 * any absent id ends the walk with an exception naming it.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.lanvelor.android.tabidachi.R;

public final class GaldeVanImportantInformationBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Holds a nested binding, not a view: bind passes the view found under this id to
   * LinearRootBinding.bind and stores the result.
   */
  @NonNull
  public final LinearRootBinding notesImportantInformationTitle;

  @NonNull
  public final TextView airportProceduresTitleTextView;

  /**
   * Four fields share DetailsMoreBinding, each wrapping a different included view, so the same
   * sub-layout type appears several times in the card.
   */
  @NonNull
  public final DetailsMoreBinding internationalCheckinCountersDetailsMore;

  @NonNull
  public final DetailsMoreBinding baggageRestrictionsDetailsMore;

  /**
   * One of only three fields held as a plain view, together with the two TextViews.
   */
  @NonNull
  public final LinearLayout body;

  /**
   * collapseButton and expandButton are wrapped by different binding classes, so the members they
   * expose differ even though both fields are named as buttons.
   */
  @NonNull
  public final LinearLayoutWrapperBinding collapseButton;

  @NonNull
  public final DetailsMoreBinding counterAndLoungeDetailsMore;

  @NonNull
  public final PassthroughLinearLayoutBinding expandButton;

  @NonNull
  public final DetailsMoreBinding pleaseComeToTheGateDetailsMore;

  @NonNull
  public final TextView seeExpandedDetails;

  @NonNull
  public final EmergencyContactAreaBinding emergencyContactArea;

  private GaldeVanImportantInformationBinding(@NonNull CardView rootView,
      @NonNull LinearRootBinding notesImportantInformationTitle,
      @NonNull TextView airportProceduresTitleTextView,
      @NonNull DetailsMoreBinding internationalCheckinCountersDetailsMore,
      @NonNull DetailsMoreBinding baggageRestrictionsDetailsMore, @NonNull LinearLayout body,
      @NonNull LinearLayoutWrapperBinding collapseButton,
      @NonNull DetailsMoreBinding counterAndLoungeDetailsMore,
      @NonNull PassthroughLinearLayoutBinding expandButton,
      @NonNull DetailsMoreBinding pleaseComeToTheGateDetailsMore,
      @NonNull TextView seeExpandedDetails,
      @NonNull EmergencyContactAreaBinding emergencyContactArea) {
    this.rootView = rootView;
    this.notesImportantInformationTitle = notesImportantInformationTitle;
    this.airportProceduresTitleTextView = airportProceduresTitleTextView;
    this.internationalCheckinCountersDetailsMore = internationalCheckinCountersDetailsMore;
    this.baggageRestrictionsDetailsMore = baggageRestrictionsDetailsMore;
    this.body = body;
    this.collapseButton = collapseButton;
    this.counterAndLoungeDetailsMore = counterAndLoungeDetailsMore;
    this.expandButton = expandButton;
    this.pleaseComeToTheGateDetailsMore = pleaseComeToTheGateDetailsMore;
    this.seeExpandedDetails = seeExpandedDetails;
    this.emergencyContactArea = emergencyContactArea;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static GaldeVanImportantInformationBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    // Labeled block: a null lookup leaves it with break, skipping the return and the remaining
    // lookups and nested binds.
    missingId: {
      id = R.id.notes_important_information_title;
      // Included layouts are fetched as plain View and handed to the nested binding's bind, which
      // receives the view as its root.
      View notesImportantInformationTitle = ViewBindings.findChildViewById(rootView, id);
      if (notesImportantInformationTitle == null) {
        break missingId;
      }
      // The wrap happens right after the null check. Nested bindings are therefore built in the
      // same order as the lookups, and each one is given a non-null view.
      LinearRootBinding binding_notesImportantInformationTitle = LinearRootBinding.bind(notesImportantInformationTitle);

      // Plain views are typed by the assignment. A view with this id but of another type fails
      // with ClassCastException here, not with the missing-view error.
      id = R.id.online_checkin_complete_important_information_airport_procedures_title_text_view;
      TextView airportProceduresTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (airportProceduresTitleTextView == null) {
        break missingId;
      }

      id = R.id.online_checkin_complete_important_information_ana_international_checkin_counters_details_more;
      View internationalCheckinCountersDetailsMore = ViewBindings.findChildViewById(rootView, id);
      if (internationalCheckinCountersDetailsMore == null) {
        break missingId;
      }
      // Each DetailsMoreBinding is built from its own view, so the four instances share no views
      // with each other.
      DetailsMoreBinding binding_internationalCheckinCountersDetailsMore = DetailsMoreBinding.bind(internationalCheckinCountersDetailsMore);

      id = R.id.online_checkin_complete_important_information_baggage_are_subject_to_restrictions_details_more;
      View baggageRestrictionsDetailsMore = ViewBindings.findChildViewById(rootView, id);
      if (baggageRestrictionsDetailsMore == null) {
        break missingId;
      }
      DetailsMoreBinding binding_baggageRestrictionsDetailsMore = DetailsMoreBinding.bind(baggageRestrictionsDetailsMore);

      id = R.id.online_checkin_complete_important_information_body;
      LinearLayout body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.online_checkin_complete_important_information_collapse;
      View collapseButton = ViewBindings.findChildViewById(rootView, id);
      if (collapseButton == null) {
        break missingId;
      }
      // The collapse view goes through LinearLayoutWrapperBinding, while the expand view below
      // goes through PassthroughLinearLayoutBinding.
      LinearLayoutWrapperBinding binding_collapseButton = LinearLayoutWrapperBinding.bind(collapseButton);

      id = R.id.online_checkin_complete_important_information_counter_and_lounge_details_more;
      View counterAndLoungeDetailsMore = ViewBindings.findChildViewById(rootView, id);
      if (counterAndLoungeDetailsMore == null) {
        break missingId;
      }
      DetailsMoreBinding binding_counterAndLoungeDetailsMore = DetailsMoreBinding.bind(counterAndLoungeDetailsMore);

      id = R.id.online_checkin_complete_important_information_expand;
      View expandButton = ViewBindings.findChildViewById(rootView, id);
      if (expandButton == null) {
        break missingId;
      }
      PassthroughLinearLayoutBinding binding_expandButton = PassthroughLinearLayoutBinding.bind(expandButton);

      id = R.id.online_checkin_complete_important_information_please_come_to_the_gate_details_more;
      View pleaseComeToTheGateDetailsMore = ViewBindings.findChildViewById(rootView, id);
      if (pleaseComeToTheGateDetailsMore == null) {
        break missingId;
      }
      DetailsMoreBinding binding_pleaseComeToTheGateDetailsMore = DetailsMoreBinding.bind(pleaseComeToTheGateDetailsMore);

      id = R.id.online_checkin_complete_important_information_see_expanded_details;
      TextView seeExpandedDetails = ViewBindings.findChildViewById(rootView, id);
      if (seeExpandedDetails == null) {
        break missingId;
      }

      id = R.id.online_checkin_notes_important_information_emergency_contact_area;
      View emergencyContactArea = ViewBindings.findChildViewById(rootView, id);
      if (emergencyContactArea == null) {
        break missingId;
      }
      // The last nested bind; the return below runs only after all eight have been created.
      EmergencyContactAreaBinding binding_emergencyContactArea = EmergencyContactAreaBinding.bind(emergencyContactArea);

      // The CardView cast happens only here, after all eleven lookups and eight nested binds have
      // succeeded. A wrong root type is therefore reported last.
      return new GaldeVanImportantInformationBinding((CardView) rootView,
          binding_notesImportantInformationTitle, airportProceduresTitleTextView,
          binding_internationalCheckinCountersDetailsMore,
          binding_baggageRestrictionsDetailsMore, body, binding_collapseButton,
          binding_counterAndLoungeDetailsMore, binding_expandButton,
          binding_pleaseComeToTheGateDetailsMore, seeExpandedDetails,
          binding_emergencyContactArea);
    }
    // id still holds the lookup that failed, so the message names the first missing child in the
    // order above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
