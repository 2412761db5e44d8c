/*
 * Turns a long click on an international reservation card into the action for the card's
 * most-important-action pattern. The handler runs in one of two hosts: with a fragment it picks
 * home-screen or reservation-list variants, and without one it picks the timeline variants and
 * uses activity. Each click first passes a debounce that moves lastCheckedTime forward. It then
 * records an analytics event from getAnalyticsStringRes and derives a cid value with toCidEnum.
 * Last, it dispatches on the pattern: it opens a web view, shows a bottom sheet, starts or
 * finishes an activity, or hands an Intent to the fragment.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking

import android.app.Activity
import android.content.Intent

import app.melvavel.InternationalCardLongClickListener
import analytics2.AnalyticsTracker
import jp.co.lanvelor.android.tabidachi.time.TimeSource
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.boardingtimeline.BoardingTimelineDelegate
import jp.co.lanvelor.android.tabidachi.boardingtimeline.InternationalBoardingTimelineActivity
import jp.co.lanvelor.android.tabidachi.boardingtimeline.InternationalMostImportantActionPattern
import jp.co.lanvelor.android.tabidachi.boardingtimeline.InternationalMostImportantActionPattern.*
import jp.co.lanvelor.android.tabidachi.home.ReservationBaseFragment
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.reservationlist.InternationalCidEnum
import jp.co.lanvelor.android.tabidachi.galdevan.BoardingPassPattern
import jp.co.lanvelor.android.tabidachi.galdevan.CheckinPattern
import jp.co.lanvelor.android.tabidachi.reservations.ReservationSegment
import jp.co.lanvelor.android.tabidachi.session.UserSession
import jp.co.lanvelor.android.tabidachi.timeline.timeIfDebounceElapsed
import jp.co.lanvelor.android.tabidachi.webview.InternationalWebViewLauncher

/**
 * Both hosts are optional, and which one is set decides the behaviour. A non-null fragment selects
 * the home or reservation-list variants in toCidEnum and getAnalyticsStringRes. It is also tried
 * before activity in the COVID-19, FLIGHT_CONNECTION, check-in and boarding-pass branches. For a
 * Context, activity is tried first. With neither host set, the URL and bottom-sheet branches do
 * nothing after analytics has already been sent.
 */
