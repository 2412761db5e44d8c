/*
 * Binds one domestic flight segment of a booking into a RecyclerView card. bind takes a
 * DomesticReservationSegmentViewModel and sets text, text sizes, colours and visibility on the
 * bound views, handing the loading indicator, airports, flight status, security closing countdown,
 * update button and transit section to private helpers. setClickListeners is a separate call that
 * wires each tappable view to a handler from SegmentClickListeners, passing the segment, the
 * optional previous segment and the transit model. The card body and its transit section each have
 * an ExpandableLayout whose open state is read from and written back to ExpandStateStore under the
 * flight ID and departure date. Because holders are recycled, many branches set both the shown and
 * the hidden state of a view.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking;

import jp.co.lanvelor.android.tabidachi.mytickets.DummyProgressBarPresenter;
import android.app.Activity;
import android.graphics.PorterDuff;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import java.util.List;

import jp.co.lanvelor.android.tabidachi.ANAApplication;
import jp.co.lanvelor.android.tabidachi.R;
import jp.co.lanvelor.android.tabidachi.ServiceLocator;
import analytics2.AnalyticsTracker;
import jp.co.lanvelor.android.tabidachi.customwidgets.AutoResizeTextView;
import jp.co.lanvelor.android.tabidachi.reservations.LoadingStatus;
import jp.co.lanvelor.android.tabidachi.reservations.ReservationSegment;
import jp.co.lanvelor.android.tabidachi.reservations.Status;
import jp.co.lanvelor.android.tabidachi.util.LocaleUtil;
import jp.co.lanvelor.android.tabidachi.util.DrawableUtils.ColorResolver;
import jp.co.lanvelor.android.tabidachi.util.DrawableUtils.DrawableHelper;

import net.cachapa.expandablelayout.ExpandableLayout;

/**
 * Holds the views of one domestic segment card; one instance is rebound by bind for each segment
 * the list shows in its position.
 */
public class DomesticSegmentViewHolder extends RecyclerView.ViewHolder {

    /**
     * Source of strings, colours and drawables for every helper below, and the context handed to
     * the ServiceLocator lookup in the constructor.
     */
    final Activity activity;

    /**
     * Used only when the loading status is DUMMY; for REAL the progress bar is shown directly
     * instead.
     */
    private final DummyProgressBarPresenter progressBarController;

