/*
 * Holds typed references to the views of a reservation search layout whose root is a
 * NestedBottomSheetScrollView. These are three input fields with their error labels, a number
 * label, a search button, a hint area with its body, banner and second message area, and three
 * included sub-layouts held as their own bindings. inflate builds the layout detached from any
 * parent, adds it only when asked, and then hands the root to bind. bind looks up each child in a
 * fixed order and binds each include as soon as it is found. It either returns a fully populated
 * instance or throws a NullPointerException naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.lanvelor.android.tabidachi.R;
import jp.co.lanvelor.android.tabidachi.customwidgets.NestedBottomSheetScrollView;

public final class InternationalReservationSearchBinding implements ViewBinding {
  @NonNull
  private final NestedBottomSheetScrollView rootView;

  @NonNull
  public final TextView internationalReservationExpandedText;

  /**
   * The field name keeps the Ana segment of its id while the constructor parameter drops it; both
   * refer to the view found under R.id.international_reservation_search_ana_privacy_policy.
   */
  @NonNull
  public final LinearLayout internationalReservationSearchAnaPrivacyPolicy;

  /**
   * The first-name input is followed by its error label, and the last-name and number inputs use
   * the same input-then-error pairing.
   */
  @NonNull
  public final EditText internationalReservationSearchFirstName;

  @NonNull
  public final TextView internationalReservationSearchFirstNameError;

  @NonNull
  public final EditText internationalReservationSearchLastName;

  @NonNull
  public final TextView internationalReservationSearchLastNameError;

  @NonNull
  public final EditText internationalReservationSearchNumber;

  @NonNull
  public final TextView internationalReservationSearchNumberError;

  @NonNull
  public final TextView internationalReservationSearchNumberLabel;

  /**
   * The search action is typed as a TextView rather than a Button, so click handling is attached
   * to a text view.
   */
  @NonNull
  public final TextView internationalReservationSearchSearchButton;

  /**
   * Holds the hint content; its body, banner and second message area are each looked up separately
   * from the root, not through this view.
   */
  @NonNull
  public final LinearLayout internationalReservationSearchUserHintsArea;

  @NonNull
  public final LinearLayout internationalReservationSearchUserHintsBody;

  /**
   * The three nested bindings below are stored under the short names collapse, detailsMore and
   * expand, not the longer ids they come from. Each wraps an included layout and gives access to
   * its inner views.
   */
  @NonNull
  public final UserHintsCollapseBinding collapse;

  @NonNull
  public final DetailsMoreBinding detailsMore;

  @NonNull
  public final UserHintsExpandBinding expand;

  @NonNull
  public final LinearLayout internationalReservationSearchUserHintsSecondMessageArea;

  @NonNull
  public final TextView internationalReservationUserHintBanner;

  @NonNull
  public final TextView nonMemberReservationSearchNotice;

  /**
   * Arguments must arrive in the order bind passes them. Several share a type, so swapping two
   * TextViews, for example, would compile and silently wire the wrong view to a field.
   */
  private InternationalReservationSearchBinding(@NonNull NestedBottomSheetScrollView rootView,
      @NonNull TextView internationalReservationExpandedText,
      @NonNull LinearLayout internationalReservationSearchPrivacyPolicy,
      @NonNull EditText internationalReservationSearchFirstName,
      @NonNull TextView internationalReservationSearchFirstNameError,
      @NonNull EditText internationalReservationSearchLastName,
      @NonNull TextView internationalReservationSearchLastNameError,
      @NonNull EditText internationalReservationSearchNumber,
      @NonNull TextView internationalReservationSearchNumberError,
      @NonNull TextView internationalReservationSearchNumberLabel,
      @NonNull TextView internationalReservationSearchSearchButton,
      @NonNull LinearLayout internationalReservationSearchUserHintsArea,
      @NonNull LinearLayout internationalReservationSearchUserHintsBody,
      @NonNull UserHintsCollapseBinding internationalReservationSearchUserHintsCollapse,
      @NonNull DetailsMoreBinding internationalReservationSearchUserHintsDetailsMore,
      @NonNull UserHintsExpandBinding internationalReservationSearchUserHintsExpand,
      @NonNull LinearLayout internationalReservationSearchUserHintsSecondMessageArea,
      @NonNull TextView internationalReservationUserHintBanner,
      @NonNull TextView nonMemberReservationSearchNotice) {
    this.rootView = rootView;
    this.internationalReservationExpandedText = internationalReservationExpandedText;
    this.internationalReservationSearchAnaPrivacyPolicy = internationalReservationSearchPrivacyPolicy;
    this.internationalReservationSearchFirstName = internationalReservationSearchFirstName;
    this.internationalReservationSearchFirstNameError = internationalReservationSearchFirstNameError;
    this.internationalReservationSearchLastName = internationalReservationSearchLastName;
    this.internationalReservationSearchLastNameError = internationalReservationSearchLastNameError;
    this.internationalReservationSearchNumber = internationalReservationSearchNumber;
    this.internationalReservationSearchNumberError = internationalReservationSearchNumberError;
    this.internationalReservationSearchNumberLabel = internationalReservationSearchNumberLabel;
    this.internationalReservationSearchSearchButton = internationalReservationSearchSearchButton;
    this.internationalReservationSearchUserHintsArea = internationalReservationSearchUserHintsArea;
    this.internationalReservationSearchUserHintsBody = internationalReservationSearchUserHintsBody;
    this.collapse = internationalReservationSearchUserHintsCollapse;
    this.detailsMore = internationalReservationSearchUserHintsDetailsMore;
    this.expand = internationalReservationSearchUserHintsExpand;
    this.internationalReservationSearchUserHintsSecondMessageArea = internationalReservationSearchUserHintsSecondMessageArea;
    this.internationalReservationUserHintBanner = internationalReservationUserHintBanner;
    this.nonMemberReservationSearchNotice = nonMemberReservationSearchNotice;
  }

  @Override
  @NonNull
  public NestedBottomSheetScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static InternationalReservationSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so parent only supplies layout parameters. The root is
    // attached afterwards by addView only when attachToParent is true, and bind runs in either
    // case.
    View root = inflater.inflate(R.layout.international_reservation_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind receives the freshly inflated root, not parent, so the lookups search only this
    // layout's views even after it has been attached.
    return bind(root);
  }

  @NonNull
  public static InternationalReservationSearchBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Lookups run in constructor-parameter order. The first null jumps past the return to the
    // throw at the end, so later ids are never checked, and a layout missing two views reports
    // only the earlier one.
    missingId: {
      id = R.id.international_reservation_expanded_text;
      TextView internationalReservationExpandedText = ViewBindings.findChildViewById(rootView, id);
      if (internationalReservationExpandedText == null) {
        break missingId;
      }

      id = R.id.international_reservation_search_ana_privacy_policy;
      LinearLayout internationalReservationSearchPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (internationalReservationSearchPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.international_reservation_search_first_name;
      EditText internationalReservationSearchFirstName = ViewBindings.findChildViewById(rootView, id);
      if (internationalReservationSearchFirstName == null) {
        break missingId;
      }

      id = R.id.international_reservation_search_first_name_error;
      TextView internationalReservationSearchFirstNameError = ViewBindings.findChildViewById(rootView, id);
      if (internationalReservationSearchFirstNameError == null) {
        break missingId;
      }

      id = R.id.international_reservation_search_last_name;
      EditText internationalReservationSearchLastName = ViewBindings.findChildViewById(rootView, id);
      if (internationalReservationSearchLastName == null) {
        break missingId;
      }

      id = R.id.international_reservation_search_last_name_error;
      TextView internationalReservationSearchLastNameError = ViewBindings.findChildViewById(rootView, id);
      if (internationalReservationSearchLastNameError == null) {
        break missingId;
      }

      id = R.id.international_reservation_search_number;
      EditText internationalReservationSearchNumber = ViewBindings.findChildViewById(rootView, id);
      if (internationalReservationSearchNumber == null) {
        break missingId;
      }

      id = R.id.international_reservation_search_number_error;
      TextView internationalReservationSearchNumberError = ViewBindings.findChildViewById(rootView, id);
      if (internationalReservationSearchNumberError == null) {
        break missingId;
      }

      id = R.id.international_reservation_search_number_label;
      TextView internationalReservationSearchNumberLabel = ViewBindings.findChildViewById(rootView, id);
      if (internationalReservationSearchNumberLabel == null) {
        break missingId;
      }

      id = R.id.international_reservation_search_search_button;
      TextView internationalReservationSearchSearchButton = ViewBindings.findChildViewById(rootView, id);
      if (internationalReservationSearchSearchButton == null) {
        break missingId;
      }

      id = R.id.international_reservation_search_user_hints_area;
      LinearLayout internationalReservationSearchUserHintsArea = ViewBindings.findChildViewById(rootView, id);
      if (internationalReservationSearchUserHintsArea == null) {
        break missingId;
      }

      id = R.id.international_reservation_search_user_hints_body;
      LinearLayout internationalReservationSearchUserHintsBody = ViewBindings.findChildViewById(rootView, id);
      if (internationalReservationSearchUserHintsBody == null) {
        break missingId;
      }

      // For an included layout the child is first fetched as a plain View. This null check covers
      // only the include itself; its inner views are left to the nested bind on the next line.
      id = R.id.international_reservation_search_user_hints_collapse;
      View internationalReservationSearchUserHintsCollapse = ViewBindings.findChildViewById(rootView, id);
      if (internationalReservationSearchUserHintsCollapse == null) {
        break missingId;
      }
      // If UserHintsCollapseBinding.bind throws, the exception propagates from here before
      // details_more and the remaining ids are looked up.
      UserHintsCollapseBinding binding_internationalReservationSearchUserHintsCollapse = UserHintsCollapseBinding.bind(internationalReservationSearchUserHintsCollapse);

      id = R.id.international_reservation_search_user_hints_details_more;
      View internationalReservationSearchUserHintsDetailsMore = ViewBindings.findChildViewById(rootView, id);
      if (internationalReservationSearchUserHintsDetailsMore == null) {
        break missingId;
      }
      // Uses the same two steps as the collapse include: find the include root, then hand it to
      // DetailsMoreBinding.bind.
      DetailsMoreBinding binding_internationalReservationSearchUserHintsDetailsMore = DetailsMoreBinding.bind(internationalReservationSearchUserHintsDetailsMore);

      id = R.id.international_reservation_search_user_hints_expand;
      View internationalReservationSearchUserHintsExpand = ViewBindings.findChildViewById(rootView, id);
      if (internationalReservationSearchUserHintsExpand == null) {
        break missingId;
      }
      // The expand include is bound after collapse and details_more, so any failure inside it can
      // only surface once those two have passed.
      UserHintsExpandBinding binding_internationalReservationSearchUserHintsExpand = UserHintsExpandBinding.bind(internationalReservationSearchUserHintsExpand);

      id = R.id.international_reservation_search_user_hints_second_message_area;
      LinearLayout internationalReservationSearchUserHintsSecondMessageArea = ViewBindings.findChildViewById(rootView, id);
      if (internationalReservationSearchUserHintsSecondMessageArea == null) {
        break missingId;
      }

      id = R.id.international_reservation_user_hint_banner;
      TextView internationalReservationUserHintBanner = ViewBindings.findChildViewById(rootView, id);
      if (internationalReservationUserHintBanner == null) {
        break missingId;
      }

      // This is the last lookup, and a failure here is still reported by name because id was
      // updated just before it.
      id = R.id.non_member_reservation_search_notice;
      TextView nonMemberReservationSearchNotice = ViewBindings.findChildViewById(rootView, id);
      if (nonMemberReservationSearchNotice == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The root is cast to NestedBottomSheetScrollView
      // here, so a different root type fails with a ClassCastException, not the missing-view
      // message.
      return new InternationalReservationSearchBinding((NestedBottomSheetScrollView) rootView,
          internationalReservationExpandedText, internationalReservationSearchPrivacyPolicy,
          internationalReservationSearchFirstName, internationalReservationSearchFirstNameError,
          internationalReservationSearchLastName, internationalReservationSearchLastNameError,
          internationalReservationSearchNumber, internationalReservationSearchNumberError,
          internationalReservationSearchNumberLabel, internationalReservationSearchSearchButton,
          internationalReservationSearchUserHintsArea, internationalReservationSearchUserHintsBody,
          binding_internationalReservationSearchUserHintsCollapse,
          binding_internationalReservationSearchUserHintsDetailsMore,
          binding_internationalReservationSearchUserHintsExpand,
          internationalReservationSearchUserHintsSecondMessageArea,
          internationalReservationUserHintBanner, nonMemberReservationSearchNotice);
    }
    // Reached only by a break, so id holds the first failed lookup; getResourceName renders it as
    // a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