internal class InternationalSegmentActionHandler(
    private val fragment: ReservationBaseFragment? = null,
    private val activity: InternationalBoardingTimelineActivity? = null,
    private val boardingTimelineDelegate: BoardingTimelineDelegate,
    private val session: UserSession,
    private val timeSource: TimeSource,
    private val analytics: AnalyticsTracker,
    private val internationalSeamlessWebViewStarter: InternationalWebViewLauncher
) : InternationalCardLongClickListener {

    /**
     * Time of the last accepted long click. It starts at 0 and is written only after
     * timeIfDebounceElapsed accepts a click, so dropped clicks never move it.
     */
    private var lastCheckedTime: Long = 0

    /**
     * Runs the steps in a fixed order: debounce, analytics, context and cid lookup, then dispatch.
     * Because analytics runs before the dispatch, an event is recorded even when the chosen branch
     * later does nothing, for example when no Context is available.
     */
    override fun onInternationalCardLongClick(
        segment: ReservationSegment,
        viewModel: InternationalReservationSegmentViewModel,
        adapterPosition: Int
    ) {
        // When timeIfDebounceElapsed yields null the long click is dropped before anything else runs, so no
        // analytics event and no navigation happen. Otherwise its result becomes the new
        // lastCheckedTime, so each accepted click becomes the reference point for the next one.
        val currentTime = timeIfDebounceElapsed(timeSource, lastCheckedTime) ?: return
        // The time is stored before any navigation starts. A second long click that arrives while
        // this one is still opening a screen is therefore measured against this click.
        lastCheckedTime = currentTime

        // A null result sends no event. With a fragment, the patterns without an analytics entry
        // are those outside the listed cases. Without a fragment, null also covers SEAT_SPECIFY,
        // CHECK_YOUR_OPERATING_COMPANY_SERVICE, FLIGHT_CONNECTION, ONLINE_CHECK_IN_AVAILABLE and
        // ISSUE_MOBILE_BOARDING_PASS.
        val analyticsString = getAnalyticsStringRes(viewModel.actionPattern)
        analyticsString?.let {
            analytics.trackStringRes(it)
        }

        // Prefers the activity passed in and falls back to the fragment's host activity. The
        // result is null when neither exists or when the fragment is not attached. Each URL branch
        // checks for that null before it builds a string from resources.
        val contextFromFragment = activity ?: fragment?.activity

        // toCidEnum returns null for FLIGHT_CONNECTION, ONLINE_CHECK_IN_AVAILABLE,
        // ISSUE_MOBILE_BOARDING_PASS and any unlisted pattern. In those cases
        // FROM_INT_GUIDE_MOST_PAYMENT fills in, so the value is never null. The branches for those
        // three patterns do not read it.
        val internationalCidEnum =
            viewModel.actionPattern.toCidEnum() ?: InternationalCidEnum.FROM_INT_GUIDE_MOST_PAYMENT

        // Patterns that no branch names fall to the empty else at the end. Those clicks still pass
        // the debounce and may still record analytics.
        when (viewModel.actionPattern) {
            // Payment and seat selection share one entry point. The delegate receives both
            // possibly-null hosts along with the session and the cid derived above. Example: a
            // fragment on the home screen with SEAT_SPECIFY passes FROM_HOME_MOST_SEAT.
            PURCHASE_BY_DEADLINE, SEAT_SPECIFY -> {
                boardingTimelineDelegate.startSeamlessWebViewForInternational(
                    fragment,
                    activity,
                    segment,
                    session,
                    internationalCidEnum
                )
            }

            // Both duty-free variants open the same page. The cid parameter is appended to the end
            // of the resource URL with plus, not substituted into it.
            PRE_ORDER_IN_FLIGHT_DUTY_FREE_ITEMS, PRE_ORDER_IN_FLIGHT_DUTY_FREE_ITEMS_WHEN_3_DAYS_BEFORE -> {
                if (contextFromFragment != null) {
                    boardingTimelineDelegate.openUrlInWebView(
                        contextFromFragment,
                        contextFromFragment.getString(R.string.WEBVIEW_INTERNATIONAL_MOST_IMPORTANT_ACTION_DUTY_FREE_ITEMS)
                            .plus(internationalCidEnum.parameter)
                    )
                }
            }

            // The bottom sheet is built with the host it will be shown in. A fragment uses its
            // childFragmentManager, and an activity uses its supportFragmentManager, in both cases
            // with a null tag. If a fragment is present, activity is ignored here.
            REGISTER_DOCUMENTS_RELATED_TO_COVID19 -> {
                if (fragment != null) {
                    boardingTimelineDelegate.createRegisterDigitalCertificatesBottomSheetFragment(
                        reservationBaseFragment = fragment,
                        segment = segment,
                        cidParameter = internationalCidEnum.parameter
                    ).show(fragment.childFragmentManager, null)
                } else if (activity != null) {
                    boardingTimelineDelegate.createRegisterDigitalCertificatesBottomSheetFragment(
                        internationalBoardingTimelineActivity = activity,
                        segment = segment,
                        cidParameter = internationalCidEnum.parameter
                    ).show(activity.supportFragmentManager, null)
                }
            }

            // Uses the same seamless web view call as payment and seat selection. Only the cid
            // differs, for example FROM_RESERVATION_LIST_MOST_FLIGHT_CANCELED from a
            // reservation-list fragment.
            FLIGHT_CANCELLED_FOR_INTERNATIONAL -> {
                boardingTimelineDelegate.startSeamlessWebViewForInternational(
                    fragment,
                    activity,
                    segment,
                    session,
                    internationalCidEnum
                )
            }

            // Same pattern as the duty-free branch: the cid parameter is appended to the end of
            // the resource URL.
            USE_SELF_SERVICE_BAGGAGE_DROP_MACHINES -> {
                if (contextFromFragment != null) {
                    boardingTimelineDelegate.openUrlInWebView(
                        contextFromFragment,
                        contextFromFragment.getString(
                            R.string.WEBVIEW_INTERNATIONAL_MOST_IMPORTANT_ACTION_USE_SELF_SERVICE_BAGGAGE_DROP_MACHINES
                        ).plus(internationalCidEnum.parameter)
                    )
                }
            }

            // Also appends the cid parameter. Without an activity or an attached fragment, nothing
            // opens, though the analytics event has already gone out.
            SERVICE_AVAILABLE_ON_BOARD -> {
                if (contextFromFragment != null) {
                    boardingTimelineDelegate.openUrlInWebView(
                        contextFromFragment,
                        contextFromFragment.getString(
                            R.string.WEBVIEW_INTERNATIONAL_MOST_IMPORTANT_ACTION_CHECK_THE_SERVICES_AVAILABLE_ON_BOARD
                        ).plus(internationalCidEnum.parameter)
                    )
                }
            }
            // Also appends the cid parameter to the end of the resource URL.
            USE_PRE_PAID_EXTRA_BAGGAGE -> {
                if (contextFromFragment != null) {
                    boardingTimelineDelegate.openUrlInWebView(
                        contextFromFragment,
                        contextFromFragment.getString(
                            R.string.WEBVIEW_INTERNATIONAL_MOST_IMPORTANT_ACTION_USE_PRE_PAID_EXTRA_BAGGAGE
                        ).plus(internationalCidEnum.parameter)
                    )
                }
            }
            // Unlike the appending branches, this one swaps text inside the URL. Every occurrence
            // of the text held by the companion cid resource is replaced with the cid parameter.
            // If the URL does not contain that text, String.replace leaves it unchanged and the
            // page opens with no cid.
            PRE_ORDER_FIRST_CLASS_MEAL_SERVICE -> {
                if (contextFromFragment != null) {
                    boardingTimelineDelegate.openUrlInWebView(
                        contextFromFragment,
                        contextFromFragment.getString(
                            R.string.WEBVIEW_INTERNATIONAL_BOARDING_TIMELINE_FIRST_CLASS_PRE_ORDER_MEAL_SERVICES
                        ).replace(
                            contextFromFragment.getString(
                                R.string.webview_first_class_pre_order_meal_services_url_cid
                            ),
                            internationalCidEnum.parameter
                        )
                    )
                }
            }
            // Same replacement scheme as the first-class branch, using the business-class URL and
            // its own cid resource.
            PRE_ORDER_BUSINESS_CLASS_MEAL_SERVICE -> {
                if (contextFromFragment != null) {
                    boardingTimelineDelegate.openUrlInWebView(
                        contextFromFragment,
                        contextFromFragment.getString(
                            R.string.WEBVIEW_INTERNATIONAL_BOARDING_TIMELINE_BUSINESS_CLASS_PRE_ORDER_MEAL_SERVICES
                        ).replace(
                            contextFromFragment.getString(
                                R.string.webview_business_class_pre_order_meal_services_url_cid
                            ),
                            internationalCidEnum.parameter
                        )
                    )
                }
            }
            // Same replacement scheme, using the special-meal URL and its cid resource.
            REQUEST_A_SPECIAL_MEAL -> {
                if (contextFromFragment != null) {
                    boardingTimelineDelegate.openUrlInWebView(
                        contextFromFragment,
                        contextFromFragment.getString(
                            R.string.WEBVIEW_INTERNATIONAL_BOARDING_TIMELINE_SPECIAL_MEALS
                        ).replace(
                            contextFromFragment.getString(
                                R.string.webview_special_meals_url_cid
                            ),
                            internationalCidEnum.parameter
                        )
                    )
                }
            }
            // Same replacement scheme. The text to replace comes from the other-carrier cid
            // resource, and the URL comes from the operating-company resource.
            CHECK_YOUR_OPERATING_COMPANY_SERVICE -> {
                if (contextFromFragment != null) {
                    boardingTimelineDelegate.openUrlInWebView(
                        contextFromFragment,
                        contextFromFragment.getString(
                            R.string.WEBVIEW_INTERNATIONAL_MOST_IMPORTANT_ACTION_CHECK_YOUR_OPERATING_COMPANY_SERVICE
                        ).replace(
                            contextFromFragment.getString(R.string.webview_international_passenger_guide_other_carrier_cid),
                            internationalCidEnum.parameter
                        )
                    )
                }
            }
            // From a fragment this opens a new timeline activity focused on the transit area.
            // Inside the timeline activity itself it only scrolls, so no second copy of that
            // screen is started.
            FLIGHT_CONNECTION -> {
                // Checks both the fragment and its host activity, since the Intent below needs a
                // Context. When activity is also set, contextFromFragment is that activity, not
                // the fragment's host.
                if (fragment != null && fragment.activity != null) {
                    val intent = Intent(
                        contextFromFragment,
                        InternationalBoardingTimelineActivity::class.java
                    ).apply {
                        // These string keys are how the started activity finds the segment, the
                        // view model and the focus flag. Any change to them must match where they
                        // are read.
                        putExtra("INTERNATIONAL_BOARDING_TIMELINE_SEGMENT", segment)
                        putExtra("INTERNATIONAL_BOARDING_TIMELINE_VIEW_MODEL", viewModel)
                        putExtra("SHOULD_FOCUS_TRANSIT_AREA", true)
                    }
                    // Starting through the fragment means the result is delivered to that
                    // fragment's onActivityResult with request code 14.
                    fragment.startActivityForResult(intent, 14)
                } else if (activity != null) {
                    activity.scrollToArea(activity.flightConnectionArea)
                }
            }
            ONLINE_CHECK_IN_AVAILABLE -> {
                // This Intent has no target component. It only carries the action, segment and
                // adapter position, either to launchGaldeVanDelegate or back to the caller as
                // the activity result.
                val intent = Intent().apply {
                    // Fragment and activity receive the same extras. The difference is only who
                    // consumes them: the fragment's delegate, or whichever screen started this
                    // activity for a result.
                    putExtra("THREE_BUTTON_TAP_ACTION", "TAP_ACTION_CHECK_IN")
                    putExtra("THREE_BUTTON_TAP_ACTION_SEGMENT", segment)
                    putExtra("THREE_BUTTON_TAP_ACTION_ADAPTER_POSITION", adapterPosition)
                }

                // With a fragment, the Intent always goes to launchGaldeVanDelegate, and no
                // check-in pattern is checked.
                if (fragment != null) {
                    fragment.launchGaldeVanDelegate(intent)
                } else if (activity != null) {
                    // Only the activity path looks at the check-in state from the view model's
                    // boardingPatternInfo, to decide whether to hand the action back.
                    val checkinPattern =
                        CheckinPattern.toCheckinPatternEnum(viewModel.boardingPatternInfo.checkin)

                    // Only the two active-start patterns return RESULT_OK with the Intent and
                    // close the timeline. Any other state leaves the screen open and returns no
                    // result.
                    when (checkinPattern) {
                        CheckinPattern.CHECKIN_ACTIVE_START_ASW,
                        CheckinPattern.CHECKIN_ACTIVE_START_NATIVE -> {
                            activity.apply {
                                setResult(Activity.RESULT_OK, intent)
                                finish()
                            }
                        }

                        else -> {
                            // Do nothing
                        }
                    }
                }
            }
            ISSUE_MOBILE_BOARDING_PASS -> {
                // Mirrors the check-in branch and differs only in the tap action value
                // "TAP_ACTION_BOARDING_PASS".
                val intent = Intent().apply {
                    putExtra("THREE_BUTTON_TAP_ACTION", "TAP_ACTION_BOARDING_PASS")
                    putExtra("THREE_BUTTON_TAP_ACTION_SEGMENT", segment)
                    putExtra("THREE_BUTTON_TAP_ACTION_ADAPTER_POSITION", adapterPosition)
                }

                if (fragment != null) {
                    fragment.launchGaldeVanDelegate(intent)
                } else if (activity != null) {
                    // The activity path decides from the boarding-pass state in
                    // boardingPatternInfo, not from the action pattern alone.
                    val boardingPassPattern =
                        BoardingPassPattern.toBoardingPassPatternEnum(viewModel.boardingPatternInfo.boardingPass)

                    // Three active-issue patterns finish the activity with the Intent as its
                    // result. Every other boarding-pass state is ignored.
                    when (boardingPassPattern) {
                        BoardingPassPattern.BOARDINGPASS_ACTIVE_ISSUE_NATIVE,
                        BoardingPassPattern.BOARDINGPASS_ACTIVE_ISSUE_NATIVE_NOTES,
                        BoardingPassPattern.BOARDINGPASS_ACTIVE_ISSUE_ASW -> {
                            activity.apply {
                                setResult(Activity.RESULT_OK, intent)
                                finish()
                            }
                        }

                        else -> {
                            // Do nothing
                        }
                    }
                }
            }
            // This is the only branch that uses internationalSeamlessWebViewStarter. It passes
            // neither fragment nor activity, so it runs the same way with or without a Context.
            AUTO_EXCHANGED_FOR_INTERNATIONAL -> {
                // The request code depends only on whether a fragment is set: 14 with a fragment,
                // 1 without.
                val startActivityResultCode = if (fragment != null) 14 else 1
                // The record locator comes from the segment's parent reservation, so every segment
                // of one reservation opens the same detail page.
                internationalSeamlessWebViewStarter.transitionToReservationDetailWebView(
                    segment,
                    requestCode = startActivityResultCode,
                    pnrRecordLocator = segment.parentReservation.pnrRecordLocator,
                    internationalCidEnum = internationalCidEnum
                )
            }
            else -> {
            }
        }
    }

    /**
     * Maps a pattern to the cid tag added to web URLs. With a fragment, it picks a FROM_HOME_ or
     * FROM_RESERVATION_LIST_ entry by isHomeScreen. Without one, it picks a FROM_INT_GUIDE_ entry.
     * FLIGHT_CONNECTION, ONLINE_CHECK_IN_AVAILABLE, ISSUE_MOBILE_BOARDING_PASS and unlisted
     * patterns map to null.
     */
    private fun InternationalMostImportantActionPattern.toCidEnum(): InternationalCidEnum? {
        return if (fragment != null) {
            // Read once per call, so all branches of one click agree on the screen, even if the
            // property could change.
            val isHomeScreen = fragment.isHomeScreen
            when (this) {
                PURCHASE_BY_DEADLINE -> {
                    if (isHomeScreen) {
                        InternationalCidEnum.FROM_HOME_MOST_PAYMENT
                    } else {
                        InternationalCidEnum.FROM_RESERVATION_LIST_MOST_PAYMENT
                    }
                }
                SEAT_SPECIFY -> {
                    if (isHomeScreen) {
                        InternationalCidEnum.FROM_HOME_MOST_SEAT
                    } else {
                        InternationalCidEnum.FROM_RESERVATION_LIST_MOST_SEAT
                    }
                }
                PRE_ORDER_IN_FLIGHT_DUTY_FREE_ITEMS,
                PRE_ORDER_IN_FLIGHT_DUTY_FREE_ITEMS_WHEN_3_DAYS_BEFORE -> {
                    if (isHomeScreen) {
                        InternationalCidEnum.FROM_HOME_MOST_DUTY_FREE
                    } else {
                        InternationalCidEnum.FROM_RESERVATION_LIST_MOST_DUTY_FREE
                    }
                }
                REGISTER_DOCUMENTS_RELATED_TO_COVID19 -> {
                    if (isHomeScreen) {
                        InternationalCidEnum.FROM_HOME_MOST_REGISTER_RELATED_CORONAVIRUS_IMMIGRATION
                    } else {
                        InternationalCidEnum.FROM_RESERVATION_LIST_MOST_REGISTER_RELATED_CORONAVIRUS_IMMIGRATION
                    }
                }
                FLIGHT_CANCELLED_FOR_INTERNATIONAL -> {
                    if (isHomeScreen) {
                        InternationalCidEnum.FROM_HOME_MOST_FLIGHT_CANCELED
                    } else {
                        InternationalCidEnum.FROM_RESERVATION_LIST_MOST_FLIGHT_CANCELED
                    }
                }
                USE_SELF_SERVICE_BAGGAGE_DROP_MACHINES -> {
                    if (isHomeScreen) {
                        InternationalCidEnum.FROM_HOME_MOST_BAGGAGE_DROP
                    } else {
                        InternationalCidEnum.FROM_RESERVATION_LIST_MOST_BAGGAGE_DROP
                    }
                }
                SERVICE_AVAILABLE_ON_BOARD -> {
                    if (isHomeScreen) {
                        InternationalCidEnum.FROM_HOME_MOST_SERVICE_AVAILABLE
                    } else {
                        InternationalCidEnum.FROM_RESERVATION_LIST_MOST_SERVICE_AVAILABLE
                    }
                }
                USE_PRE_PAID_EXTRA_BAGGAGE -> {
                    if (isHomeScreen) {
                        InternationalCidEnum.FROM_HOME_MOST_PREPAID
                    } else {
                        InternationalCidEnum.FROM_RESERVATION_LIST_MOST_PREPAID
                    }
                }
                PRE_ORDER_FIRST_CLASS_MEAL_SERVICE -> {
                    if (isHomeScreen) {
                        InternationalCidEnum.FROM_HOME_MOST_FIRST_CLASS_MEAL_SERVICE
                    } else {
                        InternationalCidEnum.FROM_RESERVATION_LIST_MOST_FIRST_CLASS_MEAL_SERVICE
                    }
                }
                PRE_ORDER_BUSINESS_CLASS_MEAL_SERVICE -> {
                    if (isHomeScreen) {
                        InternationalCidEnum.FROM_HOME_MOST_BUSINESS_CLASS_MEAL_SERVICE
                    } else {
                        InternationalCidEnum.FROM_RESERVATION_LIST_MOST_BUSINESS_CLASS_MEAL_SERVICE
                    }
                }
                REQUEST_A_SPECIAL_MEAL -> {
                    if (isHomeScreen) {
                        InternationalCidEnum.FROM_HOME_MOST_SPECIAL_MEAL
                    } else {
                        InternationalCidEnum.FROM_RESERVATION_LIST_MOST_SPECIAL_MEAL
                    }
                }
                CHECK_YOUR_OPERATING_COMPANY_SERVICE -> {
                    if (isHomeScreen) {
                        InternationalCidEnum.FROM_HOME_MOST_OTHER_CARRIER
                    } else {
                        InternationalCidEnum.FROM_RESERVATION_LIST_MOST_OTHER_CARRIER
                    }
                }
                AUTO_EXCHANGED_FOR_INTERNATIONAL -> {
                    if (isHomeScreen) {
                        InternationalCidEnum.FROM_HOME_MOST_ALTERNATIVE_FLIGHTS_PROVIDED
                    } else {
                        InternationalCidEnum.FROM_RESERVATION_LIST_MOST_ALTERNATIVE_FLIGHTS_PROVIDED
                    }
                }
                else -> null
            }
        } else {
            // during timeline
            when (this) {
                // Here the choice depends on the pattern alone. Example: SEAT_SPECIFY in the
                // timeline activity gives FROM_INT_GUIDE_MOST_SEAT, whatever screen started that
                // activity.
                PURCHASE_BY_DEADLINE -> InternationalCidEnum.FROM_INT_GUIDE_MOST_PAYMENT
                SEAT_SPECIFY -> InternationalCidEnum.FROM_INT_GUIDE_MOST_SEAT
                PRE_ORDER_IN_FLIGHT_DUTY_FREE_ITEMS,
                PRE_ORDER_IN_FLIGHT_DUTY_FREE_ITEMS_WHEN_3_DAYS_BEFORE ->
                    InternationalCidEnum.FROM_INT_GUIDE_MOST_DUTY_FREE
                REGISTER_DOCUMENTS_RELATED_TO_COVID19 ->
                    InternationalCidEnum.FROM_INT_GUIDE_REGISTER_RELATED_CORONAVIRUS_IMMIGRATION
                FLIGHT_CANCELLED_FOR_INTERNATIONAL ->
                    InternationalCidEnum.FROM_INT_GUIDE_MOST_FLIGHT_CANCELED
                USE_SELF_SERVICE_BAGGAGE_DROP_MACHINES ->
                    InternationalCidEnum.FROM_INT_GUIDE_MOST_BAGGAGE_DROP
                SERVICE_AVAILABLE_ON_BOARD -> {
                    InternationalCidEnum.FROM_INT_GUIDE_MOST_SERVICE_AVAILABLE
                }
                USE_PRE_PAID_EXTRA_BAGGAGE -> {
                    InternationalCidEnum.FROM_INT_GUIDE_MOST_PREPAID
                }
                PRE_ORDER_FIRST_CLASS_MEAL_SERVICE -> {
                    InternationalCidEnum.FROM_INT_GUIDE_MOST_FIRST_CLASS_MEAL_SERVICE
                }
                PRE_ORDER_BUSINESS_CLASS_MEAL_SERVICE -> {
                    InternationalCidEnum.FROM_INT_GUIDE_MOST_BUSINESS_CLASS_MEAL_SERVICE
                }
                REQUEST_A_SPECIAL_MEAL -> {
                    InternationalCidEnum.FROM_INT_GUIDE_MOST_SPECIAL_MEAL
                }
                CHECK_YOUR_OPERATING_COMPANY_SERVICE -> {
                    InternationalCidEnum.FROM_INT_GUIDE_MOST_OTHER_CARRIER
                }
                AUTO_EXCHANGED_FOR_INTERNATIONAL -> {
                    InternationalCidEnum.FROM_INT_GUIDE_ALTERNATIVE_FLIGHTS_PROVIDED
                }
                else -> null
            }
        }
    }

    /**
     * Returns a string resource id to pass to trackStringRes, or null to skip tracking. It is
     * keyed on the same fragment and isHomeScreen split as toCidEnum. The fragment side also
     * covers FLIGHT_CONNECTION, check-in and boarding pass, which have no cid. The timeline side
     * covers fewer patterns than its cid mapping.
     */
    private fun getAnalyticsStringRes(actionPattern: InternationalMostImportantActionPattern): Int? {
        return if (fragment != null) {
            val isHomeScreen = fragment.isHomeScreen
            when (actionPattern) {
                PURCHASE_BY_DEADLINE -> {
                    if (isHomeScreen) {
                        R.string.analytics_home_int_action_payment
                    } else {
                        R.string.analytics_my_trips_int_action_payment
                    }
                }
                SEAT_SPECIFY -> {
                    if (isHomeScreen) {
                        R.string.analytics_home_int_action_seat
                    } else {
                        R.string.analytics_my_trips_int_action_seat
                    }
                }
                PRE_ORDER_IN_FLIGHT_DUTY_FREE_ITEMS,
                PRE_ORDER_IN_FLIGHT_DUTY_FREE_ITEMS_WHEN_3_DAYS_BEFORE -> {
                    if (isHomeScreen) {
                        R.string.analytics_home_int_action_pre_order_service
                    } else {
                        R.string.analytics_my_trips_int_action_pre_order_service
                    }
                }
                REGISTER_DOCUMENTS_RELATED_TO_COVID19 -> {
                    if (isHomeScreen) {
                        R.string.analytics_home_int_action_register_related_coronavirus_immigration
                    } else {
                        R.string.analytics_my_trips_int_action_register_related_coronavirus_immigration
                    }
                }
                FLIGHT_CANCELLED_FOR_INTERNATIONAL -> {
                    if (isHomeScreen) {
                        R.string.analytics_home_int_action_procedure_of_canceled_flight
                    } else {
                        R.string.analytics_my_trips_int_action_procedure_of_canceled_flight
                    }
                }
                USE_SELF_SERVICE_BAGGAGE_DROP_MACHINES -> {
                    if (isHomeScreen) {
                        R.string.analytics_home_int_action_self_baggage_drop_machines
                    } else {
                        R.string.analytics_my_trips_int_action_self_baggage_drop_machines
                    }
                }
                SERVICE_AVAILABLE_ON_BOARD -> {
                    if (isHomeScreen) {
                        R.string.analytics_home_int_action_ana_inflight_services
                    } else {
                        R.string.analytics_my_trips_int_action_ana_inflight_services
                    }
                }
                USE_PRE_PAID_EXTRA_BAGGAGE -> {
                    if (isHomeScreen) {
                        R.string.analytics_home_int_action_pre_paid_extra_baggage
                    } else {
                        R.string.analytics_my_trips_int_action_pre_paid_extra_baggage
                    }
                }
                PRE_ORDER_FIRST_CLASS_MEAL_SERVICE -> {
                    if (isHomeScreen) {
                        R.string.analytics_home_int_action_first_class_pre_order_meal
                    } else {
                        R.string.analytics_my_trips_int_action_first_class_pre_order_meal
                    }
                }
                PRE_ORDER_BUSINESS_CLASS_MEAL_SERVICE -> {
                    if (isHomeScreen) {
                        R.string.analytics_home_int_action_business_class_pre_order_meal
                    } else {
                        R.string.analytics_my_trips_int_action_business_class_pre_order_meal
                    }
                }
                REQUEST_A_SPECIAL_MEAL -> {
                    if (isHomeScreen) {
                        R.string.analytics_home_int_action_special_meals
                    } else {
                        R.string.analytics_my_trips_int_action_special_meals
                    }
                }
                CHECK_YOUR_OPERATING_COMPANY_SERVICE -> {
                    if (isHomeScreen) {
                        R.string.analytics_home_int_action_other_carrier
                    } else {
                        R.string.analytics_my_trips_int_action_other_carrier
                    }
                }
                // Has an event here even though toCidEnum returns null for this pattern. Example:
                // a reservation-list fragment records analytics_my_trips_int_action_transit, then
                // starts the timeline with request code 14.
                FLIGHT_CONNECTION -> {
                    if (isHomeScreen) {
                        R.string.analytics_home_int_action_transit
                    } else {
                        R.string.analytics_my_trips_int_action_transit
                    }
                }
                // Both the check-in and boarding-pass events are recorded before the branch checks
                // their state. In the activity path, an event is therefore logged even when no
                // result is returned.
                ONLINE_CHECK_IN_AVAILABLE -> {
                    if (isHomeScreen) {
                        R.string.analytics_home_int_action_ocki
                    } else {
                        R.string.analytics_my_trips_int_action_ocki
                    }
                }
                ISSUE_MOBILE_BOARDING_PASS -> {
                    if (isHomeScreen) {
                        R.string.analytics_home_int_action_issue_bp
                    } else {
                        R.string.analytics_my_trips_int_action_issue_bp
                    }
                }
                AUTO_EXCHANGED_FOR_INTERNATIONAL -> {
                    if (isHomeScreen) {
                        R.string.analytics_home_int_action_alternative_flights_provided
                    } else {
                        R.string.analytics_my_trips_int_action_alternative_flights_provided
                    }
                }
                else -> null
            }
        } else {
            // during timeline
            when (actionPattern) {
                // The timeline list has no entry for SEAT_SPECIFY or
                // CHECK_YOUR_OPERATING_COMPANY_SERVICE. Those clicks still navigate with a
                // FROM_INT_GUIDE_ cid but record no event.
                PURCHASE_BY_DEADLINE ->
                    R.string.analytics_passenger_int_passenger_guide_payment
                PRE_ORDER_IN_FLIGHT_DUTY_FREE_ITEMS,
                PRE_ORDER_IN_FLIGHT_DUTY_FREE_ITEMS_WHEN_3_DAYS_BEFORE ->
                    R.string.analytics_passenger_int_passenger_guide_pre_order_service
                REGISTER_DOCUMENTS_RELATED_TO_COVID19 ->
                    R.string.analytics_passenger_int_passenger_guide_register_related_coronavirus_immigration
                FLIGHT_CANCELLED_FOR_INTERNATIONAL ->
                    R.string.analytics_passenger_int_passenger_guide_procedure_of_canceled_flight
                USE_SELF_SERVICE_BAGGAGE_DROP_MACHINES ->
                    R.string.analytics_passenger_int_passenger_guide_self_baggage_drop_machines
                SERVICE_AVAILABLE_ON_BOARD ->
                    R.string.analytics_passenger_int_passenger_guide_ana_inflight_services
                USE_PRE_PAID_EXTRA_BAGGAGE ->
                    R.string.analytics_passenger_int_passenger_guide_pre_paid_extra_baggage
                PRE_ORDER_FIRST_CLASS_MEAL_SERVICE ->
                    R.string.analytics_passenger_int_passenger_guide_first_class_pre_order_meal
                PRE_ORDER_BUSINESS_CLASS_MEAL_SERVICE ->
                    R.string.analytics_passenger_int_passenger_guide_business_class_pre_order_meal
                REQUEST_A_SPECIAL_MEAL ->
                    R.string.analytics_passenger_int_passenger_guide_special_meals
                // Unlike the other timeline ids, this one has no "passenger_int" segment in its
                // resource name.
                AUTO_EXCHANGED_FOR_INTERNATIONAL ->
                    R.string.analytics_int_passenger_guide_alternative_flights_provided
                else ->
                    null
            }
        }
    }
}
