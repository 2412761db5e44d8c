/*
 * Holds typed references to the required views of one layout, found below a root view that the
 * caller has already inflated. The static bind checks 29 ids in a fixed order, with each found
 * view nesting the next lookup. Only when all are present does it call the private constructor,
 * which copies them into public final fields. The root, cast to LinearLayout, fills both the
 * private rootView that getRoot returns and the public boardingTimelineTransitAreaLayout field.
 * The first missing id stops the lookups and becomes the message of a NullPointerException, so no
 * half-filled binding ever exists.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.lanvelor.android.tabidachi.R;
import jp.co.lanvelor.android.tabidachi.customwidgets.AutoResizeTextView;

/**
 * Implements ViewBinding, whose contract is getRoot. Instances never change once built, since
 * every field is final and set once in the constructor. There is no inflate method here, so the
 * view tree must come from elsewhere.
 */
public final class BoardingTimelineTransitAreaBinding implements ViewBinding {
    /**
     * Private, and reached only through getRoot. bind passes the cast root here, which is the same
     * object stored in boardingTimelineTransitAreaLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * First lookup in bind; if it fails, the exception names this id and no other view is checked.
     * Typed AutoResizeTextView, so the layout must place that class, or a subclass, at this id.
     */
    @NonNull
    public final AutoResizeTextView boardingTimelineTransitAreaAirportAccessNavigation;

    /**
     * Second lookup, also an AutoResizeTextView. A different widget class at this id makes the
     * typed assignment in bind throw ClassCastException instead of the missing-view exception.
     */
    @NonNull
    public final AutoResizeTextView boardingTimelineTransitAreaAirportMap;

    /**
     * Declared as a plain View, so any widget class at this id passes bind without a cast failure,
     * but only View methods are reachable through this field.
     */
    @NonNull
    public final View boardingTimelineTransitAreaAirportMapBlankView;

    /**
     * Fourth lookup. Any TextView subclass at this id satisfies the typed assignment in bind.
     */
    @NonNull
    public final TextView boardingTimelineTransitAreaAnotherPnrText;

    /**
     * Fifth lookup. As a LinearLayout, setting its visibility also hides or shows every child it
     * holds.
     */
    @NonNull
    public final LinearLayout boardingTimelineTransitAreaArrivalsHallArea;

    /**
     * Sixth lookup, another LinearLayout. Views inside it can still be bound as separate fields,
     * because each child is searched with findViewById, which walks its whole subtree.
     */
    @NonNull
    public final LinearLayout boardingTimelineTransitAreaButtonArea;

    /**
     * Seventh lookup. It is checked before the check-in area text, so if both ids are missing the
     * message names this one.
     */
    @NonNull
    public final LinearLayout boardingTimelineTransitAreaCheckInArea;

    /**
     * Eighth lookup, a TextView. It is searched from the root, not from the check-in area field,
     * so bind only needs it to lie somewhere below the root.
     */
    @NonNull
    public final TextView boardingTimelineTransitAreaCheckInAreaText;

    /**
     * Ninth lookup, a LinearLayout. Like every field here it stays non-null for the life of the
     * binding, so callers need no null check before using it.
     */
    @NonNull
    public final LinearLayout boardingTimelineTransitAreaDelayAttentionArea;

    /**
     * Tenth lookup, and the first of twelve flight-info views checked back to back, ending with
     * the flight id at the twenty-first.
     */
    @NonNull
    public final TextView boardingTimelineTransitAreaFlightInfoArrivalAirport;

    /**
     * Eleventh lookup, a TextView separate from the arrival airport field. bind requires both ids,
     * so a layout lacking either fails every bind call.
     */
    @NonNull
    public final TextView boardingTimelineTransitAreaFlightInfoArrivalSmallAirport;

    /**
     * Twelfth lookup, an ImageView. Any ImageView subclass binds, but a TextView at this id would
     * throw ClassCastException in bind.
     */
    @NonNull
    public final ImageView boardingTimelineTransitAreaFlightInfoArrivalTbdImageView;

