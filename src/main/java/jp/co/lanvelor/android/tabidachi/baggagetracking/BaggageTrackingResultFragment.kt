/*
 * Shows the baggage tracking result screen from two Serializable launch arguments written by
 * newInstance: the tracking info and the request configuration. onCreate reads them back and
 * builds a BaggageTrackingGlobalClasses. onCreateView then inflates the layout, hands everything
 * to a BaggageTrackingResultView and asks it to show the info at once. The fragment also serves as
 * that view's callback, turning message resource IDs into long toasts, and its Up button swaps the
 * container back to BaggageTrackingFragment.
 */
package jp.co.lanvelor.android.tabidachi.baggagetracking

import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import app.binding.BaggageTrackingResultFragmentBinding
import jp.co.lanvelor.android.tabidachi.ANAApplication
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.util.CustomToast

/**
 * 手荷物追跡機能の結果画面のフラグメントクラス
 */
open class BaggageTrackingResultFragment : Fragment(), BaggageTrackingResultView.LauncherFragmentCallback {

    /**
     * View系クラスのコアであるPresenter
     */
    private var presenter: BaggageTrackingResultView? = null

    private lateinit var baggageTrackingInfo: BaggageTrackingInfo

    private lateinit var baggageTrackingGlobalClasses: BaggageTrackingGlobalClasses

    private lateinit var requestConfiguration: BaggageTrackingSearchBaggageRequestConfiguration

    /**
     * messageId is resolved with getString, so it must be a string resource ID.
     */
    override fun showMessage(messageId: Int) {
        CustomToast(requireActivity(), getString(messageId), Toast.LENGTH_LONG).show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // From API 33 the typed getSerializable overload is used; older levels use the untyped
        // call with a safe cast, which gives null for a value of another type. A null result
        // returns before the remaining fields are assigned.
        baggageTrackingInfo = arguments?.let { bundle ->
            if (SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getSerializable(LAUNCH_PARAMETER_BAGGAGE_TRACKING_INFO, BaggageTrackingInfo::class.java)
            } else {
                @Suppress("DEPRECATION")
                bundle.getSerializable(
                    LAUNCH_PARAMETER_BAGGAGE_TRACKING_INFO
                ) as? BaggageTrackingInfo
            }
        } ?: return

        requestConfiguration = arguments?.let { bundle ->
            if (SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getSerializable(
                    LAUNCH_PARAMETER_REQUEST_CONFIGURATION, BaggageTrackingSearchBaggageRequestConfiguration::class.java
                )
            } else {
                @Suppress("DEPRECATION")
                bundle.getSerializable(
                    LAUNCH_PARAMETER_REQUEST_CONFIGURATION
                ) as? BaggageTrackingSearchBaggageRequestConfiguration
            }
        } ?: return

        // All three lateinit fields are read in onCreateView, which runs after onCreate, so they
        // have to be set by this point.
        baggageTrackingGlobalClasses =
            BaggageTrackingGlobalClasses(ANAApplication.getAppComponent(activity)!!, requireContext())
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val binding = BaggageTrackingResultFragmentBinding.inflate(inflater)
        presenter = BaggageTrackingResultView(this, binding, baggageTrackingGlobalClasses, requestConfiguration)
        // The result is drawn as soon as the view is built, before the root is returned and
        // attached.
        presenter?.showResult(baggageTrackingInfo)
        return binding.root
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // replace removes this fragment from baggage_tracking_activity_container and shows
                // a fresh search fragment; no back stack entry is added, so Back will not return
                // here.
                requireActivity().supportFragmentManager.beginTransaction()
                    .replace(
                        R.id.baggage_tracking_activity_container, BaggageTrackingFragment(), null
                    )
                    .commit()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without this flag the fragment's onOptionsItemSelected is not called for menu items such
        // as home.
        setHasOptionsMenu(true)
        requireActivity().setTitle(R.string.baggage_tracking_result_title)
    }

    companion object {
        private const val LAUNCH_PARAMETER_BAGGAGE_TRACKING_INFO = "LAUNCH_PARAMETER_BAGGAGE_TRACKING_INFO"

        private const val LAUNCH_PARAMETER_REQUEST_CONFIGURATION = "LAUNCH_PARAMETER_REQUEST_CONFIGURATION"

        /**
         * このFragmentを生成する
         */
        fun newInstance(
            baggageTrackingInfo: BaggageTrackingInfo,
            requestConfiguration: BaggageTrackingSearchBaggageRequestConfiguration
        ): BaggageTrackingResultFragment {
            val fragment = BaggageTrackingResultFragment()
            // These keys must match the ones read back in onCreate.
            fragment.arguments = Bundle().apply {
                putSerializable(LAUNCH_PARAMETER_BAGGAGE_TRACKING_INFO, baggageTrackingInfo)
                putSerializable(LAUNCH_PARAMETER_REQUEST_CONFIGURATION, requestConfiguration)
            }
            return fragment
        }
    }
}
