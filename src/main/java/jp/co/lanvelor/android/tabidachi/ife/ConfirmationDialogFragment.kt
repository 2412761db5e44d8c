/*
 * Shows a full-width confirmation dialog. OK runs an optional callback and then closes the dialog,
 * while Cancel only closes it. A title passed in the arguments replaces the layout's title and
 * makes the dialog non-cancelable. The callback is kept only in a field set through
 * setOnPositiveButtonClickListener.
 */
package jp.co.lanvelor.android.tabidachi.ife

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.binding.IfeUnpairingConfirmationDialogBinding

class ConfirmationDialogFragment : DialogFragment() {

    lateinit var confirmationDialogTitle: TextView

    lateinit var okButton: Button

    lateinit var cancelButton: Button

    private var onPositiveClick: (() -> Unit)? = null

    companion object

    fun setOnPositiveButtonClickListener(lambda: (() -> Unit)?) {
        onPositiveClick = lambda
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // This runs once the dialog window exists, making the window as wide as its parent while
        // the height follows the content.
        dialog?.window?.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?): View {
        val binding = IfeUnpairingConfirmationDialogBinding.inflate(inflater, container, false)
        val view = binding.root
        bindViews(binding)

        val title: String? = arguments?.getString("IFE_UNPAIRING_CONFIRMATION_TITLE")
        
        // Only when a title argument is present does the dialog ignore back presses and outside
        // taps, so the user must pick a button.
        title?.let {
            confirmationDialogTitle.text = title
            isCancelable = false
        }

        return view
    }

    private fun bindViews(binding: IfeUnpairingConfirmationDialogBinding) {
        confirmationDialogTitle = binding.title
        okButton = binding.positiveButton
        cancelButton = binding.negativeButton
        okButton.setOnClickListener { didClickPositiveButton() }
        cancelButton.setOnClickListener { dismissDialog() }
    }

    fun dismissDialog() {
        dismiss()
    }

    /**
     * The callback runs before dismiss; with no callback set, OK behaves the same as Cancel.
     */
    fun didClickPositiveButton() {
        onPositiveClick?.invoke()
        dismiss()
    }
}
