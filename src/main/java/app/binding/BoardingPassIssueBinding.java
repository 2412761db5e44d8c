/*
 * Holds direct references to the views of the R.layout.domestic_boarding_pass_issue layout, so
 * callers can use them without repeated lookups. Callers enter through inflate, which builds the
 * view tree and optionally attaches it, or through bind when the tree already exists. Both paths
 * end in bind, which looks up each of the 35 child ids in a fixed order and hands the results to
 * the private constructor. A binding is created only when every lookup succeeds; otherwise bind
 * throws. The toolbar child is stored as its own ToolbarBinding3 rather than as a raw view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.lanvelor.android.tabidachi.R;

/**
 * Every public field is final and set once by the constructor, so a binding always points at the
 * views of the one tree it was bound to. Binding a new tree means calling bind or inflate again
 * and replacing the old binding.
 */
public final class BoardingPassIssueBinding implements ViewBinding {
  /**
   * Root of the bound tree, exposed only through getRoot. bind puts the root view itself here, not
   * a child found by id.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView arrivalAirport;

  @NonNull
  public final RelativeLayout arrivalAirportArea;

  @NonNull
  public final TextView arrivalAirportLabel;

  @NonNull
  public final TextView boardingDate;

  @NonNull
  public final EditText boardingGroup;

  @NonNull
  public final LinearLayout boardingGroupLayout;

  @NonNull
  public final EditText boardingNumber;

  @NonNull
  public final Button boardingPassIssueButton;

  @NonNull
  public final LinearLayout bookDomesticFlightSubTabArea;

  @NonNull
  public final LinearLayout bookFlightsDomesticLayout;

  @NonNull
  public final Button bpTubButton;

  @NonNull
  public final LinearLayout departure;

  @NonNull
  public final TextView departureAirport;

  @NonNull
  public final RelativeLayout departureAirportArea;

  @NonNull
  public final TextView departureAirportLabel;

  @NonNull
  public final EditText departureTime;

  @NonNull
  public final LinearLayout departureTimeLayout;

  @NonNull
  public final EditText firstName;

  @NonNull
  public final EditText flightNumber;

  @NonNull
  public final EditText gate;

  @NonNull
  public final LinearLayout gateLayout;

  @NonNull
  public final EditText lastName;

  @NonNull
  public final RadioGroup memberTypeRadioGroup;

  @NonNull
  public final RadioButton radioAmcMember;

  @NonNull
  public final RadioButton radioNonMember;

  @NonNull
  public final EditText seat;

  @NonNull
  public final LinearLayout seatLayout;

  @NonNull
  public final Button standbyBpTabButton;

  @NonNull
  public final EditText standbyNum;

  @NonNull
  public final LinearLayout standbyNumLayout;

  @NonNull
  public final EditText status;

  @NonNull
  public final ImageView switchAirports;

  /**
   * Holds the nested binding that bind builds from the view with id toolbar, so the toolbar's own
   * children are reached through this object rather than through a View.
   */
  @NonNull
  public final ToolbarBinding3 toolbar;

  @NonNull
  public final TextView waitingSeat;

  @NonNull
  public final LinearLayout waitingSeatLayout;

