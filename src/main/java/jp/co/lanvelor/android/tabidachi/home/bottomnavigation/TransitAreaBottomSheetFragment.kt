/*
 * Builds a bottom sheet that explains the transfer between one reservation segment and the next,
 * and offers links to an airport map, an access-navigation sheet and a connection-time page.
 * onCreateDialog inflates the binding and calls bindViews, which caches views and wires click
 * listeners. It then reads analytics, the home-screen flag, the view model and both segments, and
 * calls updateTransitArea to set texts and visibilities from the view model's display status. Each
 * click path records an analytics event keyed by fromTopFragment, starts its target through the
 * parent fragment and dismisses this sheet, so those fields must be set in onCreateDialog before
 * any click.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.accessibility.AccessibilityManager
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.annotation.VisibleForTesting

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

import app.binding.TransitBottomSheetBinding

import analytics2.AnalyticsTracker

import jp.co.lanvelor.android.tabidachi.ANAApplication
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.home.ReservationBaseFragment
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.AirportAccessNavigationBottomSheetDialogFragment
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.DomesticReservationSegmentViewModel
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.TransitAreaDisplayStatus
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.reservationlist.TransitAirport
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.reservationlist.TransitAreaDisplayType
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.reservationlist.TransitType
import jp.co.lanvelor.android.tabidachi.reservations.ReservationSegment
import jp.co.lanvelor.android.tabidachi.reservations.Status
import jp.co.lanvelor.android.tabidachi.util.BaseBottomSheetDialogFragment
import jp.co.lanvelor.android.tabidachi.webview.WebViewActivity

/**
 * Shows transit details between a segment and the next one. Intents and the follow-up sheet are
 * started from launchBaseFragment, the fragment whose child manager shows this sheet, not from
 * this sheet.
 */
