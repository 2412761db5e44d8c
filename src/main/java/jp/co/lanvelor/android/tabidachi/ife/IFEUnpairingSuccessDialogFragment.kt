/*
 * Inflates its layout, binds it with ButterKnife and widens its window to the screen width once
 * the activity is created.
 */
package jp.co.lanvelor.android.tabidachi.ife

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import butterknife.ButterKnife
import jp.co.lanvelor.android.tabidachi.R

/**
 * Tells the user that the seat was unpaired; the positive button (bound by
 * IFEUnpairingSuccessDialogFragment_ViewBinding) closes it.
 */
class IFEUnpairingSuccessDialogFragment : DialogFragment() {

    /**
     * Only dismisses; nothing is reported back to the caller.
     */
    fun didClickPositiveButton() {
        dismiss()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Height still follows the content; with no dialog, the safe calls skip the resize.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.ife_unpairing_success_dialog, container, false)
        // Binding must come after inflation so the handlers attach to the inflated views.
        ButterKnife.bind(this, view)
        return view
    }
}