  /**
   * Private, so instances come only from bind. Many parameters share a type, for example TextView
   * or EditText, so swapping two arguments in the call from bind would still compile but wire the
   * wrong views to the fields. The argument order there must match this parameter list exactly.
   */
  private BoardingPassIssueBinding(@NonNull LinearLayout rootView, @NonNull TextView arrivalAirport,
      @NonNull RelativeLayout arrivalAirportArea, @NonNull TextView arrivalAirportLabel,
      @NonNull TextView boardingDate, @NonNull EditText boardingGroup,
      @NonNull LinearLayout boardingGroupLayout, @NonNull EditText boardingNumber,
      @NonNull Button boardingPassIssueButton,
      @NonNull LinearLayout bookDomesticFlightSubTabArea,
      @NonNull LinearLayout bookFlightsDomesticLayout, @NonNull Button bpTubButton,
      @NonNull LinearLayout departure, @NonNull TextView departureAirport,
      @NonNull RelativeLayout departureAirportArea, @NonNull TextView departureAirportLabel,
      @NonNull EditText departureTime, @NonNull LinearLayout departureTimeLayout,
      @NonNull EditText firstName, @NonNull EditText flightNumber, @NonNull EditText gate,
      @NonNull LinearLayout gateLayout, @NonNull EditText lastName,
      @NonNull RadioGroup memberTypeRadioGroup, @NonNull RadioButton radioAmcMember,
      @NonNull RadioButton radioNonMember, @NonNull EditText seat,
      @NonNull LinearLayout seatLayout, @NonNull Button standbyBpTabButton,
      @NonNull EditText standbyNum, @NonNull LinearLayout standbyNumLayout,
      @NonNull EditText status, @NonNull ImageView switchAirports, 
      @NonNull ToolbarBinding3 toolbar, @NonNull TextView waitingSeat,
      @NonNull LinearLayout waitingSeatLayout) {
    this.rootView = rootView;
    this.arrivalAirport = arrivalAirport;
    this.arrivalAirportArea = arrivalAirportArea;
    this.arrivalAirportLabel = arrivalAirportLabel;
    this.boardingDate = boardingDate;
    this.boardingGroup = boardingGroup;
    this.boardingGroupLayout = boardingGroupLayout;
    this.boardingNumber = boardingNumber;
    this.boardingPassIssueButton = boardingPassIssueButton;
    this.bookDomesticFlightSubTabArea = bookDomesticFlightSubTabArea;
    this.bookFlightsDomesticLayout = bookFlightsDomesticLayout;
    this.bpTubButton = bpTubButton;
    this.departure = departure;
    this.departureAirport = departureAirport;
    this.departureAirportArea = departureAirportArea;
    this.departureAirportLabel = departureAirportLabel;
    this.departureTime = departureTime;
    this.departureTimeLayout = departureTimeLayout;
    this.firstName = firstName;
    this.flightNumber = flightNumber;
    this.gate = gate;
    this.gateLayout = gateLayout;
    this.lastName = lastName;
    this.memberTypeRadioGroup = memberTypeRadioGroup;
    this.radioAmcMember = radioAmcMember;
    this.radioNonMember = radioNonMember;
    this.seat = seat;
    this.seatLayout = seatLayout;
    this.standbyBpTabButton = standbyBpTabButton;
    this.standbyNum = standbyNum;
    this.standbyNumLayout = standbyNumLayout;
    this.status = status;
    this.switchAirports = switchAirports;
    this.toolbar = toolbar;
    this.waitingSeat = waitingSeat;
    this.waitingSeatLayout = waitingSeatLayout;
  }

