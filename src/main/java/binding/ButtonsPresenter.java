/*
 * Holds typed references to the views of the book_domestic_flights layout, so callers can reach
 * each control without doing their own lookups. Callers get an instance from inflate, which builds
 * the layout and hands its root to bind, or they call bind directly on a root that is already
 * inflated. bind looks up every required view by ID in a fixed order and throws a
 * NullPointerException naming the first ID it cannot find. Only when every lookup succeeds does it
 * call the private constructor, so each view field of a built instance refers to a view that was
 * found. getRoot then returns the ConstraintLayout root for placing on screen.
 */
package binding;

import android.view.LayoutInflater;
import app.binding.DividerLineBinding;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.lanvelor.android.tabidachi.R;

/**
 * book_domestic_flights.xml
 */
public final class ButtonsPresenter implements ViewBinding {
    /**
     * Root of the bound hierarchy. bind casts the view it was given to ConstraintLayout, so the
     * layout's outermost element must be one. It is kept private and exposed only through getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RelativeLayout arrivalAirportArea;

    @NonNull
    public final TextView arrivalAirportLabel;

    @NonNull
    public final TextView arrivalAirportText;

    @NonNull
    public final RelativeLayout boardingClassArea;

    @NonNull
    public final TextView boardingClassLabel;

    @NonNull
    public final TextView boardingClassText;

    @NonNull
    public final RelativeLayout boardingDateArea;

    @NonNull
    public final TextView boardingDateLabel;

    @NonNull
    public final TextView boardingDateText;

    @NonNull
    public final RelativeLayout boardingNumberOfPersonArea;

    @NonNull
    public final TextView boardingNumberOfPersonLabel;

    @NonNull
    public final TextView boardingNumberOfPersonText;

    /**
     * Holds the DividerLineBinding made from the divider view rather than the view itself, so
     * callers go through that binding's members instead of a raw View.
     */
    @NonNull
    public final DividerLineBinding bookDomesticFlightDividerLine;

    @NonNull
    public final LinearLayout maasPfLinkEnglishArea;

    @NonNull
    public final TextView maasPfLinkForEnglish;

    @NonNull
    public final TextView maasPfLinkForJapanese;

    @NonNull
    public final LinearLayout maasPfLinkJapaneseArea;

    @NonNull
    public final LinearLayout subTabArea;

    @NonNull
    public final Button awardTabButton;

    /**
     * Typed as plain View because bind looks it up as View, so callers can only use View methods
     * on it unless they cast.
     */
    @NonNull
    public final View campaignBannerBlank;

    @NonNull
    public final RecyclerView campaignBannerRecyclerView;

    @NonNull
    public final Button oneWayTabButton;

    @NonNull
    public final Button roundTripTabButton;

    @NonNull
    public final Button bookFlightsButton;

    @NonNull
    public final LinearLayout bookFlightsDomesticLayout;

    @NonNull
    public final LinearLayout bookFlightsTravelArea;

    @NonNull
    public final ImageView changeAirportsImageView;

    @NonNull
    public final LinearLayout departure;

    @NonNull
    public final RelativeLayout departureAirportArea;

    @NonNull
    public final TextView departureAirportLabel;

    @NonNull
    public final TextView departureAirportText;

    @NonNull
    public final LinearLayout passengerAndClassArea;

    @NonNull
    public final RadioButton radioRound;

    @NonNull
    public final RadioButton radioSector;

    @NonNull
    public final RadioGroup travelTypeRadioGroup;

    @NonNull
    public final CheckBox viaOkinawaCheckBox;

    @NonNull
    public final LinearLayout viaOkinawaCheckBoxArea;