class TransitAreaBottomSheetFragment :
    BaseBottomSheetDialogFragment() {
    companion object {
    }

    /**
     * Re-evaluated on every access; the cast throws if this sheet is not hosted by a
     * ReservationBaseFragment, so the sheet must be shown from such a fragment's child manager.
     */
    private val launchBaseFragment: ReservationBaseFragment
        get() = parentFragment as ReservationBaseFragment

    /**
     * Assigned from the application component in onCreateDialog; every click path that tracks an
     * event reads it.
     */
    lateinit var analytics: AnalyticsTracker

    /**
     * segment and viewModel come from the arguments in onCreateDialog, and updateTransitArea and
     * the click paths read them afterwards.
     */
    private lateinit var segment: ReservationSegment
    private lateinit var viewModel: DomesticReservationSegmentViewModel
    /**
     * May be null; updateTransitArea then takes the security time from the view model, and the
     * access-navigation sheet receives a null next segment.
     */
    private var nextSegment: ReservationSegment? = null
    /**
     * Copied from launchBaseFragment.isHomeScreen; it picks home or my-trips analytics keys and
     * decides whether openTransitLink rewrites the connection-time link.
     */
    private var fromTopFragment = false

    /**
     * The views below are assigned only in bindViews, and updateTransitArea writes to them, so
     * bindViews must run first.
     */
    lateinit var transitBottomSheetLayout: LinearLayout
    lateinit var transitAreaTitleArea: RelativeLayout
    lateinit var transitAreaTitleTextView: TextView
    lateinit var transitAreaAnotherPnrText: TextView
    lateinit var transitAreaMctLinkAnotherPnrLayout: LinearLayout
    lateinit var transitAreaDelayAttentionAreaLayout: LinearLayout

    lateinit var transitAreaCheckInAreaLayout: LinearLayout
    lateinit var transitAreaCheckInAreaTextView: TextView
    lateinit var transitAreaArrivalsHallAreaLayout: LinearLayout
    lateinit var transitAreaSecurityTextView: TextView
    lateinit var transitAreaButtonAreaLayout: LinearLayout
    lateinit var transitAreaHanedaAirportMapTextView: TextView
    lateinit var transitAreaAirportMapTextView: TextView
    lateinit var transitAreaAirportAccessNavigationTextView: TextView
    lateinit var transitAreaBlankSpaceView: View
    lateinit var transitAreaMctLinkLayout: LinearLayout

    lateinit var transitBottomSheetCloseButton: LinearLayout

    /**
     * The click handlers ignore the clicked view; the two MCT link layouts share openTransitLink,
     * and the Haneda and generic map buttons share showAirportMap.
     */
    private fun onAccessNavigationClick(view: View) {
        showAirportAccessNavigation()
    }

    private fun onMctLinkClick(view: View) {
        openTransitLink()
    }

    private fun onCloseClick(view: View) {
        dismissIfTouchExplorationEnabled()
    }

    private fun onAnotherPnrClick(view: View) {
        openTransitLink()
    }

    private fun onHanedaMapClick(view: View) {
        showAirportMap()
    }

    private fun onAirportMapClick(view: View) {
        showAirportMap()
    }

    /**
     * Adding 0.5 before truncation rounds to the nearest pixel: 196 dp at density 2.625 gives
     * 514.5 + 0.5 = 515.0, so 515 px.
     */
    private fun dpToPx(context: Context, dp: Int): Int {
        return (dp * context.resources.displayMetrics.density + 0.5).toInt()
    }

    @VisibleForTesting
    fun showAirportAccessNavigation() {
        // Without a transit type the method returns before tracking or dismissing, so the sheet
        // stays open.
        val transitType = viewModel.transitAreaDisplayStatus.transitType ?: return
        analytics.trackEvent(
            if (fromTopFragment) {
                R.string.analytics_home_dom_transit_airport_access
            } else {
                R.string.analytics_my_trips_dom_transit_airport_access
            }
        )
        // The new sheet is added to the parent's child manager before this one is dismissed, so
        // removing this fragment does not remove it.
        createAccessNavigationFragment(segment, nextSegment, transitType)
            .show(launchBaseFragment.childFragmentManager, "ACCESS_NAVIGATION_BOTTOM_SHEET_FROM_TRANSIT_AREA")
        dismiss()
    }

    @VisibleForTesting
    fun showAirportMap() {
        // Both lookups return early with no event and no dismiss when the airport or its map URL
        // resource is missing.
        val transitAirport = viewModel.transitAreaDisplayStatus.transitAirport ?: return
        val airportMapUrlResId = transitAirport.airportMapURL ?: return
        analytics.trackEvent(
            if (fromTopFragment) {
                R.string.analytics_home_dom_transit_airport_map
            } else {
                R.string.analytics_my_trips_dom_transit_airport_map
            }
        )

        // The base URL comes from the airport's resource and the suffix from getAirportMapUrl,
        // which returns an empty suffix for an airport it does not map.
        val airportMapUrl = getAirportMapUrl(transitAirport, launchBaseFragment.isHomeScreen)

        val intent = Intent(activity, WebViewActivity::class.java)
        // The concatenated URL is passed to WebViewActivity as the "url" extra, unlike
        // openTransitLink, which uses an ACTION_VIEW intent.
        intent.putExtra("url", getString(airportMapUrlResId) + airportMapUrl)
        launchBaseFragment.startActivity(intent)
        dismiss()
    }

    @VisibleForTesting
    fun openTransitLink() {
        analytics.trackEvent(
            if (fromTopFragment) {
                R.string.analytics_home_dom_transit_time
            } else {
                R.string.analytics_my_trips_dom_transit_time
            }
        )
        // From the home screen the link is used as stored. Otherwise every occurrence of the home
        // MCT fragment is swapped for the reservation-list one, and a link without that fragment
        // stays unchanged.
        var transitAreaLink = getString(R.string.WEBVIEW_TRANSIT_AREA_LINK)
        if (!fromTopFragment) {
            val transitMctLinkUrl =
                getString(R.string.webview_reservation_list_mct_link)

            transitAreaLink = transitAreaLink.replace(
                getString(R.string.webview_home_dom_transit_mct_link),
                transitMctLinkUrl
            )
        }
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(transitAreaLink))
        launchBaseFragment.startActivity(intent)
        dismiss()
    }

    @VisibleForTesting
    fun createAccessNavigationFragment(
        segment: ReservationSegment,
        nextSegment: ReservationSegment?,
        transitType: TransitType?
    ): AirportAccessNavigationBottomSheetDialogFragment {
        // Packs everything the access-navigation sheet needs into its arguments. The transit-sheet
        // flag is always true, and the from-top flag comes from this sheet's field rather than a
        // parameter. A null nextSegment or transitType is stored as a null entry.
        return AirportAccessNavigationBottomSheetDialogFragment().apply {
            val args = Bundle()
            args.putSerializable(
                "ACCESS_NAVIGATION_RESERVATION_SEGMENT",
                segment
            )
            args.putSerializable(
                "ACCESS_NAVIGATION_RESERVATION_NEXT_SEGMENT", nextSegment
            )
            args.putSerializable(
                "ACCESS_NAVIGATION_TRANSIT_TYPE", transitType
            )
            args.putSerializable(
                "ACCESS_NAVIGATION_BOTTOM_SHEET_TRANSIT_BOTTOM_SHEET",
                true
            )
            args.putSerializable(
                "ACCESS_NAVIGATION_BOTTOM_SHEET_FROM_TOP_FRAGMENT",
                fromTopFragment
            )

            arguments = args
        }
    }

    @VisibleForTesting
    fun updateTransitArea() {
        // Shown only when the view model asks for the delay notice, and hidden otherwise.
        transitAreaDelayAttentionAreaLayout.visibility =
            if (viewModel.transitAreaDisplayStatus.shouldDisplayDelayAttention) View.VISIBLE else View.GONE

        // A TBD status on the next flight replaces the time with a hyphen string; a null
        // nextSegment or null details makes the comparison false, so the view-model time is used.
        val securityTime = if (nextSegment?.details?.flightStatus == Status.TBD) {
            getString(R.string.time_hyphen)
        } else {
            viewModel.transitAreaDisplayStatus.securityLimitTime
        }

        transitAreaSecurityTextView.text =
            getString(R.string.transit_area_security_title, securityTime)

        // Airport views are set before the display-type branch because the MULTI branch, through
        // updateOtherCarrierVisibility, reads the map buttons' visibility to decide on the spacer.
        updateAirportViews(viewModel.transitAreaDisplayStatus)

        updateAnotherPnrVisibility(viewModel.transitAreaDisplayStatus)

        // Types A and D differ only in their strings: the title depends on check-in state, and the
        // check-in row shows only before check-in. Type C sets a single title and the
        // arrivals-hall row. Any other type leaves the views as the layout defines them.
        when (viewModel.transitAreaDisplayStatus.transitAreaDisplayType) {
            TransitAreaDisplayType.TOP_8_AIRPORTS_A -> {
                if (viewModel.isCheckedIn) {
                    transitAreaTitleTextView.setText(R.string.transit_area_main_text_type_a_checkedin)
                } else {
                    transitAreaTitleTextView.setText(R.string.transit_area_main_text_type_a_uncheckedin)
                }
                transitAreaCheckInAreaLayout.visibility =
                    if (viewModel.isCheckedIn) View.GONE else View.VISIBLE
                transitAreaCheckInAreaTextView.setText(R.string.transit_area_check_in_text_type_a)
                transitAreaArrivalsHallAreaLayout.visibility = View.VISIBLE
            }

            TransitAreaDisplayType.TOP_8_AIRPORTS_C -> {
                transitAreaTitleTextView.setText(R.string.transit_area_main_text_type_c)
                transitAreaArrivalsHallAreaLayout.visibility = View.VISIBLE
            }

            TransitAreaDisplayType.TOP_8_AIRPORTS_D -> {
                if (viewModel.isCheckedIn) {
                    transitAreaTitleTextView.setText(R.string.transit_area_main_text_type_d_checkedin)
                } else {
                    transitAreaTitleTextView.setText(R.string.transit_area_main_text_type_d_uncheckedin)
                }
                transitAreaCheckInAreaLayout.visibility =
                    if (viewModel.isCheckedIn) View.GONE else View.VISIBLE
                transitAreaCheckInAreaTextView.setText(R.string.transit_area_check_in_text_type_d)
                transitAreaArrivalsHallAreaLayout.visibility = View.VISIBLE
            }

            TransitAreaDisplayType.MULTI -> {
                // MULTI takes its title from the airport; without an airport or title text it
                // returns before updateOtherCarrierVisibility, so the access-navigation button
                // stays as laid out.
                val titleTextId = viewModel.transitAreaDisplayStatus.transitAirport?.transitAreaTitleText ?: return
                transitAreaTitleTextView.setText(titleTextId)
                updateOtherCarrierVisibility(viewModel.transitAreaDisplayStatus)
            }
            else -> return
        }
    }

    @VisibleForTesting
    fun updateOtherCarrierVisibility(transitAreaDisplayStatus: TransitAreaDisplayStatus) {
        // Every transit type except OTHERCARRIER_OTHERCARRIER shows the button area and the
        // access-navigation button. This method only ever makes views visible and never hides
        // them.
        if (transitAreaDisplayStatus.transitType != TransitType.OTHERCARRIER_OTHERCARRIER) {
            transitAreaButtonAreaLayout.visibility = View.VISIBLE
            transitAreaAirportAccessNavigationTextView.visibility = View.VISIBLE
            if (transitAreaHanedaAirportMapTextView.visibility == View.VISIBLE || transitAreaAirportMapTextView.visibility == View.VISIBLE) {
                // The spacer appears only when a map button is visible too, which
                // updateAirportViews must already have decided.
                transitAreaBlankSpaceView.visibility = View.VISIBLE
            }
        }
    }

    @VisibleForTesting
    fun updateAirportViews(transitAreaDisplayStatus: TransitAreaDisplayStatus) {
        // Haneda has its own map button, and six other airports share the generic button labelled
        // with their map name. An airport without a map name shows nothing, and any other airport
        // changes no views.
        val transitAirport = transitAreaDisplayStatus.transitAirport ?: return

        when (transitAirport) {
            TransitAirport.HND -> {
                transitAreaButtonAreaLayout.visibility = View.VISIBLE
                transitAreaHanedaAirportMapTextView.visibility = View.VISIBLE
            }

            TransitAirport.ITM,
            TransitAirport.KIX,
            TransitAirport.CTS,
            TransitAirport.NGO,
            TransitAirport.FUK,
            TransitAirport.OKA -> {
                val airportMapsId = transitAirport.airportMapName ?: return

                transitAreaButtonAreaLayout.visibility = View.VISIBLE
                transitAreaAirportMapTextView.visibility = View.VISIBLE
                transitAreaAirportMapTextView.setText(transitAirport.airportMapName!!)
            }
            else -> return
        }
    }

    @VisibleForTesting
    fun updateAnotherPnrVisibility(transitAreaDisplayStatus: TransitAreaDisplayStatus) {
        // Exactly one of the two MCT link layouts is visible after this call, and both open the
        // same link through openTransitLink.
        if (transitAreaDisplayStatus.transitAnotherPnr) {
            transitAreaAnotherPnrText.visibility = View.VISIBLE
            transitAreaMctLinkAnotherPnrLayout.visibility = View.VISIBLE
            transitAreaMctLinkLayout.visibility = View.GONE
        } else {
            transitAreaAnotherPnrText.visibility = View.GONE
            transitAreaMctLinkAnotherPnrLayout.visibility = View.GONE
            transitAreaMctLinkLayout.visibility = View.VISIBLE
        }
    }

    /**
     * Maps each supported airport to a screen-specific URL suffix resource. For example, FUK with
     * isFromTopFragment false resolves webview_reservation_list_dom_transit_airport_map_fuk. CTS
     * uses the spk resources, and any other airport yields an empty string.
     */
    fun getAirportMapUrl(
        transitAirport: TransitAirport,
        isFromTopFragment: Boolean
    ): String {
        return when (transitAirport) {
            TransitAirport.HND -> if (isFromTopFragment) {
                R.string.webview_home_dom_transit_airport_map_hnd
            } else {
                R.string.webview_reservation_list_dom_transit_airport_map_hnd
            }
            TransitAirport.ITM -> if (isFromTopFragment) {
                R.string.webview_home_dom_transit_airport_map_itm
            } else {
                R.string.webview_reservation_list_dom_transit_airport_map_itm
            }
            TransitAirport.KIX -> if (isFromTopFragment) {
                R.string.webview_home_dom_transit_airport_map_kix
            } else {
                R.string.webview_reservation_list_dom_transit_airport_map_kix
            }
            TransitAirport.CTS -> if (isFromTopFragment) {
                R.string.webview_home_dom_transit_airport_map_spk
            } else {
                R.string.webview_reservation_list_dom_transit_airport_map_spk
            }
            TransitAirport.NGO -> if (isFromTopFragment) {
                R.string.webview_home_dom_transit_airport_map_ngo
            } else {
                R.string.webview_reservation_list_dom_transit_airport_map_ngo
            }
            TransitAirport.FUK -> if (isFromTopFragment) {
                R.string.webview_home_dom_transit_airport_map_fuk
            } else {
                R.string.webview_reservation_list_dom_transit_airport_map_fuk
            }
            TransitAirport.OKA -> if (isFromTopFragment) {
                R.string.webview_home_dom_transit_airport_map_oka
            } else {
                R.string.webview_reservation_list_dom_transit_airport_map_oka
            }
            else -> null
        }?.let { getString(it) } ?: ""
    }

    /**
     * The layout is inflated with the activity's inflater because no fragment view exists for a
     * dialog sheet.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val binding = TransitBottomSheetBinding.inflate(requireActivity().layoutInflater)
        // When setupBottomSheetDialog returns null, a plain BottomSheetDialog is returned without
        // binding views or reading arguments.
        val dialog = setupBottomSheetDialog(binding, true) ?: return BottomSheetDialog(requireContext())

        bindViews(binding)

        analytics = ANAApplication.getAppComponent(requireActivity()).getAnalytics()

        // Read before the arguments, so the flag is set even when a missing argument ends the
        // method early.
        fromTopFragment = launchBaseFragment.isHomeScreen

        // A missing or mistyped view model or segment returns the dialog with listeners wired but
        // without updateTransitArea or the behaviour settings below.
        viewModel = arguments?.getSerializable("TRANSIT_BOTTOM_SHEET_VIEW_MODEL") as? DomesticReservationSegmentViewModel ?: return dialog

        segment = arguments?.getSerializable("TRANSIT_BOTTOM_SHEET_SEGMENT") as? ReservationSegment ?: return dialog

        // The next segment is optional, so a missing entry leaves it null instead of ending setup.
        nextSegment = arguments?.getSerializable("TRANSIT_BOTTOM_SHEET_NEXT_SEGMENT") as? ReservationSegment

        updateTransitArea()

        // The sheet opens collapsed at a 196 dp peek height, with skipCollapsed set and hiding by
        // dragging turned off.
        dialog.behavior.setState(BottomSheetBehavior.STATE_COLLAPSED)
        dialog.behavior.skipCollapsed = true
        dialog.behavior.isHideable = false
        dialog.behavior.setPeekHeight(dpToPx(requireContext(), 196))

        return dialog
    }

    fun bindViews(binding: TransitBottomSheetBinding) {
        transitBottomSheetLayout = binding.container
        transitAreaTitleArea = binding.transitAreaTitleArea
        transitAreaTitleTextView = binding.transitAreaTitle
        transitAreaAnotherPnrText = binding.transitAreaAnotherPnrText
        transitAreaMctLinkAnotherPnrLayout = binding.transitAreaMctLinkAnotherPnr
        transitAreaDelayAttentionAreaLayout = binding.transitAreaDelayAttentionArea
        transitAreaCheckInAreaLayout = binding.transitAreaCheckInArea
        transitAreaCheckInAreaTextView = binding.transitAreaCheckInAreaText
        transitAreaArrivalsHallAreaLayout = binding.transitAreaArrivalsHallArea
        transitAreaSecurityTextView = binding.transitAreaSecurityText
        transitAreaButtonAreaLayout = binding.transitAreaButtonArea
        transitAreaHanedaAirportMapTextView = binding.transitAreaHanedaAirportMap
        transitAreaAirportMapTextView = binding.transitAreaAirportMap
        transitAreaAirportAccessNavigationTextView = binding.transitAreaAirportAccessNavigation
        transitAreaBlankSpaceView = binding.transitAreaBlankSpace
        transitAreaMctLinkLayout = binding.transitAreaMctLink
        transitBottomSheetCloseButton = binding.transitBottomSheetCloseButton

        // Listeners are attached here, so they exist even when onCreateDialog stops early after
        // bindViews.
        transitAreaMctLinkAnotherPnrLayout.setOnClickListener { onAnotherPnrClick(it) }
        transitAreaHanedaAirportMapTextView.setOnClickListener { onHanedaMapClick(it) }
        transitAreaAirportMapTextView.setOnClickListener { onAirportMapClick(it) }
        transitAreaAirportAccessNavigationTextView.setOnClickListener { onAccessNavigationClick(it) }
        transitAreaMctLinkLayout.setOnClickListener { onMctLinkClick(it) }
        transitBottomSheetCloseButton.setOnClickListener { onCloseClick(it) }
    }

    // The close button only dismisses the sheet while touch exploration is enabled.
    @VisibleForTesting
    fun dismissIfTouchExplorationEnabled() {
        // The accessibility service is looked up from the hosting activity on each close click, so
        // the current touch-exploration setting decides.
        val am =
            activity?.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
        if (am.isTouchExplorationEnabled()) {
            dismiss()
        }
    }
}
