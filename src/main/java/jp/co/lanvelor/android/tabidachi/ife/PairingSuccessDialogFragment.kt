/*
 * Shows a dialog with the paired seat number read from the fragment arguments, and an OK button
 * that dismisses it.
 */
package jp.co.lanvelor.android.tabidachi.ife

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.binding.IfePairingSuccessDialogBinding

/**
 * Shows the seat no to which the device is paired.
 */
class PairingSuccessDialogFragment : DialogFragment() {

    /**
     * Called from onCreateView before the arguments are read, because seatNumberTextView is
     * lateinit.
     */
    private fun bindViews(binding: IfePairingSuccessDialogBinding) {
        seatNumberTextView = binding.seatNumber
        okButton = binding.positiveButton.apply {
            setOnClickListener { onOkClicked(it) }
        }
    }

    private fun onOkClicked(view: View) {
        didClickPositiveButton()
    }

    fun didClickPositiveButton() {
        dismiss()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Makes the dialog window span the full width with a content-sized height, which is set
        // here because the dialog and its window exist by this point.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = IfePairingSuccessDialogBinding.inflate(inflater, container, false).also { bindViews(it) }.root
        // If the argument is missing, the text view keeps its layout text and the dialog stays
        // cancelable. With a seat number, back presses and outside taps no longer dismiss it, so
        // OK is the only way to close it.
        val seatNoStr = arguments?.getString(ARG_KEY_TITLE)
        seatNoStr?.also {
            seatNumberTextView.text = it
            isCancelable = false
        }
        return rootView
    }

    lateinit var seatNumberTextView: TextView
    lateinit var okButton: Button

    companion object {
        private const val ARG_KEY_TITLE = "IFE_PAIRING_SUCCESS_TITLE"
    }
}