    /**
     * Private, so bind, called directly or through inflate, is the only way to get an instance,
     * and every argument has already been found before this runs. The call in bind passes
     * arguments by position, and many parameters share a type. Swapping two TextViews would still
     * compile but would bind the wrong widget. When adding a view, change the field, this
     * parameter list, the assignment, and the lookup and argument in bind together.
     */
    private ButtonsPresenter(@NonNull ConstraintLayout rootView, @NonNull RelativeLayout arrivalAirportArea,
                             @NonNull TextView arrivalAirportLabel, @NonNull TextView arrivalAirportText, @NonNull RelativeLayout boardingClassArea,
                             @NonNull TextView boardingClassLabel, @NonNull TextView boardingClassText,
                             @NonNull RelativeLayout boardingDateArea, @NonNull TextView boardingDateLabel,
                             @NonNull TextView boardingDateText, @NonNull RelativeLayout boardingNumberOfPersonArea,
                             @NonNull TextView boardingNumberOfPersonLabel, @NonNull TextView boardingNumberOfPersonText,
                             @NonNull DividerLineBinding bookDomesticFlightDividerLine, @NonNull LinearLayout maasPfLinkEnglishArea,
                             @NonNull TextView maasPfLinkForEnglish, @NonNull TextView maasPfLinkForJapanese,
                             @NonNull LinearLayout maasPfLinkJapaneseArea, @NonNull LinearLayout subTabArea,
                             @NonNull Button awardTabButton, @NonNull View campaignBannerBlank,
                             @NonNull RecyclerView campaignBannerRecyclerView, @NonNull Button oneWayTabButton,
                             @NonNull Button roundTripTabButton, @NonNull Button bookFlightsButton,
                             @NonNull LinearLayout bookFlightsDomesticLayout, @NonNull LinearLayout bookFlightsTravelArea,
                             @NonNull ImageView changeAirportsImageView, @NonNull LinearLayout departure,
                             @NonNull RelativeLayout departureAirportArea, @NonNull TextView departureAirportLabel,
                             @NonNull TextView departureAirportText, @NonNull LinearLayout passengerAndClassArea,
                             @NonNull RadioButton radioRound, @NonNull RadioButton radioSector,
                             @NonNull RadioGroup travelTypeRadioGroup, @NonNull CheckBox viaOkinawaCheckBox,
                             @NonNull LinearLayout viaOkinawaCheckBoxArea) {
        // Plain assignments with no checks; the non-null guarantee comes from the lookups in bind.
        this.rootView = rootView;
        this.arrivalAirportArea = arrivalAirportArea;
        this.arrivalAirportLabel = arrivalAirportLabel;
        this.arrivalAirportText = arrivalAirportText;
        this.boardingClassArea = boardingClassArea;
        this.boardingClassLabel = boardingClassLabel;
        this.boardingClassText = boardingClassText;
        this.boardingDateArea = boardingDateArea;
        this.boardingDateLabel = boardingDateLabel;
        this.boardingDateText = boardingDateText;
        this.boardingNumberOfPersonArea = boardingNumberOfPersonArea;
        this.boardingNumberOfPersonLabel = boardingNumberOfPersonLabel;
        this.boardingNumberOfPersonText = boardingNumberOfPersonText;
        this.bookDomesticFlightDividerLine = bookDomesticFlightDividerLine;
        this.maasPfLinkEnglishArea = maasPfLinkEnglishArea;
        this.maasPfLinkForEnglish = maasPfLinkForEnglish;
        this.maasPfLinkForJapanese = maasPfLinkForJapanese;
        this.maasPfLinkJapaneseArea = maasPfLinkJapaneseArea;
        this.subTabArea = subTabArea;
        this.awardTabButton = awardTabButton;
        this.campaignBannerBlank = campaignBannerBlank;
        this.campaignBannerRecyclerView = campaignBannerRecyclerView;
        this.oneWayTabButton = oneWayTabButton;
        this.roundTripTabButton = roundTripTabButton;
        this.bookFlightsButton = bookFlightsButton;
        this.bookFlightsDomesticLayout = bookFlightsDomesticLayout;
        this.bookFlightsTravelArea = bookFlightsTravelArea;
        this.changeAirportsImageView = changeAirportsImageView;
        this.departure = departure;
        this.departureAirportArea = departureAirportArea;
        this.departureAirportLabel = departureAirportLabel;
        this.departureAirportText = departureAirportText;
        this.passengerAndClassArea = passengerAndClassArea;
        this.radioRound = radioRound;
        this.radioSector = radioSector;
        this.travelTypeRadioGroup = travelTypeRadioGroup;
        this.viaOkinawaCheckBox = viaOkinawaCheckBox;
        this.viaOkinawaCheckBoxArea = viaOkinawaCheckBoxArea;
    }

