/*
 * One radio-style passenger row that inflates its name area into itself and shares a
 * MutableLiveData<String> with its sibling rows. A click sets this row's checkRadioButton flag,
 * posts its label and runs the caller's handler. Then every row's resetRadioButtonObserver runs:
 * the flagged row shows the selected icon and clears its flag, and each other row shows the
 * unselected one.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.VisibleForTesting
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.binding.SelectPassengerNameAreaBinding
import jp.co.lanvelor.android.tabidachi.R

@SuppressLint("ViewConstructor")
class PassengerSelectRow(
    context: Context, activity: FragmentActivity,
    private val checkRadioButtonLiveData: MutableLiveData<String> ) : LinearLayout(context) {
    var labelText: TextView
    var radioButton: ImageView
    var nameAreaLayout: LinearLayout
    /**
     * True only from this row's click until its observer next runs; since all rows receive the
     * same value, this flag is what marks the one selected row.
     */
    var checkRadioButton = false
    /**
     * Not registered here; the owner must observe checkRadioButtonLiveData with it for the icons
     * to change.
     */
    var resetRadioButtonObserver: Observer<String>

    init {
        val binding = SelectPassengerNameAreaBinding.inflate(activity.layoutInflater, this)
        labelText = binding.labelText
        radioButton = binding.passengerSelectRadioButton
        nameAreaLayout = binding.selectPassengerBottomSheetPassengerNameAreaLayout
        resetRadioButtonObserver = Observer<String> { onResetObserved(context, it) }
    }

    fun bindSelectHandler(handleSelectButton: () -> Unit) {
        nameAreaLayout.setOnClickListener {
            onRowClick(handleSelectButton, it)
        }
    }

    private fun onRowClick(handleSelectButton: () -> Unit, view: View) {
        selectRow()
        handleSelectButton()
    }

    @VisibleForTesting
    fun selectRow() {
        checkRadioButton = true
        // postValue delivers on the main thread later, so the icons update after the click handler
        // has run.
        checkRadioButtonLiveData.postValue(labelText.text.toString())
    }

    @VisibleForTesting
    fun showUnselectedIcon() = radioButton.setImageResource(R.drawable.passenger_unselect_icon)

    //체크된 승객 기준에 따라 버튼상태 업데이트.
    private fun onResetObserved(context: Context, it: String?) {
        // Clearing the flag lets a later click on another row turn this one back to unselected.
        if (checkRadioButton) {
            showSelectedIcon()
            checkRadioButton = false
            nameAreaLayout.contentDescription = labelText.text.toString() + context.getString(R.string.accessibility_selected)
        } else {
            nameAreaLayout.contentDescription = labelText.text.toString() + context.getString(R.string.accessibility_unselected)
            showUnselectedIcon()
        }

    }

    @VisibleForTesting
    fun showSelectedIcon()  = radioButton.setImageResource(R.drawable.passenger_selected_icon)
}
