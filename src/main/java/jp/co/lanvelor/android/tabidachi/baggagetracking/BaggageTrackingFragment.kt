/*
 * Creates the search form's view object in onCreateView and answers its navigation requests. A
 * picked date or airline flows back into that object through setBoardingDate or setAirline. Toasts
 * and the swap to BaggageTrackingResultFragment are posted to the activity's UI thread. Each
 * callback goes through the nullable searchView or activity, and does nothing while it is absent.
 */
package jp.co.lanvelor.android.tabidachi.baggagetracking

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import app.binding.BaggageTrackingSearchBinding
import jp.co.lanvelor.android.tabidachi.ANAApplication
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.util.CustomToast
import org.joda.time.DateTime

/**
 * 手荷物追跡機能の検索画面のフラグメントクラス
 *
 * Hosted by BaggageTrackingActivity. The form lives in BaggageTrackingSearchViewImpl; this
 * fragment opens the date picker and the airline list, and shows the result screen.
 */
open class BaggageTrackingFragment : Fragment(), BaggageTrackingSearchViewImpl.SearchNavigator {

    /**
     * Null until onCreateView runs. Its ?. calls in the picker and result callbacks skip their
     * work before then.
     */
    private var searchView: BaggageTrackingSearchViewImpl? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val binding = BaggageTrackingSearchBinding.inflate(inflater, container, false)
        // The !! throws if getAppComponent returns null. The same globals carry the timeSource and
        // context that the search form reads.
        val globalClasses =
            BaggageTrackingGlobalClasses(ANAApplication.getAppComponent(requireActivity())!!, requireContext())
        // Listeners are attached once for each view creation, so a recreated view gets a new
        // searchView with its own listeners.
        searchView = BaggageTrackingSearchViewImpl(this, binding, globalClasses).also {
            it.setUpListeners()
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().setTitle(R.string.baggage_tracking_title)
    }

    override fun openBoardingDatePicker(boardingDate: DateTime) {
        // DatePickerDialog months are 0-based and Joda's monthOfYear is 1-based. For example, a
        // boarding date in March opens the picker with 2, and picking a March day returns 2, which
        // is stored as DateTime(year, 3, day, 0, 0) at midnight.
        DatePickerDialog(
            requireContext(),
            { _, year, month, dayOfMonth ->
                searchView?.setBoardingDate(DateTime(year, month + 1, dayOfMonth, 0, 0))
            },
            boardingDate.year,
            boardingDate.monthOfYear - 1,
            boardingDate.dayOfMonth
        ).show()
    }

    override fun openAirlineSelection() {
        @Suppress("DEPRECATION")
        startActivityForResult(
            Intent(requireContext(), SelectStarAllianceMemberAirlineActivity::class.java),
            REQUEST_CODE_SELECT_AIRLINE
        )
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        @Suppress("DEPRECATION")
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled selection leaves the airline as it was. A missing extra, or one that is not
        // a StarAllianceMemberAirlineEnum, passes null to setAirline.
        if (requestCode == REQUEST_CODE_SELECT_AIRLINE && resultCode == Activity.RESULT_OK) {
            @Suppress("DEPRECATION")
            searchView?.setAirline(data?.getSerializableExtra("CHOSEN_AIRLINE") as? StarAllianceMemberAirlineEnum)
        }
    }

    /**
     * The presenter reports from a background thread, so the screen is changed on the main thread.
     */
    override fun showMessage(messageId: Int) {
        val activity = activity ?: return
        activity.runOnUiThread { CustomToast(activity, getString(messageId), Toast.LENGTH_LONG).show() }
    }

    override fun showBaggageTrackingInfo(
        baggageTrackingInfo: BaggageTrackingInfo,
        requestConfiguration: BaggageTrackingSearchBaggageRequestConfiguration
    ) {
        val activity = activity ?: return
        activity.runOnUiThread {
            // The transaction uses replace, which takes the search form out of the container. No
            // addToBackStack is called, so this transaction records no back stack entry.
            activity.supportFragmentManager.beginTransaction()
                .replace(
                    R.id.baggage_tracking_activity_container,
                    BaggageTrackingResultFragment.newInstance(baggageTrackingInfo, requestConfiguration),
                    null
                )
                .commit()
        }
    }

    companion object {
        /**
         * Matched in onActivityResult; results with any other request code are only passed to
         * super.
         */
        private const val REQUEST_CODE_SELECT_AIRLINE = 1001
    }
}