    @BindView(R.id.canceled_flight_procedures) TextView canceledFlightProceduresTextView;
    /**
     * Shown or hidden opposite updatingTextView by bindUpdateButton; its text is set in bind
     * whatever the loading status.
     */
    @BindView(R.id.secondary) TextView lastUpdatedTimeTextView;
    @BindView(R.id.updating) TextView updatingTextView;
    @BindView(R.id.past_flight) TextView pastFlightTextView;
    @BindView(R.id.waitlisting) TextView waitlistingTextView;
    /**
     * The security closing countdown has four layouts, days and hours, each in a Japanese and an
     * English form, and bindSecurityClosingTime leaves exactly one of the four visible.
     */
    @BindView(R.id.security_closing_layout_in_days_japanese) LinearLayout securityClosingLayoutInDaysJapanese;
    @BindView(R.id.security_closing_days_count_textview_japanese) TextView securityClosingDaysCountTextViewJapanese;
    @BindView(R.id.security_closing_layout_in_days_english) LinearLayout securityClosingLayoutInDaysEnglish;
    @BindView(R.id.security_closing_days_count_textview_english) TextView securityClosingDaysCountTextViewEnglish;
    @BindView(R.id.security_closing_days_suffix_textview_english) TextView securityClosingDaysSuffixTextviewEnglish;
    @BindView(R.id.security_closing_layout_in_hours_japanese) LinearLayout securityClosingLayoutInHoursJapanese;
    @BindView(R.id.security_closing_hours_count_textview_japanese) TextView securityClosingHoursCountTextViewJapanese;
    @BindView(R.id.security_closing_hours_suffix_textview_japanese) TextView securityClosingHoursSuffixTextViewJapanese;
    @BindView(R.id.security_closing_japanese_minutes_count_textview) TextView securityClosingJapaneseMinutesCountTextView;
    @BindView(R.id.security_closing_layout_in_hours_english) LinearLayout securityClosingLayoutInHoursEnglish;
    @BindView(R.id.security_closing_english_hours_count_textview) TextView securityClosingEnglishHoursCountTextView;
    @BindView(R.id.security_closing_english_hours_suffix_textview) TextView securityClosingEnglishHoursSuffixTextView;
    @BindView(R.id.security_closing_english_minutes_count_textview) TextView securityClosingEnglishMinutesCountTextView;
    @BindView(R.id.departure_date) TextView departureDate;
    @BindView(R.id.flightId) TextView flightId;
    @BindView(R.id.wifi_available) ImageView wifiAvailableImageView;
    @BindView(R.id.auto_exchange_flg) TextView autoExchangeFlgTextView;
    @BindView(R.id.operation_carrier_code) TextView operationCarrierCodeTextView;
    @BindView(R.id.departure_large_area) LinearLayout departureLargeArea;
    @BindView(R.id.departure_large_text) TextView departureLargeTextView;
    @BindView(R.id.departure_small_area) LinearLayout departureSmallArea;
    @BindView(R.id.departure_small_text) TextView departureSmallTextView;
    @BindView(R.id.departure_time) TextView departureTime;
    @BindView(R.id.original_departure_time) TextView originalDepartureTime;
    /**
     * Container for the original and estimated departure times; bind shows it in place of
     * departureTime when the view model asks for the delay area.
     */
    @BindView(R.id.delay_departure_time) View delayDepartureTime;
    @BindView(R.id.estimated_departure_time) TextView estimatedDepartureTime;
    @BindView(R.id.arrival_large_area) LinearLayout arrivalLargeArea;
    @BindView(R.id.arrival_large_text) TextView arrivalLargeTextView;
    @BindView(R.id.arrival_small_area) LinearLayout arrivalSmallArea;
    @BindView(R.id.arrival_small_text) TextView arrivalSmallTextView;
    @BindView(R.id.arrival_time) TextView arrivalTime;
    @BindView(R.id.original_arrival_time) TextView originalArrivalTime;
    @BindView(R.id.delay_arrival_time) View delayArrivalTime;
    @BindView(R.id.estimated_arrival_time) TextView estimatedArrivalTime;
    @BindView(R.id.seat) TextView seat;
    @BindView(R.id.departure_gate) AutoResizeTextView departureGateTextView;
    @BindView(R.id.departure_terminal) TextView departureTerminalTextView;
    @BindView(R.id.arrival_terminal) TextView arrivalTerminalTextView;
    @BindView(R.id.security_gate) AutoResizeTextView securityGate;
    @BindView(R.id.security_gate_waiting_time) TextView securityGateWaitingTimeTextView;
    @BindView(R.id.timeline_button) LinearLayout timelineButtonArea;
    @BindView(R.id.update_reservation_button_tap_area) View updateReservationButtonTapArea;
    @BindView(R.id.update_reservation_button_textview) TextView updateReservationButtonTextView;
    @BindView(R.id.update_reservation_image) ImageView updateReservationImage;
    @BindView(R.id.progressBar) ProgressBar progressBar;
    @BindView(R.id.ticket_alert_view) TextView ticketAlertView;
    @BindView(R.id.haneda_airport_map) TextView hanedaAirportMapTextView;
    @BindView(R.id.airport_access_navigation) TextView airportAccessNavigationTextView;
    @BindView(R.id.blank_space_view) View blankSpaceView;
    @BindView(R.id.ebook) TextView eBookTextView;
    /**
     * Body of the card that the chevron opens and closes; its initial state comes from
     * ExpandStateStore or from segmentCardStatus.
     */
    @BindView(R.id.departure_arrival_card_info) ExpandableLayout expandableLayout;
    @BindView(R.id.departure_arrival_card_info_shevron_imageview) ImageView shevronImageView;
    @BindView(R.id.departure_arrival_info_menu) ImageView myBookingCardMenu;
    @BindView(R.id.departure_arrival_info_menu_tap_area) View myBookingCardMenuTapArea;
    @BindView(R.id.reservation_details_tap_area) LinearLayout reservationDetailsTapArea;
    @BindView(R.id.delete_button) LinearLayout deleteButton;
    @BindView(R.id.on_time) TextView onTimeTextView;
    @BindView(R.id.conditional) TextView conditionalTextView;
    @BindView(R.id.delay_and_cancel) TextView delayAndCancelTextView;
    /**
     * A list bound from a single id, so the tint loop in the constructor covers one view; adding
     * ids to the annotation extends the loop with no other change.
     */
    @BindViews(R.id.delay_separator1) List<ImageView> delaySeparators;
    @BindView(R.id.transit_area_layout) LinearLayout transitAreaLayout;
    @BindView(R.id.transit_area_title_area_layout) RelativeLayout transitAreaTitleAreaLayout;
    /**
     * Transit section body; its state is stored beside the card's state under the same flight ID
     * and departure date.
     */
    @BindView(R.id.transit_area_expandable_layout) ExpandableLayout transitAreaExpandableLayout;
    @BindView(R.id.transit_area_title_textview) TextView transitAreaTitleTextView;
    @BindView(R.id.transit_area_another_pnr_text) TextView transitAreaAnotherPnrText;
    @BindView(R.id.transit_area_mct_link_another_pnr_layout) LinearLayout transitAreaMctLinkAnotherPnrLayout;
    @BindView(R.id.transit_area_mct_link_layout) LinearLayout transitAreaMctLinkLayout;
    @BindView(R.id.transit_area_check_in_area_layout) LinearLayout transitAreaCheckInAreaLayout;
    @BindView(R.id.transit_area_delay_attention_area_layout) LinearLayout transitAreaDelayAttentionAreaLayout;
    @BindView(R.id.transit_area_arrivals_hall_area_layout) LinearLayout transitAreaArrivalsHallAreaLayout;
    @BindView(R.id.transit_area_security_textview) TextView transitAreaSecurityTextView;
    @BindView(R.id.transit_area_blank_space_view) View transitAreaBlankSpaceView;
    @BindView(R.id.transit_area_button_area_layout) LinearLayout transitAreaButtonAreaLayout;
    @BindView(R.id.transit_area_haneda_airport_map_textview) TextView transitAreaHanedaAirportMapTextView;
    @BindView(R.id.transit_area_airport_map_textview) TextView transitAreaAirportMapTextView;
    @BindView(R.id.transit_area_airport_access_navigation_textview) TextView transitAreaAirportAccessNavigationTextView;

    /**
     * Records an open or a close event each time the chevron or the transit title is tapped.
     */
    private final AnalyticsTracker analyticsTracker;

