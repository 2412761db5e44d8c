/*
 * Builds the "More" screen of the in-flight section. When its view is created, it sets three
 * service entries from a feature flag and a live TV entry from the current seat pairing status. It
 * then listens on a local broadcast for later pairing changes until the view is destroyed. Taps
 * open child fragments in the ife_more_fragment container, launch an external browser link, or
 * finish the activity. Visibility changes of this fragment toggle the status bar of a
 * MyFlightFragment child on top.
 */
package jp.co.lanvelor.android.tabidachi.ife

import aero.panasonic.inflight.services.seatpairing.SeatPairingV1.PairStatus

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import jp.co.lanvelor.android.tabidachi.ANAApplication
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.ife.utility.BroadcastIntentFilter
import jp.co.lanvelor.android.tabidachi.util.DrawableUtils.ColorResolver

open class MoreFragment : IFEBaseFragment() {
    @BindView
    lateinit var anaWiFiServiceArea: LinearLayout

    @BindView
    lateinit var anaWiFiServiceNoteTextView: TextView

    @BindView
    lateinit var anaWiFiServiceTextView: TextView

    @BindView
    lateinit var myFlightArea: LinearLayout

    @BindView
    lateinit var myFlightNoteTextView: TextView

    @BindView
    lateinit var myFlightTextView: TextView

    @BindView
    lateinit var newsArea: LinearLayout

    @BindView
    lateinit var newsNoteTextView: TextView

    @BindView
    lateinit var newsTextView: TextView

    @BindView
    lateinit var skyLiveTvArea: LinearLayout

    @BindView
    lateinit var skyLiveTvNoteTextView: TextView

    @BindView
    lateinit var skyLiveTvTextView: TextView

    /**
     * Set in onCreateView and used in onDestroyView, so unregistering goes to the same manager the
     * receiver was registered with.
     */
    private lateinit var localBroadcastManager: LocalBroadcastManager

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.ife_more_fragment, container, false)
        ButterKnife.bind(this, view)

        val injector = ANAApplication.getInjector(activity)
        val featureFlags = injector.featureFlags()
        val seatPairingServiceFacade = injector.seatPairingServiceFacade()

        localBroadcastManager = injector.localBroadcastManager()

        // The initial state is applied before the receiver is registered, so the screen is correct
        // even if no pairing broadcast ever arrives.
        updateServiceAreas(featureFlags.isServiceEnabled())
        updateSkyLiveTvArea(seatPairingServiceFacade.pairStatus)

        // Registered once per created view and removed in onDestroyView, so broadcasts never
        // update views that are gone.
        localBroadcastManager.registerReceiver(seatPairingReceiver,
                BroadcastIntentFilter("SEAT_PAIRING_STATUS_CHANGED"))

        return view
    }

    override fun onDestroyView() {
        localBroadcastManager.unregisterReceiver(seatPairingReceiver)
        super.onDestroyView()
    }

    /**
     * Acts only when the fragment is added and has a child; the last child in the list is the one
     * on top. super is always reached.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        if (isAdded) {
            val childFragmentManager = childFragmentManager
            val fragmentCount = childFragmentManager.fragments.size
            if (fragmentCount != 0) {
                // Only a MyFlightFragment on top is affected; any other child type is left alone.
                val liveFragment = childFragmentManager.fragments[fragmentCount - 1]
                // Becoming visible hides the child's status bar (GONE), and being hidden shows it
                // again (VISIBLE).
                if (isVisibleToUser) {
                    if (liveFragment is MyFlightFragment)
                        liveFragment.setStatusBarVisibility(View.GONE)
                } else {
                    if (liveFragment is MyFlightFragment)
                        liveFragment.setStatusBarVisibility(View.VISIBLE)
                }
            }
        }
        super.setUserVisibleHint(isVisibleToUser)
    }

    private val seatPairingReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // A null intent, a missing extra, or an extra that is not a PairStatus ends the call
            // with the screen unchanged.
            val pairStatus = intent?.getSerializableExtra("SEAT_PAIRING_STATUS") as? PairStatus ?: return
            updateSkyLiveTvArea(pairStatus)
        }
    }

    private fun updateServiceAreas(isEnabled: Boolean) {
        // Clickability and note visibility are set even when context is null; only the text colour
        // needs a context.
        myFlightArea.isClickable = isEnabled
        newsArea.isClickable = isEnabled
        anaWiFiServiceArea.isClickable = isEnabled

        context?.let {
            val textColorId = if (isEnabled) R.color.ife_accent else R.color.gray
            val textColor = ColorResolver.getColor(textColorId, it)

            myFlightTextView.setTextColor(textColor)
            newsTextView.setTextColor(textColor)
            anaWiFiServiceTextView.setTextColor(textColor)
        }

        // The notes show only when the service is disabled. With isEnabled false, the entries are
        // not clickable, the text is gray and all three notes are visible.
        myFlightNoteTextView.visibility = if (isEnabled) View.GONE else View.VISIBLE
        newsNoteTextView.visibility = if (isEnabled) View.GONE else View.VISIBLE
        anaWiFiServiceNoteTextView.visibility = if (isEnabled) View.GONE else View.VISIBLE
    }

    private fun updateSkyLiveTvArea(pairStatus: PairStatus) {
        // Only PAIRED enables live TV; every other status disables it and shows its note.
        val isEnabled = pairStatus == PairStatus.PAIRED
        skyLiveTvArea.isClickable = isEnabled

        context?.let {
            val textColorId = if (isEnabled) R.color.ife_accent else R.color.gray
            val textColor = ColorResolver.getColor(textColorId, it)

            skyLiveTvTextView.setTextColor(textColor)
        }

        skyLiveTvNoteTextView.visibility = if (isEnabled) View.GONE else View.VISIBLE
    }

    @OnClick
    fun didClickANAWiFiService() {
        val url = "http://www.airline.example/"

        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        // With no attached activity, the tap does nothing.
        activity?.startActivity(intent)
    }

    @OnClick
    fun didClickMyFlight() {
        // A new child fragment is created on each tap and shown in the ife_more_fragment
        // container.
        showChildFragment(R.id.ife_more_fragment, MyFlightFragment())
    }

    @OnClick
    fun didClickNews() {
        showChildFragment(R.id.ife_more_fragment, NewsListFragment())
    }

    @OnClick
    fun didClickSkyLiveTv() {
        showChildFragment(R.id.ife_more_fragment, SkyLiveTvFragment())
    }

    @OnClick
    fun didClickReturnToANAApp() {
        // Finishes the hosting activity, which closes this screen along with its child fragments.
        activity?.finish()
    }
}
