/*
 * Shows a bottom sheet listing the passengers of one booked flight and lets the user pick one of
 * them. onCreateDialog takes the tracker and LiveData poster from the app component, binds the
 * views, reads the PnrDeeplinkParameter from the arguments and only then fills the sheet through
 * refreshContent. All rows share selectedPassengerName: a row click posts its label there, each
 * row's observer redraws its own radio icon, and selectClickAction enables the select button.
 * Confirming posts the chosen name as a snackbar message and closes the sheet.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation

import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.VisibleForTesting
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import app.binding.SelectPassengerBottomSheetBinding
import jp.co.lanvelor.android.tabidachi.util.DrawableUtils
import analytics2.AnalyticsTracker
import com.google.android.material.bottomsheet.BottomSheetDialog
import jp.co.lanvelor.android.tabidachi.ANAApplication
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.common.LiveDataProvider
import jp.co.lanvelor.android.tabidachi.home.DeeplinkDelegate
import jp.co.lanvelor.android.tabidachi.util.BaseBottomSheetDialogFragment
import jp.co.lanvelor.android.tabidachi.util.DateFormatUtil

open class PassengerSelectDialog : BaseBottomSheetDialogFragment() {
    companion object {

    }

    private lateinit var liveDataUpdater: LiveDataProvider.LiveDataPoster

    private lateinit var analytics: AnalyticsTracker
    lateinit var pnrDeeplinkParameter: DeeplinkDelegate.PnrDeeplinkParameter
    /**
     * Holds the label of the last clicked row and is passed to every row, which both writes and
     * observes it; it has no value until a row is clicked.
     */
    private var selectedPassengerName = MutableLiveData<String>()


    lateinit var boardingDateText: TextView
    lateinit var flightIdText: TextView
    lateinit var closeButton: ImageView
    lateinit var passengerSelectButton: TextView
    lateinit var passengerSelectingRadiobuttonArea: LinearLayout

    @VisibleForTesting
    fun bindViews(binding: SelectPassengerBottomSheetBinding) {
        this.boardingDateText = binding.selectPassengerBottomSheetBoardingDateText
        this.flightIdText = binding.selectPassengerBottomSheetFlightIdText
        this.closeButton = binding.selectPassengerBottomSheetCloseButton
        this.passengerSelectButton = binding.selectPassengerBottomSheetPassengerSelectButton
        this.passengerSelectingRadiobuttonArea = binding.passengerSelectingRadiobuttonArea

        // setOnClickListener also makes the select button clickable, so refreshContent must run
        // after this to turn it back off until a passenger is picked.
        closeButton.setOnClickListener(this::onCloseClick)
        passengerSelectButton.setOnClickListener(this::onSelectClick)
    }

    @VisibleForTesting
    fun addPassengerRow(passengerInfo: DeeplinkDelegate.PassengerInfo): PassengerSelectRow {
        // The label is the last name, one space, then the first name; the same text plus the
        // unselected accessibility string becomes the row's spoken description.
        val stringBuilder = StringBuilder().apply {
            append(passengerInfo.lastName)
            append(" ").append(passengerInfo.firstName)
        }

        val row = createPassengerRow()
        row.labelText.text = stringBuilder
        row.nameAreaLayout.contentDescription = stringBuilder.toString() + getString(R.string.accessibility_unselected)
        // The LiveData starts empty, so this observer first fires on the first row click, not on
        // registration.
        selectedPassengerName.observe(this, row.resetRadioButtonObserver)
        row.bindSelectHandler(selectClickAction)
        return row
    }

    @VisibleForTesting
    open fun createPassengerRow(): PassengerSelectRow =
        PassengerSelectRow(requireContext(), requireActivity(), selectedPassengerName)


    private fun onCloseClick(view: View) = didClickClose()

    @VisibleForTesting
    fun didClickClose() {
        dismiss()
    }

    private fun onSelectClick(view: View) = confirmSelectedPassenger()

    @VisibleForTesting
    fun confirmSelectedPassenger() {
        // With no row clicked yet the tap does nothing: no tracking, no message, no dismiss.
        selectedPassengerName.value?.let {
            val message = it
            analytics.track(
                R.string.analytics_deeplink_anaapp_search_passenger)
            liveDataUpdater.postSnackbarMessage(message)
            dismiss()
        }
    }

    @VisibleForTesting
    open  fun refreshContent() {
        // Starts disabled with the disabled accessibility text; selectClickAction turns it on at
        // the first row click.
        passengerSelectButton.isClickable = false
        passengerSelectButton.contentDescription = getString(R.string.accessibility_search_button_disable)
        addPassengerRows()
        //연월일 변환
        val boardingDateString = pnrDeeplinkParameter.flightDate
        val dateString = DateFormatUtil.reformatDate(boardingDateString, requireContext().getString(R.string.yyyyMMdd), requireContext().getString(R.string.yyyyMd))
        boardingDateText.text = dateString
        // A flightNum of 123 gives the text "ANA 123".
        flightIdText.text = StringBuilder().apply {
            append("ANA ").append(pnrDeeplinkParameter.flightNum)
        }
    }

    @VisibleForTesting
    fun addPassengerRows() {
        pnrDeeplinkParameter.passengerList.forEach {
            val row = addPassengerRow(it)
            passengerSelectingRadiobuttonArea.addView(row)
        }
    }

    /**
     * Run by a row right after it posts its label; it restyles the select button, makes it
     * clickable and switches to the enabled accessibility text, so repeated clicks only reapply
     * the same state.
     */
    private val selectClickAction: () -> Unit = {
        passengerSelectButton.background = DrawableUtils.getDrawable(R.drawable.top_background_white_stroke_primary_radius22dp, requireContext())
        passengerSelectButton.setTextColor(ContextCompat.getColor(requireContext(), R.color.online_checkin_primary))
        passengerSelectButton.isClickable = true
        passengerSelectButton.contentDescription = getString(R.string.accessibility_search_button)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val appComponent = ANAApplication.getAppComponent(activity)
        analytics = appComponent.analytics
        liveDataUpdater = appComponent.liveDataUpdater

        val binding = SelectPassengerBottomSheetBinding.inflate(
            requireActivity().layoutInflater)
        // If setupBottomSheetDialog yields null, a bare BottomSheetDialog is returned and no views
        // are bound.
        val dialog: BottomSheetDialog = setupBottomSheetDialog(binding, false) ?: return BottomSheetDialog(requireContext())
        bindViews(binding)

        // Null when there are no arguments, or the entry is absent or not a PnrDeeplinkParameter.
        val dataDelegate = arguments?.let {
            // getSerializable(String, Class) exists only from API 33
            if (Build.VERSION.SDK_INT >= 33) {
                it.getSerializable("PNR_DEEPLINK_PARAMETER", DeeplinkDelegate.PnrDeeplinkParameter::class.java)
            } else {
                it.getSerializable("PNR_DEEPLINK_PARAMETER") as? DeeplinkDelegate.PnrDeeplinkParameter
            }
        } ?:kotlin.run {
            // Leaves pnrDeeplinkParameter unset and skips the analytics event and refreshContent,
            // so the sheet shows only its bound layout.
            return dialog
        }

        pnrDeeplinkParameter = dataDelegate

        analytics.track(R.string.analytics_deeplink_anaapp_select_passenger)
        // Must follow the assignment above, since refreshContent reads pnrDeeplinkParameter.
        refreshContent()

        return dialog
    }
}