    /**
     * Thirteenth lookup, a TextView. Its departure counterpart is the twentieth lookup, so a
     * layout missing both reports this one.
     */
    @NonNull
    public final TextView boardingTimelineTransitAreaFlightInfoArrivalTime;

    /**
     * Fourteenth lookup. The field order matches the constructor's parameter order, which bind
     * fills by position.
     */
    @NonNull
    public final TextView boardingTimelineTransitAreaFlightInfoBoardingDate;

    /**
     * Fifteenth lookup. It pairs by name with the arrival airport TextView, but bind ties them
     * together only in that both are required.
     */
    @NonNull
    public final TextView boardingTimelineTransitAreaFlightInfoDepartureAirport;

    /**
     * Sixteenth lookup, and one of only two RelativeLayout fields, the other being the title area.
     * A LinearLayout at this id fails the typed assignment in bind.
     */
    @NonNull
    public final RelativeLayout boardingTimelineTransitAreaFlightInfoDepartureAndArrivalTbdArea;

    /**
     * Seventeenth lookup, a LinearLayout. Its id differs from the RelativeLayout just above only
     * in its last word, so each id must carry its own class in the layout.
     */
    @NonNull
    public final LinearLayout boardingTimelineTransitAreaFlightInfoDepartureAndArrivalTimeArea;

    /**
     * Eighteenth lookup, a TextView on the departure side, mirroring the arrival small-airport
     * field at the eleventh lookup.
     */
    @NonNull
    public final TextView boardingTimelineTransitAreaFlightInfoDepartureSmallAirport;

    /**
     * Nineteenth lookup, an ImageView, mirroring the arrival ImageView at the twelfth lookup.
     */
    @NonNull
    public final ImageView boardingTimelineTransitAreaFlightInfoDepartureTbdImageView;

    /**
     * Twentieth lookup, a TextView. It must be a separate view from the arrival time, since each
     * id is searched and stored on its own.
     */
    @NonNull
    public final TextView boardingTimelineTransitAreaFlightInfoDepartureTime;

    /**
     * Twenty-first lookup, and the last one before bind casts the root. The cast runs only once
     * this id is found.
     */
    @NonNull
    public final TextView boardingTimelineTransitAreaFlightInfoFlightId;

    /**
     * Not looked up: bind casts the root view itself into this field, so it is the same object
     * that getRoot returns. The cast is needed because findChildViewById never matches the root.
     */
    @NonNull
    public final LinearLayout boardingTimelineTransitAreaLayout;

    /**
     * Twenty-second lookup, the third AutoResizeTextView. It is checked after the root cast, so a
     * root that is not a LinearLayout fails before this id is examined.
     */
    @NonNull
    public final AutoResizeTextView boardingTimelineTransitAreaMctLink;

    /**
     * Twenty-third lookup, and the only CardView. A different widget class at this id throws
     * ClassCastException in bind.
     */
    @NonNull
    public final CardView boardingTimelineTransitAreaNextSegment;

    /**
     * Twenty-fourth lookup, a LinearLayout searched from the root rather than from the CardView
     * field above.
     */
    @NonNull
    public final LinearLayout boardingTimelineTransitAreaNextSegmentCurrentArea;

    /**
     * Twenty-fifth lookup, a TextView. Like every field it is final, so if the view is later
     * replaced in the tree, this reference still points at the old one.
     */
    @NonNull
    public final TextView boardingTimelineTransitAreaSecurityText;

    /**
     * Twenty-sixth lookup. Its id name is a prefix of the title area's, but ids are matched as
     * exact integers, so both views must be present.
     */
    @NonNull
    public final TextView boardingTimelineTransitAreaTitle;

    /**
     * Twenty-seventh lookup, the second RelativeLayout field.
     */
    @NonNull
    public final RelativeLayout boardingTimelineTransitAreaTitleArea;

    /**
     * Twenty-eighth lookup. Its field name omits the Area word after Transit, so it sorts after
     * the others and is checked near the end.
     */
    @NonNull
    public final LinearLayout boardingTimelineTransitCurrentArea;

