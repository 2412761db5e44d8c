/*
 * Gives callers typed references to the views of a reservation search form under a
 * NestedBottomSheetScrollView root: text inputs with paired error-message texts, a label, a
 * privacy policy row, a search-methods text and a search button. Either inflate overload builds
 * the view tree and passes it to bind, or a caller hands an existing tree straight to bind. bind
 * looks up every view by id in a fixed order and builds the immutable binding only once all
 * thirteen are found. The first missing view stops the walk and ends in a NullPointerException
 * that names its id, so a partly filled binding is never returned.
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

/**
 * A view binding class for the layout file {@code domestic_reservation_search.xml}.
 */
public final class DomesticReservationSearchBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, which meets the ViewBinding contract while
   * returning the narrower scroll-view type.
   */
  @NonNull
  private final NestedBottomSheetScrollView root;

  @NonNull
  public final TextView domesticReservationSearchBoardingDate;

  @NonNull
  public final EditText domesticReservationSearchFirstName;

  /**
   * Each ErrorMessage text belongs to the input bound just before it; the binding only holds the
   * reference and never sets text or visibility itself.
   */
  @NonNull
  public final TextView domesticReservationSearchFirstNameErrorMessage;

  @NonNull
  public final EditText domesticReservationSearchFlightNumber;

  @NonNull
  public final TextView domesticReservationSearchFlightNumberErrorMessage;

  @NonNull
  public final EditText domesticReservationSearchLastName;

  @NonNull
  public final TextView domesticReservationSearchLastNameErrorMessage;

  @NonNull
  public final TextView domesticReservationSearchReservationOrConfirmationNumberLabel;

  @NonNull
  public final EditText domesticReservationSearchReservationOrConfirmationNumber;

  @NonNull
  public final TextView domesticReservationSearchReservationSearchNumberErrorMessage;

  @NonNull
  public final LinearLayout reservationSearchAnaPrivacyPolicy;

  @NonNull
  public final TextView reservationSearchSearchButton;

  @NonNull
  public final TextView reservationSearchSearchMethods;

  /**
   * Private so that instances come only from bind, after every lookup has returned a view; it
   * stores the references as given and checks nothing.
   */
  private DomesticReservationSearchBinding(@NonNull NestedBottomSheetScrollView rootView,
      @NonNull TextView boardingDate, @NonNull EditText firstName,
      @NonNull TextView firstNameError, @NonNull EditText flightNumber,
      @NonNull TextView flightNumberError, @NonNull EditText lastName,
      @NonNull TextView lastNameError, @NonNull TextView confirmationNumberLabel,
      @NonNull EditText reservationOrConfirmationNumber,
      @NonNull TextView reservationSearchNumberError, @NonNull LinearLayout privacyPolicy,
      @NonNull TextView searchButton, @NonNull TextView searchMethods) {
    this.root = rootView;
    this.domesticReservationSearchBoardingDate = boardingDate;
    this.domesticReservationSearchFirstName = firstName;
    this.domesticReservationSearchFirstNameErrorMessage = firstNameError;
    this.domesticReservationSearchFlightNumber = flightNumber;
    this.domesticReservationSearchFlightNumberErrorMessage = flightNumberError;
    this.domesticReservationSearchLastName = lastName;
    this.domesticReservationSearchLastNameErrorMessage = lastNameError;
    this.domesticReservationSearchReservationOrConfirmationNumberLabel = confirmationNumberLabel;
    this.domesticReservationSearchReservationOrConfirmationNumber = reservationOrConfirmationNumber;
    this.domesticReservationSearchReservationSearchNumberErrorMessage = reservationSearchNumberError;
    this.reservationSearchAnaPrivacyPolicy = privacyPolicy;
    this.reservationSearchSearchButton = searchButton;
    this.reservationSearchSearchMethods = searchMethods;
  }

  @Override
  @NonNull
  public NestedBottomSheetScrollView getRoot() {
    return root;
  }

  @NonNull
  public static DomesticReservationSearchBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup that failed; every path that breaks out of the block assigns it
    // first, so it is always set when the code after the block reads it.
    int id;
    // The labeled block works as an early exit: the first null lookup breaks past the return, and
    // only a run in which every view was found reaches the constructor. Lookups run in field
    // order, so if both the first name and flight number views are absent, the exception names the
    // first name id.
    missingId: {
      // findChildViewById searches the views below rootView, and the result is assigned into the
      // field's type, so a view of another type at this id fails with ClassCastException rather
      // than the missing-view message.
      TextView boardingDate = ViewBindings.findChildViewById(rootView, R.id.domestic_reservation_search_boarding_date);
      if (boardingDate == null) {
        id = R.id.domestic_reservation_search_boarding_date;
        break missingId;
      }

      EditText firstName = ViewBindings.findChildViewById(rootView, R.id.domestic_reservation_search_first_name);
      if (firstName == null) {
        id = R.id.domestic_reservation_search_first_name;
        break missingId;
      }

      TextView firstNameError = ViewBindings.findChildViewById(rootView, R.id.domestic_reservation_search_first_name_error_message);
      if (firstNameError == null) {
        id = R.id.domestic_reservation_search_first_name_error_message;
        break missingId;
      }

      EditText flightNumber = ViewBindings.findChildViewById(rootView, R.id.domestic_reservation_search_flight_number);
      if (flightNumber == null) {
        id = R.id.domestic_reservation_search_flight_number;
        break missingId;
      }

      TextView flightNumberError = ViewBindings.findChildViewById(rootView, R.id.domestic_reservation_search_flight_number_error_message);
      if (flightNumberError == null) {
        id = R.id.domestic_reservation_search_flight_number_error_message;
        break missingId;
      }

      EditText lastName = ViewBindings.findChildViewById(rootView, R.id.domestic_reservation_search_last_name);
      if (lastName == null) {
        id = R.id.domestic_reservation_search_last_name;
        break missingId;
      }

      TextView lastNameError = ViewBindings.findChildViewById(rootView, R.id.domestic_reservation_search_last_name_error_message);
      if (lastNameError == null) {
        id = R.id.domestic_reservation_search_last_name_error_message;
        break missingId;
      }

      // This id lacks the "or" found in the field name; lookups go by the id, so a layout rename
      // must follow the id, not the field.
      TextView confirmationNumberLabel = ViewBindings.findChildViewById(rootView, R.id.domestic_reservation_search_reservation_confirmation_number_label);
      if (confirmationNumberLabel == null) {
        id = R.id.domestic_reservation_search_reservation_confirmation_number_label;
        break missingId;
      }

      EditText reservationOrConfirmationNumber = ViewBindings.findChildViewById(rootView, R.id.domestic_reservation_search_reservation_or_confirmation_number);
      if (reservationOrConfirmationNumber == null) {
        id = R.id.domestic_reservation_search_reservation_or_confirmation_number;
        break missingId;
      }

      TextView reservationSearchNumberError = ViewBindings.findChildViewById(rootView, R.id.domestic_reservation_search_reservation_search_number_error_message);
      if (reservationSearchNumberError == null) {
        id = R.id.domestic_reservation_search_reservation_search_number_error_message;
        break missingId;
      }

      LinearLayout privacyPolicy = ViewBindings.findChildViewById(rootView, R.id.reservation_search_ana_privacy_policy);
      if (privacyPolicy == null) {
        id = R.id.reservation_search_ana_privacy_policy;
        break missingId;
      }

      TextView searchButton = ViewBindings.findChildViewById(rootView, R.id.reservation_search_search_button);
      if (searchButton == null) {
        id = R.id.reservation_search_search_button;
        break missingId;
      }

      TextView searchMethods = ViewBindings.findChildViewById(rootView, R.id.reservation_search_search_methods);
      if (searchMethods == null) {
        id = R.id.reservation_search_search_methods;
        break missingId;
      }

      // The cast assumes the layout root is a NestedBottomSheetScrollView; any other root type
      // fails here with ClassCastException even though every child lookup succeeded.
      return new DomesticReservationSearchBinding((NestedBottomSheetScrollView) rootView,
          boardingDate, firstName, firstNameError, flightNumber, flightNumberError, lastName,
          lastNameError, confirmationNumberLabel, reservationOrConfirmationNumber,
          reservationSearchNumberError, privacyPolicy, searchButton, searchMethods);
    }
    // getResourceName turns the int id into its full package:id/name form, so a missing search
    // button gives "Missing required view with ID: " followed by a name ending in
    // id/reservation_search_search_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Form with no parent: the root gets no layout params from a container and is attached nowhere.
   */
  @NonNull
  public static DomesticReservationSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DomesticReservationSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, inflate returns the layout's own root rather than parent, which
    // is the view bind needs; parent is still passed so the root's layout params are built for
    // that container.
    View root = inflater.inflate(R.layout.domestic_reservation_search, parent, false);
    // Attaching is done by hand afterwards; passing true requires a non-null parent, since addView
    // is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