    /**
     * Returns the same root instance that bind received. After inflate with attachToParent true,
     * this view already has a parent, and adding it to another ViewGroup throws
     * IllegalStateException.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates book_domestic_flights and binds it. A non-null parent lets the inflater build the
     * root's layout params for that parent. parent must be non-null whenever attachToParent is
     * true, because the attach step calls addView on it.
     */
    @NonNull
    public static ButtonsPresenter inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attach set to false, so the return value is the layout's own root
        // rather than the parent. That keeps bind receiving the ConstraintLayout it casts to.
        // Attaching is done separately below.
        View root = inflater.inflate(R.layout.book_domestic_flights, parent, false);
        // Attaching happens before bind runs. If bind then throws for a missing view, the root
        // stays added to the parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Resolves every required child of an inflated root. Each step stores the ID in the shared id
     * variable before the lookup, then leaves the labeled block on the first null, so the code
     * after the block always sees the ID that failed. Example: if the layout has the six arrival
     * and class views but lacks boarding_date_area, the seventh lookup breaks with id equal to
     * R.id.boarding_date_area, and the message names that entry.
     */
    @NonNull
    public static ButtonsPresenter bind(@NonNull View rootView) {
        // Declared outside the block so that its last value survives the break and is read when
        // building the error message. It is assigned before each lookup, never after.
        int id;
        // Labeled block used as an early exit. Every break jumps past the return to the throw
        // below, while the normal path returns from inside the block, so the throw is reached only
        // when a view is missing.
        missingId: {
            // 空港を選択するentryが含まれたrelative layout
            id = R.id.arrival_airport_area;
            // findChildViewById returns null when no view under rootView carries this ID. The
            // result is assigned to the declared widget type, so a view with this ID but a
            // different class fails here with a ClassCastException instead of the missing-view
            // exception.
            RelativeLayout arrivalAirportArea = ViewBindings.findChildViewById(rootView, id);
            if (arrivalAirportArea == null) {
                break missingId;
            }

            // 到着空港を選択するentryのlabel
            id = R.id.arrival_airport_label;
            TextView arrivalAirportLabel = ViewBindings.findChildViewById(rootView, id);
            if (arrivalAirportLabel == null) {
                break missingId;
            }

            // 到着空港を選択するentryの文字
            id = R.id.arrival_airport_text_view;
            // The ID ends in _text_view while the field is arrivalAirportText; search the layout
            // by the ID, not by the field name.
            TextView arrivalAirportText = ViewBindings.findChildViewById(rootView, id);
            if (arrivalAirportText == null) {
                break missingId;
            }

            // 搭乗クラスを選択するentryが含まれたrelative layout
            id = R.id.boarding_class_area;
            RelativeLayout boardingClassArea = ViewBindings.findChildViewById(rootView, id);
            if (boardingClassArea == null) {
                break missingId;
            }

            // 搭乗クラスを選択するentryのlabel
            id = R.id.boarding_class_label_text_view;
            // Here the ID is boarding_class_label_text_view for the field boardingClassLabel; the
            // later date and person labels follow the same pattern.
            TextView boardingClassLabel = ViewBindings.findChildViewById(rootView, id);
            if (boardingClassLabel == null) {
                break missingId;
            }

            // 搭乗クラスを選択するentryの文字
            id = R.id.boarding_class_text_view;
            TextView boardingClassText = ViewBindings.findChildViewById(rootView, id);
            if (boardingClassText == null) {
                break missingId;
            }

            // 搭乗日を選択するentryが含まれたrelative layout
            id = R.id.boarding_date_area;
            RelativeLayout boardingDateArea = ViewBindings.findChildViewById(rootView, id);
            if (boardingDateArea == null) {
                break missingId;
            }

            // 搭乗日を選択するentryのlabel
            id = R.id.boarding_date_label_text_view;
            TextView boardingDateLabel = ViewBindings.findChildViewById(rootView, id);
            if (boardingDateLabel == null) {
                break missingId;
            }

            // 搭乗日を選択するentryの文字
            id = R.id.boarding_date_text_view;
            TextView boardingDateText = ViewBindings.findChildViewById(rootView, id);
            if (boardingDateText == null) {
                break missingId;
            }

            // 搭乗人数を選択するentryが含まれたrelative layout
            id = R.id.boarding_number_of_person_area;
            RelativeLayout boardingNumberOfPersonArea = ViewBindings.findChildViewById(rootView, id);
            if (boardingNumberOfPersonArea == null) {
                break missingId;
            }

            // 搭乗人数を選択するentryのlabel
            id = R.id.boarding_number_of_person_label_text_view;
            TextView boardingNumberOfPersonLabel = ViewBindings.findChildViewById(rootView, id);
            if (boardingNumberOfPersonLabel == null) {
                break missingId;
            }

            // 搭乗人数を選択するentryの文字
            id = R.id.boarding_number_of_person_text_view;
            TextView boardingNumberOfPersonText = ViewBindings.findChildViewById(rootView, id);
            if (boardingNumberOfPersonText == null) {
                break missingId;
            }

            // 線
            id = R.id.book_domestic_flight_divider_line;
            // Looked up as plain View because only DividerLineBinding needs it. A missing divider
            // breaks with this ID before any nested binding is attempted.
            View bookDomesticFlightDividerLine = ViewBindings.findChildViewById(rootView, id);
            if (bookDomesticFlightDividerLine == null) {
                break missingId;
            }
            // The nested binding is built right away, so DividerLineBinding.bind runs even if a
            // later lookup in this method fails. Only the binding is passed to the constructor;
            // the raw view is not stored.
            DividerLineBinding bookDomesticFlightDividerLineBinding = DividerLineBinding.bind(bookDomesticFlightDividerLine);

            // From here the IDs carry a book_domestic_flight_ or book_domestic_flights_ prefix
            // that the field names drop. For example, maasPfLinkEnglishArea comes from
            // book_domestic_flight_maas_pf_link_english_area.
            id = R.id.book_domestic_flight_maas_pf_link_english_area;
            LinearLayout maasPfLinkEnglishArea = ViewBindings.findChildViewById(rootView, id);
            if (maasPfLinkEnglishArea == null) {
                break missingId;
            }

            id = R.id.book_domestic_flight_maas_pf_link_for_english;
            TextView maasPfLinkForEnglish = ViewBindings.findChildViewById(rootView, id);
            if (maasPfLinkForEnglish == null) {
                break missingId;
            }

            id = R.id.book_domestic_flight_maas_pf_link_for_japanese;
            TextView maasPfLinkForJapanese = ViewBindings.findChildViewById(rootView, id);
            if (maasPfLinkForJapanese == null) {
                break missingId;
            }

            id = R.id.book_domestic_flight_maas_pf_link_japanese_area;
            LinearLayout maasPfLinkJapaneseArea = ViewBindings.findChildViewById(rootView, id);
            if (maasPfLinkJapaneseArea == null) {
                break missingId;
            }

            id = R.id.book_domestic_flight_sub_tab_area;
            LinearLayout subTabArea = ViewBindings.findChildViewById(rootView, id);
            if (subTabArea == null) {
                break missingId;
            }

            // These IDs use the plural flights_ prefix, unlike the singular flight_ prefix above.
            // Getting the prefix wrong makes the lookup return null and end in the exception
            // below.
            id = R.id.book_domestic_flights_award_tab_button;
            Button awardTabButton = ViewBindings.findChildViewById(rootView, id);
            if (awardTabButton == null) {
                break missingId;
            }

            id = R.id.book_domestic_flights_campaign_banner_blank;
            View campaignBannerBlank = ViewBindings.findChildViewById(rootView, id);
            if (campaignBannerBlank == null) {
                break missingId;
            }

            // Only found here; no adapter is attached by this class, so that is left to the
            // caller.
            id = R.id.book_domestic_flights_campaign_banner_recycler_view;
            RecyclerView campaignBannerRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (campaignBannerRecyclerView == null) {
                break missingId;
            }

            id = R.id.book_domestic_flights_one_way_tab_button;
            Button oneWayTabButton = ViewBindings.findChildViewById(rootView, id);
            if (oneWayTabButton == null) {
                break missingId;
            }

            id = R.id.book_domestic_flights_round_trip_tab_button;
            Button roundTripTabButton = ViewBindings.findChildViewById(rootView, id);
            if (roundTripTabButton == null) {
                break missingId;
            }

            id = R.id.book_flights_button;
            Button bookFlightsButton = ViewBindings.findChildViewById(rootView, id);
            if (bookFlightsButton == null) {
                break missingId;
            }

            id = R.id.book_flights_domestic_layout;
            LinearLayout bookFlightsDomesticLayout = ViewBindings.findChildViewById(rootView, id);
            if (bookFlightsDomesticLayout == null) {
                break missingId;
            }

            id = R.id.book_flights_travel_area;
            LinearLayout bookFlightsTravelArea = ViewBindings.findChildViewById(rootView, id);
            if (bookFlightsTravelArea == null) {
                break missingId;
            }

            id = R.id.change_airports_image_view;
            ImageView changeAirportsImageView = ViewBindings.findChildViewById(rootView, id);
            if (changeAirportsImageView == null) {
                break missingId;
            }

            // Field and ID are both just departure. It is a LinearLayout distinct from
            // departureAirportArea, which is looked up next.
            id = R.id.departure;
            LinearLayout departure = ViewBindings.findChildViewById(rootView, id);
            if (departure == null) {
                break missingId;
            }

            // 出発空港を選択するentryが含まれたrelative layout
            id = R.id.departure_airport_area;
            RelativeLayout departureAirportArea = ViewBindings.findChildViewById(rootView, id);
            if (departureAirportArea == null) {
                break missingId;
            }

            // 出発空港を選択するentryのlabel
            id = R.id.departure_airport_label;
            TextView departureAirportLabel = ViewBindings.findChildViewById(rootView, id);
            if (departureAirportLabel == null) {
                break missingId;
            }

            // 出発空港を選択するentryの文字
            id = R.id.departure_airport_text_view;
            TextView departureAirportText = ViewBindings.findChildViewById(rootView, id);
            if (departureAirportText == null) {
                break missingId;
            }

            // The field drops the domestic_flight_booking_ prefix of its ID.
            id = R.id.domestic_flight_booking_passenger_and_class_area;
            LinearLayout passengerAndClassArea = ViewBindings.findChildViewById(rootView, id);
            if (passengerAndClassArea == null) {
                break missingId;
            }

            // radio_round and radio_sector are looked up on their own; nothing here checks that
            // they sit inside travel_type_radio_group.
            id = R.id.radio_round;
            RadioButton radioRound = ViewBindings.findChildViewById(rootView, id);
            if (radioRound == null) {
                break missingId;
            }

            id = R.id.radio_sector;
            RadioButton radioSector = ViewBindings.findChildViewById(rootView, id);
            if (radioSector == null) {
                break missingId;
            }

            id = R.id.travel_type_radio_group;
            RadioGroup travelTypeRadioGroup = ViewBindings.findChildViewById(rootView, id);
            if (travelTypeRadioGroup == null) {
                break missingId;
            }

            id = R.id.via_okinawa_check_box;
            CheckBox viaOkinawaCheckBox = ViewBindings.findChildViewById(rootView, id);
            if (viaOkinawaCheckBox == null) {
                break missingId;
            }

            // Last required lookup; passing this check means every view in the sequence was found.
            id = R.id.via_okinawa_check_box_area;
            LinearLayout viaOkinawaCheckBoxArea = ViewBindings.findChildViewById(rootView, id);
            if (viaOkinawaCheckBoxArea == null) {
                break missingId;
            }

            // The cast assumes the root is a ConstraintLayout. Any other root can pass all lookups
            // and still fail here with a ClassCastException rather than the missing-view
            // exception. Arguments must stay in the constructor's parameter order.
            return new ButtonsPresenter((ConstraintLayout) rootView, arrivalAirportArea,
                    arrivalAirportLabel, arrivalAirportText, boardingClassArea, boardingClassLabel,
                    boardingClassText, boardingDateArea, boardingDateLabel, boardingDateText,
                    boardingNumberOfPersonArea, boardingNumberOfPersonLabel,
                    boardingNumberOfPersonText, bookDomesticFlightDividerLineBinding,

                    maasPfLinkEnglishArea, maasPfLinkForEnglish, maasPfLinkForJapanese,
                    maasPfLinkJapaneseArea, subTabArea,

                    awardTabButton, campaignBannerBlank, campaignBannerRecyclerView,
                    oneWayTabButton, roundTripTabButton, bookFlightsButton,
                    bookFlightsDomesticLayout, bookFlightsTravelArea, changeAirportsImageView,
                    departure, departureAirportArea, departureAirportLabel, departureAirportText,
                    passengerAndClassArea, radioRound, radioSector, travelTypeRadioGroup,
                    viaOkinawaCheckBox, viaOkinawaCheckBoxArea);
        }
        // getResourceName turns the failed integer ID into its package:type/entry name, so the
        // message ends in id/arrival_airport_area, for example, instead of a bare number. It
        // throws Resources.NotFoundException if these resources do not know the ID.
        String missingId = rootView.getResources().getResourceName(id);
        // Reached only after a break. Every missing view raises the same NullPointerException
        // type, so callers can tell which view failed only from the message text.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