    /**
     * Last lookup; bind reaches the constructor call only when this one is found too.
     */
    @NonNull
    public final ImageView boardingTimelineTransitTitleCurrentAreaIcon;

    /**
     * Private, so bind is the only way to build an instance, and bind calls it only after every
     * lookup succeeds. Several parameters share a type and are passed by position, so their order
     * must stay aligned with the call in bind.
     */
    private BoardingTimelineTransitAreaBinding(@NonNull LinearLayout rootView, @NonNull AutoResizeTextView boardingTimelineTransitAreaAirportAccessNavigation, @NonNull AutoResizeTextView boardingTimelineTransitAreaAirportMap, @NonNull View boardingTimelineTransitAreaAirportMapBlankView, @NonNull TextView boardingTimelineTransitAreaAnotherPnrText, @NonNull LinearLayout boardingTimelineTransitAreaArrivalsHallArea, @NonNull LinearLayout boardingTimelineTransitAreaButtonArea, @NonNull LinearLayout boardingTimelineTransitAreaCheckInArea, @NonNull TextView boardingTimelineTransitAreaCheckInAreaText, @NonNull LinearLayout boardingTimelineTransitAreaDelayAttentionArea, @NonNull TextView boardingTimelineTransitAreaFlightInfoArrivalAirport, @NonNull TextView boardingTimelineTransitAreaFlightInfoArrivalSmallAirport, @NonNull ImageView boardingTimelineTransitAreaFlightInfoArrivalTbdImageView, @NonNull TextView boardingTimelineTransitAreaFlightInfoArrivalTime, @NonNull TextView boardingTimelineTransitAreaFlightInfoBoardingDate, @NonNull TextView boardingTimelineTransitAreaFlightInfoDepartureAirport, @NonNull RelativeLayout boardingTimelineTransitAreaFlightInfoDepartureAndArrivalTbdArea, @NonNull LinearLayout boardingTimelineTransitAreaFlightInfoDepartureAndArrivalTimeArea, @NonNull TextView boardingTimelineTransitAreaFlightInfoDepartureSmallAirport, @NonNull ImageView boardingTimelineTransitAreaFlightInfoDepartureTbdImageView, @NonNull TextView boardingTimelineTransitAreaFlightInfoDepartureTime, @NonNull TextView boardingTimelineTransitAreaFlightInfoFlightId, @NonNull LinearLayout boardingTimelineTransitAreaLayout, @NonNull AutoResizeTextView boardingTimelineTransitAreaMctLink, @NonNull CardView boardingTimelineTransitAreaNextSegment, @NonNull LinearLayout boardingTimelineTransitAreaNextSegmentCurrentArea, @NonNull TextView boardingTimelineTransitAreaSecurityText, @NonNull TextView boardingTimelineTransitAreaTitle, @NonNull RelativeLayout boardingTimelineTransitAreaTitleArea, @NonNull LinearLayout boardingTimelineTransitCurrentArea, @NonNull ImageView boardingTimelineTransitTitleCurrentAreaIcon) {
        // Receives the same object that bind also passes as boardingTimelineTransitAreaLayout.
        this.rootView = rootView;
        this.boardingTimelineTransitAreaAirportAccessNavigation = boardingTimelineTransitAreaAirportAccessNavigation;
        this.boardingTimelineTransitAreaAirportMap = boardingTimelineTransitAreaAirportMap;
        this.boardingTimelineTransitAreaAirportMapBlankView = boardingTimelineTransitAreaAirportMapBlankView;
        this.boardingTimelineTransitAreaAnotherPnrText = boardingTimelineTransitAreaAnotherPnrText;
        this.boardingTimelineTransitAreaArrivalsHallArea = boardingTimelineTransitAreaArrivalsHallArea;
        this.boardingTimelineTransitAreaButtonArea = boardingTimelineTransitAreaButtonArea;
        this.boardingTimelineTransitAreaCheckInArea = boardingTimelineTransitAreaCheckInArea;
        this.boardingTimelineTransitAreaCheckInAreaText = boardingTimelineTransitAreaCheckInAreaText;
        this.boardingTimelineTransitAreaDelayAttentionArea = boardingTimelineTransitAreaDelayAttentionArea;
        this.boardingTimelineTransitAreaFlightInfoArrivalAirport = boardingTimelineTransitAreaFlightInfoArrivalAirport;
        this.boardingTimelineTransitAreaFlightInfoArrivalSmallAirport = boardingTimelineTransitAreaFlightInfoArrivalSmallAirport;
        this.boardingTimelineTransitAreaFlightInfoArrivalTbdImageView = boardingTimelineTransitAreaFlightInfoArrivalTbdImageView;
        this.boardingTimelineTransitAreaFlightInfoArrivalTime = boardingTimelineTransitAreaFlightInfoArrivalTime;
        this.boardingTimelineTransitAreaFlightInfoBoardingDate = boardingTimelineTransitAreaFlightInfoBoardingDate;
        this.boardingTimelineTransitAreaFlightInfoDepartureAirport = boardingTimelineTransitAreaFlightInfoDepartureAirport;
        this.boardingTimelineTransitAreaFlightInfoDepartureAndArrivalTbdArea = boardingTimelineTransitAreaFlightInfoDepartureAndArrivalTbdArea;
        this.boardingTimelineTransitAreaFlightInfoDepartureAndArrivalTimeArea = boardingTimelineTransitAreaFlightInfoDepartureAndArrivalTimeArea;
        this.boardingTimelineTransitAreaFlightInfoDepartureSmallAirport = boardingTimelineTransitAreaFlightInfoDepartureSmallAirport;
        this.boardingTimelineTransitAreaFlightInfoDepartureTbdImageView = boardingTimelineTransitAreaFlightInfoDepartureTbdImageView;
        this.boardingTimelineTransitAreaFlightInfoDepartureTime = boardingTimelineTransitAreaFlightInfoDepartureTime;
        this.boardingTimelineTransitAreaFlightInfoFlightId = boardingTimelineTransitAreaFlightInfoFlightId;
        this.boardingTimelineTransitAreaLayout = boardingTimelineTransitAreaLayout;
        this.boardingTimelineTransitAreaMctLink = boardingTimelineTransitAreaMctLink;
        this.boardingTimelineTransitAreaNextSegment = boardingTimelineTransitAreaNextSegment;
        this.boardingTimelineTransitAreaNextSegmentCurrentArea = boardingTimelineTransitAreaNextSegmentCurrentArea;
        this.boardingTimelineTransitAreaSecurityText = boardingTimelineTransitAreaSecurityText;
        this.boardingTimelineTransitAreaTitle = boardingTimelineTransitAreaTitle;
        this.boardingTimelineTransitAreaTitleArea = boardingTimelineTransitAreaTitleArea;
        this.boardingTimelineTransitCurrentArea = boardingTimelineTransitCurrentArea;
        this.boardingTimelineTransitTitleCurrentAreaIcon = boardingTimelineTransitTitleCurrentAreaIcon;
    }