    /**
     * Takes the inflated card view and the hosting activity, and pulls the progress bar controller
     * and the analytics tracker from the ServiceLocator before any view is touched.
     */
    public DomesticSegmentViewHolder(View itemView, Activity activity) {
        super(itemView);
        this.activity = activity;
        ServiceLocator serviceLocator = ANAApplication.i(activity);
        progressBarController = serviceLocator.getProgressBarController();
        analyticsTracker = serviceLocator.getAnalytics();
        // The tint loop below reads delaySeparators, a @BindView field, so it has to stay after
        // this call.
        ButterKnife.b(this, itemView);

        // 各要素に色を設定
        for (ImageView separator : delaySeparators) {
            // MULTIPLY blends each separator pixel with R.color.text, so the image keeps its shape
            // and takes that colour.
            separator.setColorFilter(ColorResolver.getColor(R.color.text, activity), PorterDuff.Mode.MULTIPLY);
        }
    }

    /**
     * Each lambda captures the arguments of this call, so it has to be called again whenever the
     * holder is rebound to another segment, or taps act on the old one. previousReservationSegment
     * may be null and is passed through as it is; transitAreaModel is read only inside the
     * lambdas, that is, when a transit map or transit navigation view is tapped.
     */
    void setClickListeners(SegmentClickListeners clickListeners, ReservationSegment thisReservationSegment,
                           @Nullable ReservationSegment previousReservationSegment, TransitAreaModel transitAreaModel) {
        timelineButtonArea.setOnClickListener(view ->
                clickListeners.l().a(thisReservationSegment));
        reservationDetailsTapArea.setOnClickListener(view ->
                clickListeners.g().a(thisReservationSegment));
        // This handler gets the segment's parentReservation, not the segment.
        updateReservationButtonTapArea.setOnClickListener(view ->
                clickListeners.k().a(thisReservationSegment.parentReservation));
        autoExchangeFlgTextView.setOnClickListener(view ->
                clickListeners.c().a(thisReservationSegment));
        canceledFlightProceduresTextView.setOnClickListener(view ->
                clickListeners.d().a(thisReservationSegment));
        // Unlike the others, this handler receives the tapped View itself and no segment.
        securityGateWaitingTimeTextView.setOnClickListener(view ->
                clickListeners.j().onClick(view));
        // The same handler is used by the transit Haneda map below; here it gets this segment and
        // false, there the previous segment and true.
        hanedaAirportMapTextView.setOnClickListener(view -> {
            clickListeners.i().a(thisReservationSegment, false);
        });
        airportAccessNavigationTextView.setOnClickListener(view ->
                clickListeners.a().a(thisReservationSegment));
        eBookTextView.setOnClickListener(view ->
                clickListeners.h().a(thisReservationSegment));
        myBookingCardMenuTapArea.setOnClickListener(view ->
                clickListeners.e().a(thisReservationSegment));
        deleteButton.setOnClickListener(view ->
                clickListeners.f().a(thisReservationSegment));
        // Both MCT link layouts call the same handler; setAnotherPnrLinks shows only one of them
        // at a time, so only one is tappable.
        transitAreaMctLinkAnotherPnrLayout.setOnClickListener(view ->
                clickListeners.n().a());
        transitAreaHanedaAirportMapTextView.setOnClickListener(view -> {
            clickListeners.i().a(previousReservationSegment, true);
        });
        transitAreaAirportMapTextView.setOnClickListener(view -> {
            // transitAreaModel.c() is read at tap time; it returns the same TransitAirport that
            // setupAirportMap used to decide whether this view is shown.
            clickListeners.b().a(transitAreaModel.c());
        });
        transitAreaAirportAccessNavigationTextView.setOnClickListener(view ->
                clickListeners.m().a(thisReservationSegment, previousReservationSegment, transitAreaModel.f()));
        transitAreaMctLinkLayout.setOnClickListener(view ->
                clickListeners.n().a());
    }

    /**
     * A null view model returns at once and leaves the card with whatever the previous bind drew.
     * Order matters further down: bindAirports writes departureTime and arrivalTime before the
     * delay branch hides or shows them, and bindUpdateButton decides the visibility of
     * lastUpdatedTimeTextView before its text is set.
     */
    public void bind(DomesticReservationSegmentViewModel viewModel) {
        if (viewModel == null) {
            return;
        }
        pastFlightTextView.setVisibility(viewModel.segmentCardStatus.b() ? View.VISIBLE : View.GONE);
        bindProgressBar(viewModel.loadingStatus);
        bindWaitlisting(viewModel.waitlistingMessage);
        departureDate.setText(viewModel.departureDate);

        // Flight ID
        flightId.setText(viewModel.flightId);
        // 運航会社
        OperationCarrierCode operationCarrierCode = OperationCarrierCode.Companion.a(viewModel.operationCarrierCode);
        // For example, a code that maps to a named carrier shrinks the flight ID to 12sp and shows
        // the carrier name; OTHER gives 13sp and hides the carrier line.
        if (operationCarrierCode != OperationCarrierCode.OTHER) {
            // 運航会社が存在する場合
            flightId.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0F);
            operationCarrierCodeTextView.setVisibility(View.VISIBLE);
            operationCarrierCodeTextView.setText(activity.getString(operationCarrierCode.getOperationCarrierNameResourceId()));
        } else {
            // 運航会社の文字数に合わせてFlight IDの文字サイズを調整
            flightId.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            operationCarrierCodeTextView.setVisibility(View.GONE);
        }

        wifiAvailableImageView.setVisibility(viewModel.isWiFiServiceAvailable ? View.VISIBLE : View.GONE);

        bindAutoExchangeFlag(viewModel);

        canceledFlightProceduresTextView.setVisibility(viewModel.shouldDisplayCanceledFlightProcedures
                ? View.VISIBLE : View.GONE);

        // Airport名
        bindAirports(viewModel);

        // ステータス表示
        bindFlightStatus(viewModel);