  /**
   * Returns the same object bind cast to LinearLayout. The narrowed return type lets callers use
   * it as a LinearLayout without a cast of their own.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching. With no parent, the inflater has nothing to
   * build layout params from, so the layout_* attributes on the layout's root element are not
   * applied.
   */
  @NonNull
  public static BoardingPassIssueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the new root is added to it
   * directly. When it is false, parent is used only to build the root's layout params.
   */
  @NonNull
  public static BoardingPassIssueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view, so it returns the layout's own
    // root rather than the parent. bind therefore always receives that root, and attaching, when
    // requested, is done explicitly on the next lines.
    View root = inflater.inflate(R.layout.domestic_boarding_pass_issue, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds a tree that already exists, such as one inflated elsewhere or restored by a fragment. It
   * never returns null: it either returns a complete binding or throws.
   */
  @NonNull
  public static BoardingPassIssueBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id still in "id".
    int id;
    // The return inside this labelled block is reached only when every lookup succeeds, so
    // reaching the code after the block always means a failure. Lookups run in the listed order
    // and stop at the first null. For example, if both seat and status are absent, only seat is
    // reported, because its lookup comes first.
    missingId: {
      id = R.id.arrival_airport;
      // The result type is inferred from the variable's type. If the view with this id exists but
      // is a different class, the assignment fails with a ClassCastException rather than breaking
      // to the missing-id report.
      TextView arrivalAirport = ViewBindings.findChildViewById(rootView, id);
      if (arrivalAirport == null) {
        break missingId;
      }

      id = R.id.arrival_airport_area;
      RelativeLayout arrivalAirportArea = ViewBindings.findChildViewById(rootView, id);
      if (arrivalAirportArea == null) {
        break missingId;
      }

      id = R.id.arrival_airport_label;
      TextView arrivalAirportLabel = ViewBindings.findChildViewById(rootView, id);
      if (arrivalAirportLabel == null) {
        break missingId;
      }

      id = R.id.boarding_date;
      TextView boardingDate = ViewBindings.findChildViewById(rootView, id);
      if (boardingDate == null) {
        break missingId;
      }

      id = R.id.boarding_group;
      EditText boardingGroup = ViewBindings.findChildViewById(rootView, id);
      if (boardingGroup == null) {
        break missingId;
      }

      id = R.id.boarding_group_layout;
      LinearLayout boardingGroupLayout = ViewBindings.findChildViewById(rootView, id);
      if (boardingGroupLayout == null) {
        break missingId;
      }

      id = R.id.boarding_number;
      EditText boardingNumber = ViewBindings.findChildViewById(rootView, id);
      if (boardingNumber == null) {
        break missingId;
      }

      id = R.id.boarding_pass_issue_button;
      Button boardingPassIssueButton = ViewBindings.findChildViewById(rootView, id);
      if (boardingPassIssueButton == null) {
        break missingId;
      }

      id = R.id.book_domestic_flight_sub_tab_area;
      LinearLayout bookDomesticFlightSubTabArea = ViewBindings.findChildViewById(rootView, id);
      if (bookDomesticFlightSubTabArea == null) {
        break missingId;
      }

      id = R.id.book_flights_domestic_layout;
      LinearLayout bookFlightsDomesticLayout = ViewBindings.findChildViewById(rootView, id);
      if (bookFlightsDomesticLayout == null) {
        break missingId;
      }

      id = R.id.bp_tub_button;
      Button bpTubButton = ViewBindings.findChildViewById(rootView, id);
      if (bpTubButton == null) {
        break missingId;
      }

      id = R.id.departure;
      LinearLayout departure = ViewBindings.findChildViewById(rootView, id);
      if (departure == null) {
        break missingId;
      }

      id = R.id.departure_airport;
      TextView departureAirport = ViewBindings.findChildViewById(rootView, id);
      if (departureAirport == null) {
        break missingId;
      }

      id = R.id.departure_airport_area;
      RelativeLayout departureAirportArea = ViewBindings.findChildViewById(rootView, id);
      if (departureAirportArea == null) {
        break missingId;
      }

      id = R.id.departure_airport_label;
      TextView departureAirportLabel = ViewBindings.findChildViewById(rootView, id);
      if (departureAirportLabel == null) {
        break missingId;
      }

      id = R.id.departure_time;
      EditText departureTime = ViewBindings.findChildViewById(rootView, id);
      if (departureTime == null) {
        break missingId;
      }

      id = R.id.departure_time_layout;
      LinearLayout departureTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (departureTimeLayout == null) {
        break missingId;
      }

      id = R.id.first_name;
      EditText firstName = ViewBindings.findChildViewById(rootView, id);
      if (firstName == null) {
        break missingId;
      }

      id = R.id.flight_number;
      EditText flightNumber = ViewBindings.findChildViewById(rootView, id);
      if (flightNumber == null) {
        break missingId;
      }

      id = R.id.gate;
      EditText gate = ViewBindings.findChildViewById(rootView, id);
      if (gate == null) {
        break missingId;
      }

      id = R.id.gate_layout;
      LinearLayout gateLayout = ViewBindings.findChildViewById(rootView, id);
      if (gateLayout == null) {
        break missingId;
      }

      id = R.id.last_name;
      EditText lastName = ViewBindings.findChildViewById(rootView, id);
      if (lastName == null) {
        break missingId;
      }

      id = R.id.member_type_radio_group;
      RadioGroup memberTypeRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (memberTypeRadioGroup == null) {
        break missingId;
      }

      id = R.id.radio_amc_member;
      RadioButton radioAmcMember = ViewBindings.findChildViewById(rootView, id);
      if (radioAmcMember == null) {
        break missingId;
      }

      id = R.id.radio_non_member;
      RadioButton radioNonMember = ViewBindings.findChildViewById(rootView, id);
      if (radioNonMember == null) {
        break missingId;
      }

      id = R.id.seat;
      EditText seat = ViewBindings.findChildViewById(rootView, id);
      if (seat == null) {
        break missingId;
      }

      id = R.id.seat_layout;
      LinearLayout seatLayout = ViewBindings.findChildViewById(rootView, id);
      if (seatLayout == null) {
        break missingId;
      }

      id = R.id.standby_bp_tab_button;
      Button standbyBpTabButton = ViewBindings.findChildViewById(rootView, id);
      if (standbyBpTabButton == null) {
        break missingId;
      }

      id = R.id.standby_num;
      EditText standbyNum = ViewBindings.findChildViewById(rootView, id);
      if (standbyNum == null) {
        break missingId;
      }

      id = R.id.standby_num_layout;
      LinearLayout standbyNumLayout = ViewBindings.findChildViewById(rootView, id);
      if (standbyNumLayout == null) {
        break missingId;
      }

      id = R.id.status;
      EditText status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.switch_airports;
      ImageView switchAirports = ViewBindings.findChildViewById(rootView, id);
      if (switchAirports == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Looked up as a plain View because only ToolbarBinding3.bind needs it. Its concrete type is
      // not checked here.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar is bound in the middle of the sequence. If this nested bind throws, that
      // exception leaves this method directly, and the lookups for the waiting-seat views below
      // never run.
      ToolbarBinding3 binding_toolbar = ToolbarBinding3.bind(toolbar);

      id = R.id.waiting_seat;
      TextView waitingSeat = ViewBindings.findChildViewById(rootView, id);
      if (waitingSeat == null) {
        break missingId;
      }

      id = R.id.waiting_seat_layout;
      LinearLayout waitingSeatLayout = ViewBindings.findChildViewById(rootView, id);
      if (waitingSeatLayout == null) {
        break missingId;
      }

      // The root is cast only after all children are found. A root that is not a LinearLayout
      // therefore fails here with a ClassCastException, never with the missing-id message.
      return new BoardingPassIssueBinding((LinearLayout) rootView, arrivalAirport,
          arrivalAirportArea, arrivalAirportLabel, boardingDate, boardingGroup,
          boardingGroupLayout, boardingNumber, boardingPassIssueButton,
          bookDomesticFlightSubTabArea, bookFlightsDomesticLayout, bpTubButton, departure,
          departureAirport, departureAirportArea, departureAirportLabel, departureTime,
          departureTimeLayout, firstName, flightNumber, gate, gateLayout, lastName,
          memberTypeRadioGroup, radioAmcMember, radioNonMember, seat, seatLayout,
          standbyBpTabButton, standbyNum, standbyNumLayout, status, switchAirports,
          binding_toolbar, waitingSeat, waitingSeatLayout);
    }
    // Converts the numeric id left in id into its full package:type/entry resource name, so the
    // message names the view, for example ending in id/seat, instead of showing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing, rather than returning null, guarantees that callers of inflate and bind never hold
    // a partial binding with null fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