    /**
     * Returns the view bind started from rather than a looked-up child; code that attaches or
     * measures the whole layout uses this.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Validates and wraps a view tree the caller has already inflated. If rootView is not a
     * ViewGroup, findChildViewById finds nothing and the exception names the first id. Each call
     * runs 29 subtree searches, so keeping one binding avoids repeating them.
     */
    @NonNull
    public static BoardingTimelineTransitAreaBinding bind(@NonNull View rootView) {
        // Leaving the block means a required view is missing; id holds the first one not found.
        int id;
        // Labelled block: the success path returns from the innermost if, so the code after the
        // block runs only by way of the break.
        missingId: {
            // Lookups go in alphabetical order of field name, not layout order. For example, if
            // the first two views are found but the blank view is not, id holds
            // R.id.boarding_timeline_transit_area_airport_map_blank_view when control leaves the
            // block.
            id = R.id.boarding_timeline_transit_area_airport_access_navigation;
            // findChildViewById searches the children of rootView and their subtrees, never
            // rootView itself. Its generic result is cast at this assignment, so a wrong widget
            // class throws ClassCastException rather than yielding null. If two descendants share
            // an id, the one under the earliest child wins.
            AutoResizeTextView boardingTimelineTransitAreaAirportAccessNavigation = ViewBindings.findChildViewById(rootView, id);
            if (boardingTimelineTransitAreaAirportAccessNavigation != null) {
                id = R.id.boarding_timeline_transit_area_airport_map;
                AutoResizeTextView boardingTimelineTransitAreaAirportMap = ViewBindings.findChildViewById(rootView, id);
                if (boardingTimelineTransitAreaAirportMap != null) {
                    id = R.id.boarding_timeline_transit_area_airport_map_blank_view;
                    View boardingTimelineTransitAreaAirportMapBlankView = ViewBindings.findChildViewById(rootView, id);
                    if (boardingTimelineTransitAreaAirportMapBlankView != null) {
                        id = R.id.boarding_timeline_transit_area_another_pnr_text;
                        TextView boardingTimelineTransitAreaAnotherPnrText = ViewBindings.findChildViewById(rootView, id);
                        if (boardingTimelineTransitAreaAnotherPnrText != null) {
                            id = R.id.boarding_timeline_transit_area_arrivals_hall_area;
                            LinearLayout boardingTimelineTransitAreaArrivalsHallArea = ViewBindings.findChildViewById(rootView, id);
                            if (boardingTimelineTransitAreaArrivalsHallArea != null) {
                                id = R.id.boarding_timeline_transit_area_button_area;
                                LinearLayout boardingTimelineTransitAreaButtonArea = ViewBindings.findChildViewById(rootView, id);
                                if (boardingTimelineTransitAreaButtonArea != null) {
                                    id = R.id.boarding_timeline_transit_area_check_in_area;
                                    LinearLayout boardingTimelineTransitAreaCheckInArea = ViewBindings.findChildViewById(rootView, id);
                                    if (boardingTimelineTransitAreaCheckInArea != null) {
                                        id = R.id.boarding_timeline_transit_area_check_in_area_text;
                                        TextView boardingTimelineTransitAreaCheckInAreaText = ViewBindings.findChildViewById(rootView, id);
                                        if (boardingTimelineTransitAreaCheckInAreaText != null) {
                                            id = R.id.boarding_timeline_transit_area_delay_attention_area;
                                            LinearLayout boardingTimelineTransitAreaDelayAttentionArea = ViewBindings.findChildViewById(rootView, id);
                                            if (boardingTimelineTransitAreaDelayAttentionArea != null) {
                                                id = R.id.boarding_timeline_transit_area_flight_info_arrival_airport;
                                                TextView boardingTimelineTransitAreaFlightInfoArrivalAirport = ViewBindings.findChildViewById(rootView, id);
                                                if (boardingTimelineTransitAreaFlightInfoArrivalAirport != null) {
                                                    id = R.id.boarding_timeline_transit_area_flight_info_arrival_small_airport;
                                                    TextView boardingTimelineTransitAreaFlightInfoArrivalSmallAirport = ViewBindings.findChildViewById(rootView, id);
                                                    if (boardingTimelineTransitAreaFlightInfoArrivalSmallAirport != null) {
                                                        id = R.id.boarding_timeline_transit_area_flight_info_arrival_tbd_image_view;
                                                        ImageView boardingTimelineTransitAreaFlightInfoArrivalTbdImageView = ViewBindings.findChildViewById(rootView, id);
                                                        if (boardingTimelineTransitAreaFlightInfoArrivalTbdImageView != null) {
                                                            id = R.id.boarding_timeline_transit_area_flight_info_arrival_time;
                                                            TextView boardingTimelineTransitAreaFlightInfoArrivalTime = ViewBindings.findChildViewById(rootView, id);
                                                            if (boardingTimelineTransitAreaFlightInfoArrivalTime != null) {
                                                                id = R.id.boarding_timeline_transit_area_flight_info_boarding_date;
                                                                TextView boardingTimelineTransitAreaFlightInfoBoardingDate = ViewBindings.findChildViewById(rootView, id);
                                                                if (boardingTimelineTransitAreaFlightInfoBoardingDate != null) {
                                                                    id = R.id.boarding_timeline_transit_area_flight_info_departure_airport;
                                                                    TextView boardingTimelineTransitAreaFlightInfoDepartureAirport = ViewBindings.findChildViewById(rootView, id);
                                                                    if (boardingTimelineTransitAreaFlightInfoDepartureAirport != null) {
                                                                        id = R.id.boarding_timeline_transit_area_flight_info_departure_and_arrival_tbd_area;
                                                                        RelativeLayout boardingTimelineTransitAreaFlightInfoDepartureAndArrivalTbdArea = ViewBindings.findChildViewById(rootView, id);
                                                                        if (boardingTimelineTransitAreaFlightInfoDepartureAndArrivalTbdArea != null) {
                                                                            id = R.id.boarding_timeline_transit_area_flight_info_departure_and_arrival_time_area;
                                                                            LinearLayout boardingTimelineTransitAreaFlightInfoDepartureAndArrivalTimeArea = ViewBindings.findChildViewById(rootView, id);
                                                                            if (boardingTimelineTransitAreaFlightInfoDepartureAndArrivalTimeArea != null) {
                                                                                id = R.id.boarding_timeline_transit_area_flight_info_departure_small_airport;
                                                                                TextView boardingTimelineTransitAreaFlightInfoDepartureSmallAirport = ViewBindings.findChildViewById(rootView, id);
                                                                                if (boardingTimelineTransitAreaFlightInfoDepartureSmallAirport != null) {
                                                                                    id = R.id.boarding_timeline_transit_area_flight_info_departure_tbd_image_view;
                                                                                    ImageView boardingTimelineTransitAreaFlightInfoDepartureTbdImageView = ViewBindings.findChildViewById(rootView, id);
                                                                                    if (boardingTimelineTransitAreaFlightInfoDepartureTbdImageView != null) {
                                                                                        id = R.id.boarding_timeline_transit_area_flight_info_departure_time;
                                                                                        TextView boardingTimelineTransitAreaFlightInfoDepartureTime = ViewBindings.findChildViewById(rootView, id);
                                                                                        if (boardingTimelineTransitAreaFlightInfoDepartureTime != null) {
                                                                                            id = R.id.boarding_timeline_transit_area_flight_info_flight_id;
                                                                                            TextView boardingTimelineTransitAreaFlightInfoFlightId = ViewBindings.findChildViewById(rootView, id);
                                                                                            if (boardingTimelineTransitAreaFlightInfoFlightId != null) {
                                                                                                // The cast runs only after the first 21 lookups
                                                                                                // succeed. A ViewGroup root of another class that
                                                                                                // has all of those views throws ClassCastException
                                                                                                // here rather than the missing-view exception.
                                                                                                LinearLayout boardingTimelineTransitAreaLayout = (LinearLayout) rootView;
                                                                                                id = R.id.boarding_timeline_transit_area_mct_link;
                                                                                                AutoResizeTextView boardingTimelineTransitAreaMctLink = ViewBindings.findChildViewById(rootView, id);
                                                                                                if (boardingTimelineTransitAreaMctLink != null) {
                                                                                                    id = R.id.boarding_timeline_transit_area_next_segment;
                                                                                                    CardView boardingTimelineTransitAreaNextSegment = ViewBindings.findChildViewById(rootView, id);
                                                                                                    if (boardingTimelineTransitAreaNextSegment != null) {
                                                                                                        id = R.id.boarding_timeline_transit_area_next_segment_current_area;
                                                                                                        LinearLayout boardingTimelineTransitAreaNextSegmentCurrentArea = ViewBindings.findChildViewById(rootView, id);
                                                                                                        if (boardingTimelineTransitAreaNextSegmentCurrentArea != null) {
                                                                                                            id = R.id.boarding_timeline_transit_area_security_text;
                                                                                                            TextView boardingTimelineTransitAreaSecurityText = ViewBindings.findChildViewById(rootView, id);
                                                                                                            if (boardingTimelineTransitAreaSecurityText != null) {
                                                                                                                id = R.id.boarding_timeline_transit_area_title;
                                                                                                                TextView boardingTimelineTransitAreaTitle = ViewBindings.findChildViewById(rootView, id);
                                                                                                                if (boardingTimelineTransitAreaTitle != null) {
                                                                                                                    id = R.id.boarding_timeline_transit_area_title_area;
                                                                                                                    RelativeLayout boardingTimelineTransitAreaTitleArea = ViewBindings.findChildViewById(rootView, id);
                                                                                                                    if (boardingTimelineTransitAreaTitleArea != null) {
                                                                                                                        id = R.id.boarding_timeline_transit_current_area;
                                                                                                                        LinearLayout boardingTimelineTransitCurrentArea = ViewBindings.findChildViewById(rootView, id);
                                                                                                                        if (boardingTimelineTransitCurrentArea != null) {
                                                                                                                            id = R.id.boarding_timeline_transit_title_current_area_icon;
                                                                                                                            ImageView boardingTimelineTransitTitleCurrentAreaIcon = ViewBindings.findChildViewById(rootView, id);
                                                                                                                            if (boardingTimelineTransitTitleCurrentAreaIcon != null) {
                                                                                                                                // Passes the cast root twice, once as rootView and
                                                                                                                                // once as the layout field. Arguments are positional
                                                                                                                                // and must follow the constructor's order.
                                                                                                                                return new BoardingTimelineTransitAreaBinding(boardingTimelineTransitAreaLayout, boardingTimelineTransitAreaAirportAccessNavigation, boardingTimelineTransitAreaAirportMap, boardingTimelineTransitAreaAirportMapBlankView, boardingTimelineTransitAreaAnotherPnrText, boardingTimelineTransitAreaArrivalsHallArea, boardingTimelineTransitAreaButtonArea, boardingTimelineTransitAreaCheckInArea, boardingTimelineTransitAreaCheckInAreaText, boardingTimelineTransitAreaDelayAttentionArea, boardingTimelineTransitAreaFlightInfoArrivalAirport, boardingTimelineTransitAreaFlightInfoArrivalSmallAirport, boardingTimelineTransitAreaFlightInfoArrivalTbdImageView, boardingTimelineTransitAreaFlightInfoArrivalTime, boardingTimelineTransitAreaFlightInfoBoardingDate, boardingTimelineTransitAreaFlightInfoDepartureAirport, boardingTimelineTransitAreaFlightInfoDepartureAndArrivalTbdArea, boardingTimelineTransitAreaFlightInfoDepartureAndArrivalTimeArea, boardingTimelineTransitAreaFlightInfoDepartureSmallAirport, boardingTimelineTransitAreaFlightInfoDepartureTbdImageView, boardingTimelineTransitAreaFlightInfoDepartureTime, boardingTimelineTransitAreaFlightInfoFlightId, boardingTimelineTransitAreaLayout, boardingTimelineTransitAreaMctLink, boardingTimelineTransitAreaNextSegment, boardingTimelineTransitAreaNextSegmentCurrentArea, boardingTimelineTransitAreaSecurityText, boardingTimelineTransitAreaTitle, boardingTimelineTransitAreaTitleArea, boardingTimelineTransitCurrentArea, boardingTimelineTransitTitleCurrentAreaIcon);
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Shared exit for all 29 null checks: every failing if falls through its closing
            // braces to this break.
            break missingId;
        }
        // getResourceName turns the integer id into a package:type/entry string ending in, for
        // example, id/boarding_timeline_transit_area_title. The local reuses the label's name,
        // which Java allows because labels have their own namespace.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null upholds every @NonNull field: a binding exists only
        // when all 29 lookups have succeeded.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