        // With the delay area the scheduled times go into the original-time views and
        // departureTime and arrivalTime are hidden, though they still hold the text bindAirports
        // gave them. Without it the original and estimated views keep their old text but their
        // containers are hidden.
        if (viewModel.shouldShowDelayArea) {
            originalDepartureTime.setText(viewModel.departureTime);
            originalArrivalTime.setText(viewModel.arrivalTime);
            estimatedDepartureTime.setText(viewModel.estimatedDepartureTime);
            estimatedArrivalTime.setText(viewModel.estimatedArrivalTime);
            delayDepartureTime.setVisibility(View.VISIBLE);
            delayArrivalTime.setVisibility(View.VISIBLE);
            departureTime.setVisibility(View.GONE);
            arrivalTime.setVisibility(View.GONE);
        } else {
            delayDepartureTime.setVisibility(View.GONE);
            departureTime.setVisibility(View.VISIBLE);
            delayArrivalTime.setVisibility(View.GONE);
            arrivalTime.setVisibility(View.VISIBLE);
        }

        // setTextSize with no unit is in sp: 14 when the seat text equals the unassigned string,
        // otherwise 25, so a seat number such as 12A shows large. viewModel.seat must be non-null
        // for equals.
        seat.setTextSize(viewModel.seat.equals(activity.getString(R.string.seat_unassigned)) ? 14 : 25);
        seat.setText(viewModel.seat);

        departureGateTextView.setText(viewModel.departureGate);

        // A null terminal shows the hyphen at 25sp; a real terminal shows at 29sp, so both
        // terminal views switch text and size together.
        String halfWidthHyphen = activity.getString(R.string.half_width_hyphen);
        departureTerminalTextView.setText(viewModel.departureTerminal == null ?
                halfWidthHyphen : viewModel.departureTerminal);
        departureTerminalTextView.setTextSize(viewModel.departureTerminal == null ? 25 : 29);

        arrivalTerminalTextView.setText(viewModel.arrivalTerminal == null ?
                halfWidthHyphen : viewModel.arrivalTerminal);
        arrivalTerminalTextView.setTextSize(viewModel.arrivalTerminal == null ? 25 : 29);

        // Set GONE on every bind, so the waiting time view shows only if something else makes it
        // visible after bind.
        securityGateWaitingTimeTextView.setVisibility(View.GONE);

        securityGate.setText(viewModel.securityGate);
        // Needs a non-null string, either a day count or an hours:minutes value; see
        // bindSecurityClosingTime.
        bindSecurityClosingTime(viewModel.remainingSecurityCheckTime);

        timelineButtonArea.setVisibility(viewModel.shouldDisplayTimelineButton ? View.VISIBLE : View.GONE);

        // purchaseDeadlineInfo is read only when the flag is true, so it may be absent otherwise.
        if (viewModel.shouldDisplayPurchaseDeadline) {
            ticketAlertView.setVisibility(View.VISIBLE);
            ticketAlertView.setText(viewModel.purchaseDeadlineInfo.getText());
        } else {
            ticketAlertView.setVisibility(View.GONE);
        }

        bindAirportMapButtons(viewModel);

        // Runs before the text on the next line is set, but the text is set in every status, so a
        // hidden last-updated view still holds current text for when it reappears.
        bindUpdateButton(viewModel.loadingStatus);
        lastUpdatedTimeTextView.setText(viewModel.lastUpdatedTime);

        // The ExpandState returned for this flight ID and departure date is read once here and
        // handed to setupTransitAreaExpansion as well, so both layouts start from the same
        // snapshot taken at bind time.
        ExpandStateStore.ExpandState expandState = ExpandStateStore.ExpandStateHelper.b(viewModel.flightId, viewModel.departureDate);
        if (expandState != null) {
            // キャッシュが保持されていたら設定
            expandableLayout.setExpanded(expandState.c());
        } else {
            // カードの状態に応じた開閉状態を設定
            expandableLayout.setExpanded(viewModel.segmentCardStatus.a());
        }

        // Set after the card's expanded state is applied, so the chevron matches the state the
        // card opens in.
        shevronImageView.setSelected(expandableLayout.e());
        shevronImageView.setOnClickListener(v -> {
            // e() is read after this call, so the analytics event and the chevron's selected state
            // follow the state left by g(true), not the one before the tap.
            expandableLayout.g(true);
            if (expandableLayout.e()) {
                analyticsTracker.d(R.string.analytics_my_booking_dom_card_open);
            } else {
                analyticsTracker.d(R.string.analytics_my_booking_dom_card_close);
            }

            shevronImageView.setSelected(expandableLayout.e());

            // The transit flag saved here is the one cached at click time, or null if none is,
            // not the layout's live state at click time.
            Boolean transitAreaExpanded = null;
            // The store is read again here instead of reusing expandState from bind, so a transit
            // toggle made after this card was bound is kept when the card's own flag is written.
            ExpandStateStore.ExpandState currentState = ExpandStateStore.ExpandStateHelper.b(viewModel.flightId, viewModel.departureDate);
            if (currentState != null) {
                transitAreaExpanded = currentState.d();
            }

            // The key is the flight ID plus the departure date, so two segments with the same pair
            // share one stored entry.
            ExpandStateStore.ExpandStateHelper.c(viewModel.flightId, viewModel.departureDate, expandableLayout.e(), transitAreaExpanded);
        });

        // The menu icon and its tap area switch together, so a hidden icon leaves no tap target
        // behind.
        myBookingCardMenu.setVisibility(viewModel.shouldDisplayCardMenuButton ? View.VISIBLE : View.GONE);
        myBookingCardMenuTapArea.setVisibility(viewModel.shouldDisplayCardMenuButton ? View.VISIBLE : View.GONE);

        deleteButton.setVisibility(viewModel.shouldDisplayDeleteButton ? View.VISIBLE : View.GONE);

