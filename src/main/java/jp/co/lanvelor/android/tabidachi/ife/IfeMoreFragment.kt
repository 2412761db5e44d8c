/*
 * Builds a menu screen with entries for flight info, news, a Wi-Fi portal and returning to the
 * app. onCreateView inflates the binding, bindViews stores the views and wires their click
 * listeners, and updateAvailability then enables or greys out the three server-backed entries.
 * Availability comes from the service discovery facade and is read once, when the view is created.
 * Flight info and news are pushed as child fragments into the ife_more_fragment container.
 * setUserVisibleHint then looks at the last child fragment to decide whether the flight info
 * status bar is shown.
 */
package jp.co.lanvelor.android.tabidachi.ife

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.binding.IfeMoreFragmentBinding
import jp.co.lanvelor.android.tabidachi.util.DrawableUtils.ColorResolver
import jp.co.lanvelor.android.tabidachi.ANAApplication
import jp.co.lanvelor.android.tabidachi.R

open class IfeMoreFragment : BaseIfeFragment() {

    // region Views

    lateinit var myFlightArea: LinearLayout
    lateinit var myFlightTextView: TextView
    lateinit var myFlightNoteTextView: TextView
    lateinit var newsArea: LinearLayout
    lateinit var newsTextView: TextView
    lateinit var newsNoteTextView: TextView
    lateinit var anaWiFiServiceArea: LinearLayout
    lateinit var anaWiFiServiceTextView: TextView
    lateinit var anaWiFiServiceNoteTextView: TextView
    lateinit var returnToAnaAppArea: LinearLayout

    // region View Events

    private fun onMyFlightAreaClicked(view: View) {
        openMyFlightPage()
    }

    private fun onNewsAreaClicked(view: View) {
        openNewsPage()
    }

    private fun onAnaWiFiAreaClicked(view: View) {
        openWifiPortal()
    }

    private fun onReturnToAnaAppClicked(view: View) {
        closeActivity()
    }

    // endregion

    // endregion

    // region Private Functions

    private fun updateAvailability(isServerAvailable: Boolean) {
        myFlightArea.isClickable = isServerAvailable
        newsArea.isClickable = isServerAvailable
        anaWiFiServiceArea.isClickable = isServerAvailable

        // When the fragment has no context, the color step is skipped, but clickability and notes
        // are still updated.
        context?.let {
            val color = if (isServerAvailable) {
                ColorResolver.resolveColor(R.color.ife_accent, it)
            } else {
                ColorResolver.resolveColor(R.color.gray, it)
            }
            myFlightTextView.setTextColor(color)
            newsTextView.setTextColor(color)
            anaWiFiServiceTextView.setTextColor(color)
        }

        myFlightNoteTextView.visibility = if (isServerAvailable) View.GONE else View.VISIBLE
        newsNoteTextView.visibility = if (isServerAvailable) View.GONE else View.VISIBLE
        anaWiFiServiceNoteTextView.visibility = if (isServerAvailable) View.GONE else View.VISIBLE
    }

    // endregion

    // region Public Functions

    fun bindViews(binding: IfeMoreFragmentBinding) {
        myFlightArea = binding.ifeMoreFragmentMyFlightArea
        myFlightTextView = binding.ifeMoreFragmentMyFlight
        myFlightNoteTextView = binding.ifeMoreFragmentMyFlightNote
        newsArea = binding.ifeMoreFragmentNewsArea
        newsTextView = binding.ifeMoreFragmentNews
        newsNoteTextView = binding.ifeMoreFragmentNewsNote
        anaWiFiServiceArea = binding.ifeMoreFragmentAnaWifiServiceArea
        anaWiFiServiceTextView = binding.ifeMoreFragmentAnaWifiService
        anaWiFiServiceNoteTextView = binding.ifeMoreFragmentAnaWifiServiceNote
        returnToAnaAppArea = binding.ifeMoreFragmentReturnAnaAppArea.apply {
            setOnClickListener { onReturnToAnaAppClicked(it) }
        }
        myFlightArea.setOnClickListener { onMyFlightAreaClicked(it) }
        newsArea.setOnClickListener { onNewsAreaClicked(it) }
        anaWiFiServiceArea.setOnClickListener { onAnaWiFiAreaClicked(it) }
    }

    fun openWifiPortal() {
        // Hands the portal URL to another app through an ACTION_VIEW intent, and does nothing when
        // the fragment has no activity.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("http://wifi-portal.example/"))
        activity?.startActivity(intent)
    }

    fun openMyFlightPage() {
        // Both pages go into the same container, and the newest one becomes the last entry that
        // setUserVisibleHint inspects.
        pushChildFragment(R.id.ife_more_fragment, FlightInfoFragment())
    }

    fun openNewsPage() {
        pushChildFragment(R.id.ife_more_fragment, NewsListFragment())
    }

    fun closeActivity() {
        // Finishes the whole hosting activity, not just this fragment, and does nothing when the
        // fragment is detached.
        activity?.finish()
    }

    // region LifeCycle

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Views are bound first because updateAvailability writes to the lateinit fields set in
        // bindViews.
        val rootView = IfeMoreFragmentBinding.inflate(inflater, container, false).also { bindViews(it) }.root

        // This is a one-time check, so the entries do not update if the server's availability
        // changes while this view exists.
        val server = ANAApplication.getIfeManager(activity).serviceDiscoveryServiceFacade
        updateAvailability(server.isServerAvailable())

        return rootView
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        // Both early returns skip super.setUserVisibleHint, so the base class is not told about
        // the hint when the fragment is detached or has no children.
        if (!isAdded) {
            return
        }

        val count = childFragmentManager.fragments.size
        if (count == 0) {
            return
        }
        // The last fragment in the list is treated as the visible one. For example, after news and
        // then flight info are pushed, count is 2 and index 1 (the flight info fragment) is
        // chosen.
        val visibleFragment = childFragmentManager.fragments[count - 1]

        // 表示されている ChildFragment ごとに WiFi ステータスバーの表示設定をする
        if (isVisibleToUser) {
            // While this tab is shown, the flight info page hides its status bar, and it shows it
            // again when the tab is hidden. Other child types are left as they are.
            if (visibleFragment is FlightInfoFragment) {
                visibleFragment.setStatusBarVisibility(View.GONE)
            }
        } else {
            if (visibleFragment is FlightInfoFragment) {
                visibleFragment.setStatusBarVisibility(View.VISIBLE)
            }
        }

        super.setUserVisibleHint(isVisibleToUser)
    }

    // endregion

    // endregion
}