        // bindTransitArea goes first because it sets which transit views exist;
        // setupTransitAreaExpansion then reads the same transitAreaDisplayStatus to choose the
        // initial state.
        bindTransitArea(viewModel.transitAreaDisplayStatus);
        setupTransitAreaExpansion(viewModel, expandState);
    }

    /**
     * A stored transit flag wins only when expandState is non-null and its d() is non-null.
     * Otherwise the display type decides: the three TOP_8 types call c(true), MULTI calls d(true),
     * and NOT_DISPLAY leaves the layout as it already is.
     */
    private void setupTransitAreaExpansion(DomesticReservationSegmentViewModel viewModel, ExpandStateStore.ExpandState expandState) {
        if (expandState != null && expandState.d() != null) {
            // キャッシュが保持されていたら設定
            transitAreaExpandableLayout.setExpanded(expandState.d());
        } else {
            // 表示タイプに応じて初期の開閉状態を設定
            final TransitAreaDisplayType displayType = viewModel.transitAreaDisplayStatus.e();
            // For example, a first bind of a TOP_8_AIRPORTS_C card with nothing stored takes the
            // c(true) path; once the user taps the title, the stored flag is used on later binds.
            if (displayType == TransitAreaDisplayType.TOP_8_AIRPORTS_A || displayType == TransitAreaDisplayType.TOP_8_AIRPORTS_C
                    || displayType == TransitAreaDisplayType.TOP_8_AIRPORTS_D) {
                transitAreaExpandableLayout.c(true);
            } else if (displayType == TransitAreaDisplayType.MULTI) {
                transitAreaExpandableLayout.d(true);
            }
        }

        // 開閉状態のセット
        transitAreaTitleAreaLayout.setSelected(transitAreaExpandableLayout.e());

        // 開閉するようコントローラーに設定
        transitAreaTitleAreaLayout.setOnClickListener(v -> {
            // As with the chevron, e() is read after g(true), so the logged event and the title's
            // selected state match the new state.
            transitAreaExpandableLayout.g(true);
            if (transitAreaExpandableLayout.e()) {
                analyticsTracker.d(R.string.analytics_transit_card_open);
            } else {
                analyticsTracker.d(R.string.analytics_transit_card_close);
            }

            transitAreaTitleAreaLayout.setSelected(transitAreaExpandableLayout.e());

            // キャッシュにデータを保存
            ExpandStateStore.ExpandStateHelper.c(viewModel.flightId, viewModel.departureDate, expandableLayout.e(), transitAreaExpandableLayout.e());
        });
    }

    /**
     * Called only for MULTI and only after setupAirportMap, since it reads the visibility of the
     * two map views to decide on the spacer. For example, an HND transit leaves the Haneda map
     * visible, so the spacer and the access navigation link both appear; OTHERCARRIER_OTHERCARRIER
     * adds nothing and leaves the button area as setupAirportMap left it.
     */
    private void showOtherButtons(TransitAreaModel model) {
        if (model.f() != TransitType.OTHERCARRIER_OTHERCARRIER) {
            transitAreaButtonAreaLayout.setVisibility(View.VISIBLE);

            if (transitAreaHanedaAirportMapTextView.getVisibility() == View.VISIBLE || transitAreaAirportMapTextView.getVisibility() == View.VISIBLE) {
                transitAreaBlankSpaceView.setVisibility(View.VISIBLE);
            }

            transitAreaAirportAccessNavigationTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A null airport returns with nothing shown, since hideTransitAreaViews has already hidden
     * both map views. HND uses its own fixed Haneda view. The six listed codes share the generic
     * map view and show it only when getAirportMapName() is non-null, with that name as the text.
     * Any other code shows no map.
     */
    private void setupAirportMap(TransitAreaModel model) {
        TransitAirport transitAirport = model.c();
        if (transitAirport == null) {
            return;
        }
        switch (transitAirport) {
            case HND:
                // 羽田
                transitAreaButtonAreaLayout.setVisibility(View.VISIBLE);
                transitAreaHanedaAirportMapTextView.setVisibility(View.VISIBLE);
                break;
            case ITM:
            case KIX:
            case CTS:
            case NGO:
            case FUK:
            case OKA:
                // ITM, KIX …他
                if (transitAirport.getAirportMapName() != null) {
                    transitAreaButtonAreaLayout.setVisibility(View.VISIBLE);
                    transitAreaAirportMapTextView.setVisibility(View.VISIBLE);
                    transitAreaAirportMapTextView.setText(transitAirport.getAirportMapName());
                }
                break;
            default:
                break;
        }
    }

    /**
     * A small airport name is treated as absent when empty: the large name is centred and the
     * small area hidden. With a small name the large name moves to END and the small area shows.
     * Both small names must be non-null, since isEmpty is called on them.
     */
    private void bindAirports(DomesticReservationSegmentViewModel viewModel) {
        departureLargeTextView.setText(viewModel.departureAirportName);
        departureLargeArea.setGravity(viewModel.departureSmallAirportName.isEmpty() ? Gravity.CENTER : Gravity.END);
        departureSmallArea.setVisibility(viewModel.departureSmallAirportName.isEmpty() ? View.GONE : View.VISIBLE);
        departureSmallTextView.setText(viewModel.departureSmallAirportName);
        departureTime.setText(viewModel.departureTime);

        arrivalLargeTextView.setText(viewModel.arrivalAirportName);
        arrivalLargeArea.setGravity(viewModel.arrivalSmallAirportName.isEmpty() ? Gravity.CENTER : Gravity.END);
        arrivalSmallArea.setVisibility(viewModel.arrivalSmallAirportName.isEmpty() ? View.GONE : View.VISIBLE);
        arrivalSmallTextView.setText(viewModel.arrivalSmallAirportName);
        arrivalTime.setText(viewModel.arrivalTime);
    }

    /**
     * The Haneda map button shows when either IATA code is exactly "HND". The spacer is computed
     * from visibilities set just above, so it shows only when both buttons are visible, for
     * example an HND departure that also has outside navigation.
     */
    private void bindAirportMapButtons(DomesticReservationSegmentViewModel viewModel) {
        hanedaAirportMapTextView.setVisibility(viewModel.departureIATACode.equals("HND") ||
                viewModel.arrivalIATACode.equals("HND") ? View.VISIBLE : View.GONE);
        airportAccessNavigationTextView.setVisibility(viewModel.shouldDisplayOutsideNavigation
                ? View.VISIBLE : View.GONE);
        blankSpaceView.setVisibility(hanedaAirportMapTextView.getVisibility() == View.VISIBLE
                && airportAccessNavigationTextView.getVisibility() == View.VISIBLE
                ? View.VISIBLE : View.GONE);
    }

    /**
     * Visibility follows isAutoExchanged, while enabled state, colour and end drawable follow
     * isCheckedIn, so a checked-in segment shows a disabled label in the 40% alpha colour.
     */
    private void bindAutoExchangeFlag(DomesticReservationSegmentViewModel viewModel) {
        autoExchangeFlgTextView.setVisibility(viewModel.isAutoExchanged ? View.VISIBLE : View.GONE);
        if (viewModel.isCheckedIn) {
            autoExchangeFlgTextView.setEnabled(false);
            autoExchangeFlgTextView.setTextColor(ColorResolver.getColor(R.color.my_booking_primary_color_alpha40, activity));
            autoExchangeFlgTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 2131231119, 0);
        } else {
            autoExchangeFlgTextView.setEnabled(true);
            autoExchangeFlgTextView.setTextColor(ColorResolver.getColor(R.color.my_booking_accent_color, activity));
            autoExchangeFlgTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 2131231126, 0);
        }
    }

    /**
     * A null status returns and leaves the three status badges and the time colours as the
     * previous bind set them. ON_TIME and CONDITIONAL each show their own badge and paint the
     * times in the primary colour. DELAYED shows the shared badge on the warning background and
     * leaves the time colours unchanged. CANCELLED shows it on the alert background in white and
     * dims both times. Any other status hides all three badges.
     */
    private void bindFlightStatus(DomesticReservationSegmentViewModel viewModel) {
        Status status = viewModel.flightStatus;
        if (status == null) {
            return;
        }
        switch (status) {
            case ON_TIME:
                onTimeTextView.setVisibility(View.VISIBLE);
                conditionalTextView.setVisibility(View.GONE);
                delayAndCancelTextView.setVisibility(View.GONE);
                departureTime.setTextColor(ColorResolver.getColor(R.color.my_booking_primary_color, activity));
                arrivalTime.setTextColor(ColorResolver.getColor(R.color.my_booking_primary_color, activity));
                break;
            case CONDITIONAL:
                onTimeTextView.setVisibility(View.GONE);
                conditionalTextView.setVisibility(View.VISIBLE);
                delayAndCancelTextView.setVisibility(View.GONE);
                departureTime.setTextColor(ColorResolver.getColor(R.color.my_booking_primary_color, activity));
                arrivalTime.setTextColor(ColorResolver.getColor(R.color.my_booking_primary_color, activity));
                break;
            case DELAYED:
                onTimeTextView.setVisibility(View.GONE);
                conditionalTextView.setVisibility(View.GONE);
                delayAndCancelTextView.setVisibility(View.VISIBLE);
                delayAndCancelTextView.setBackground(DrawableHelper.a(R.drawable.warning_rectangle, activity));
                delayAndCancelTextView.setTextColor(ColorResolver.getColor(R.color.my_booking_alert_color, activity));
                // The badge text comes from the Status constant's resourceId, so DELAYED and
                // CANCELLED share one view and differ only in style and text.
                delayAndCancelTextView.setText(status.resourceId);
                break;
            case CANCELLED:
                onTimeTextView.setVisibility(View.GONE);
                conditionalTextView.setVisibility(View.GONE);
                delayAndCancelTextView.setVisibility(View.VISIBLE);
                delayAndCancelTextView.setBackground(DrawableHelper.a(R.drawable.alert_rectangle, activity));
                delayAndCancelTextView.setTextColor(ColorResolver.getColor(R.color.white, activity));
                departureTime.setTextColor(ColorResolver.getColor(R.color.my_booking_disable_color_alpha50, activity));
                arrivalTime.setTextColor(ColorResolver.getColor(R.color.my_booking_disable_color_alpha50, activity));
                delayAndCancelTextView.setText(status.resourceId);
                break;
            default:
                onTimeTextView.setVisibility(View.GONE);
                conditionalTextView.setVisibility(View.GONE);
                delayAndCancelTextView.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Exactly one of the two MCT link layouts is visible afterwards; the another-PNR text goes
     * with the another-PNR link and is hidden with it.
     */
    private void setAnotherPnrLinks(boolean showAnotherPnrLink) {
        // 別予約のテキストリンクを表示するか否か
        if (showAnotherPnrLink) {
            // 別予約のテキストリンクを表示
            transitAreaAnotherPnrText.setVisibility(View.VISIBLE);
            transitAreaMctLinkAnotherPnrLayout.setVisibility(View.VISIBLE);
            transitAreaMctLinkLayout.setVisibility(View.GONE);
        } else {
            // 別予約のテキストリンクを非表示
            transitAreaAnotherPnrText.setVisibility(View.GONE);
            transitAreaMctLinkAnotherPnrLayout.setVisibility(View.GONE);
            transitAreaMctLinkLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * REAL shows the bar directly, DUMMY hands the bar to progressBarController, and any other
     * status hides it. status must be non-null, since a switch on a null enum throws
     * NullPointerException.
     */
    private void bindProgressBar(LoadingStatus status) {
        switch (status) {
            case REAL:
                progressBar.setVisibility(View.VISIBLE);
                break;
            case DUMMY:
                progressBarController.show(progressBar);
                break;
            default:
                progressBar.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * A string with no colon is a day count and one with a colon is hours:minutes. English days
     * read "day" only when the count parses to 1, so "1" gives "1 day" and "3" gives "3 days";
     * that count has to parse as an int. For "0:45" the hours count and suffix are hidden and "45"
     * is shown; for "2:05" the view shows "2" and "05". Text has to follow the colon, or the
     * minutes index is out of range.
     */
    private void bindSecurityClosingTime(String remainingSecurityCheckTime) {
        if (isDaysFormat(remainingSecurityCheckTime)) {
            securityClosingLayoutInHoursJapanese.setVisibility(View.GONE);
            securityClosingLayoutInHoursEnglish.setVisibility(View.GONE);
            securityClosingLayoutInDaysJapanese.setVisibility(LocaleUtil.a() ? View.VISIBLE : View.GONE);
            securityClosingLayoutInDaysEnglish.setVisibility(LocaleUtil.a() ? View.GONE : View.VISIBLE);
            if (LocaleUtil.a()) {
                securityClosingDaysCountTextViewJapanese.setText(remainingSecurityCheckTime);
            } else {
                securityClosingDaysCountTextViewEnglish.setText(remainingSecurityCheckTime);
                securityClosingDaysSuffixTextviewEnglish.setText(isSingleDay(remainingSecurityCheckTime)
                        ? "day" : "days");
            }
        } else {
            securityClosingLayoutInDaysJapanese.setVisibility(View.GONE);
            securityClosingLayoutInDaysEnglish.setVisibility(View.GONE);
            securityClosingLayoutInHoursJapanese.setVisibility(LocaleUtil.a() ? View.VISIBLE : View.GONE);
            securityClosingLayoutInHoursEnglish.setVisibility(LocaleUtil.a() ? View.GONE : View.VISIBLE);

            String hours = remainingSecurityCheckTime.split(":")[0];
            String minutes = remainingSecurityCheckTime.split(":")[1];

            if (LocaleUtil.a()) {
                securityClosingHoursCountTextViewJapanese.setVisibility(isZero(hours)
                        ? View.GONE : View.VISIBLE);
                securityClosingHoursSuffixTextViewJapanese.setVisibility(isZero(hours)
                        ? View.GONE : View.VISIBLE);
                // When hours is "0" the count view keeps its old text but is hidden by the
                // visibility set just above.
                if (isNonZeroHours(hours)) {
                    securityClosingHoursCountTextViewJapanese.setText(hours);
                }
                securityClosingJapaneseMinutesCountTextView.setText(minutes);
            } else {
                securityClosingEnglishHoursCountTextView.setVisibility(isZero(hours)
                        ? View.GONE : View.VISIBLE);
                securityClosingEnglishHoursSuffixTextView.setVisibility(isZero(hours)
                        ? View.GONE : View.VISIBLE);
                if (isNonZeroHours(hours)) {
                    securityClosingEnglishHoursCountTextView.setText(hours);
                }
                securityClosingEnglishMinutesCountTextView.setText(minutes);
            }
        }
    }

    /**
     * REAL and DUMMY both disable the tap area and grey out the icon and label; they differ only
     * in showing updatingTextView for REAL or the last-updated time for DUMMY. Any other status
     * re-enables the button and restores the normal colour. status must be non-null for the
     * switch.
     */
    private void bindUpdateButton(LoadingStatus status) {
        switch (status) {
            case REAL:
                updateReservationImage.setImageDrawable(DrawableHelper.a(R.drawable.ic_single_update_disabled, activity));
                updateReservationButtonTextView.setTextColor(ColorResolver.getColor(R.color.textColorSecondaryInverseWithAlpha30, activity));
                updateReservationButtonTapArea.setEnabled(false);
                lastUpdatedTimeTextView.setVisibility(View.GONE);
                updatingTextView.setVisibility(View.VISIBLE);
                break;
            case DUMMY:
                updateReservationImage.setImageDrawable(DrawableHelper.a(R.drawable.ic_single_update_disabled, activity));
                updateReservationButtonTextView.setTextColor(ColorResolver.getColor(R.color.textColorSecondaryInverseWithAlpha30, activity));
                updateReservationButtonTapArea.setEnabled(false);
                lastUpdatedTimeTextView.setVisibility(View.VISIBLE);
                updatingTextView.setVisibility(View.GONE);
                break;
            default:
                updateReservationImage.setImageDrawable(DrawableHelper.a(2131231201, activity));
                updateReservationButtonTextView.setTextColor(ColorResolver.getColor(R.color.textColorSecondaryInverse, activity));
                updateReservationButtonTapArea.setEnabled(true);
                lastUpdatedTimeTextView.setVisibility(View.VISIBLE);
                updatingTextView.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Everything is hidden first so each case only has to show its own views. transitAreaLayout
     * and the delay attention layout are not in that reset, so each displaying case sets them
     * itself. Type A shows check-in and arrivals hall rows, C only arrivals hall, D the same rows
     * as A with its own title. MULTI takes its title from the airport and is the only case that
     * adds the extra buttons. model.e() must be non-null.
     */
    private void bindTransitArea(TransitAreaModel model) {
        // 全てのViewを非表示に
        hideTransitAreaViews();

        switch (model.e()) {
            case NOT_DISPLAY:
                // 表示しない
                transitAreaLayout.setVisibility(View.GONE);
                break;
            case TOP_8_AIRPORTS_A:
                // トップ8つの空港・パターンA
                transitAreaLayout.setVisibility(View.VISIBLE);
                transitAreaDelayAttentionAreaLayout.setVisibility(model.b() ? View.VISIBLE : View.GONE);
                transitAreaTitleTextView.setVisibility(View.VISIBLE);
                transitAreaTitleTextView.setText(R.string.transit_area_main_text_type_a);
                transitAreaCheckInAreaLayout.setVisibility(View.VISIBLE);
                transitAreaArrivalsHallAreaLayout.setVisibility(View.VISIBLE);
                // The security title string is formatted with model.a() as its argument.
                transitAreaSecurityTextView.setText(activity.getString(R.string.transit_area_security_title, model.a()));
                setupAirportMap(model);
                setAnotherPnrLinks(model.d());
                break;
            case TOP_8_AIRPORTS_C:
                // トップ8つの空港・パターンC
                transitAreaLayout.setVisibility(View.VISIBLE);
                transitAreaDelayAttentionAreaLayout.setVisibility(model.b() ? View.VISIBLE : View.GONE);
                transitAreaTitleTextView.setVisibility(View.VISIBLE);
                transitAreaTitleTextView.setText(R.string.transit_area_main_text_type_c);
                transitAreaArrivalsHallAreaLayout.setVisibility(View.VISIBLE);
                transitAreaSecurityTextView.setText(activity.getString(R.string.transit_area_security_title, model.a()));
                setupAirportMap(model);
                setAnotherPnrLinks(model.d());
                break;
            case TOP_8_AIRPORTS_D:
                // トップ8つの空港・パターンD
                transitAreaLayout.setVisibility(View.VISIBLE);
                transitAreaDelayAttentionAreaLayout.setVisibility(model.b() ? View.VISIBLE : View.GONE);
                transitAreaTitleTextView.setVisibility(View.VISIBLE);
                transitAreaTitleTextView.setText(R.string.transit_area_main_text_type_d);
                transitAreaCheckInAreaLayout.setVisibility(View.VISIBLE);
                transitAreaArrivalsHallAreaLayout.setVisibility(View.VISIBLE);
                transitAreaSecurityTextView.setText(activity.getString(R.string.transit_area_security_title, model.a()));
                setupAirportMap(model);
                setAnotherPnrLinks(model.d());
                break;
            case MULTI:
                // マルチ
                TransitAirport transitAirport = model.c();
                // With no transit airport, or no title resource for it, this case only hides
                // transitAreaLayout.
                transitAreaLayout.setVisibility(View.GONE);
                if (transitAirport == null) {
                    break;
                }
                Integer textResourceId = transitAirport.getTransitAreaTitleText();
                if (textResourceId != null) {
                    transitAreaLayout.setVisibility(View.VISIBLE);
                    transitAreaDelayAttentionAreaLayout.setVisibility(model.b() ? View.VISIBLE : View.GONE);
                    transitAreaTitleTextView.setVisibility(View.VISIBLE);
                    transitAreaTitleTextView.setText(textResourceId);
                    transitAreaSecurityTextView.setText(activity.getString(R.string.transit_area_security_title, model.a()));
                    setupAirportMap(model);
                    showOtherButtons(model);
                    setAnotherPnrLinks(model.d());
                }
                break;
            default:
                break;
        }
    }

    /**
     * A null message hides the view; any non-null text, even an empty one, shows it.
     */
    private void bindWaitlisting(String waitlisting) {
        if (waitlisting != null) {
            waitlistingTextView.setVisibility(View.VISIBLE);
            waitlistingTextView.setText(waitlisting);
        } else {
            waitlistingTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Covers the inner transit views only; transitAreaLayout and
     * transitAreaDelayAttentionAreaLayout are set by each bindTransitArea case instead.
     */
    private void hideTransitAreaViews() {
        transitAreaTitleTextView.setVisibility(View.GONE);
        transitAreaAnotherPnrText.setVisibility(View.GONE);
        transitAreaMctLinkAnotherPnrLayout.setVisibility(View.GONE);
        transitAreaCheckInAreaLayout.setVisibility(View.GONE);
        transitAreaArrivalsHallAreaLayout.setVisibility(View.GONE);
        transitAreaHanedaAirportMapTextView.setVisibility(View.GONE);
        transitAreaAirportMapTextView.setVisibility(View.GONE);
        transitAreaBlankSpaceView.setVisibility(View.GONE);
        transitAreaButtonAreaLayout.setVisibility(View.GONE);
        transitAreaAirportAccessNavigationTextView.setVisibility(View.GONE);
        transitAreaMctLinkLayout.setVisibility(View.GONE);
    }

    /**
     * Any string with no colon, the empty string included, counts as a day count.
     */
    private boolean isDaysFormat(String time) {
        return !time.contains(":");
    }

    /**
     * Compares the text exactly, so "00" is not zero and its hours stay visible.
     */
    private boolean isZero(String value) {
        return value.equals("0");
    }

    private boolean isNonZeroHours(String hours) {
        return !isZero(hours);
    }

    /**
     * Parses the whole string as an int, so "01" also counts as one day, and non-numeric text
     * throws NumberFormatException.
     */
    private boolean isSingleDay(String days) {
        return Integer.parseInt(days) == 1;
    }
}
