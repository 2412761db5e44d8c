/*
 * A confirmation dialog for unpairing. It shows the title passed in arguments and runs the
 * caller's action when the positive button is tapped. The caller should set that action with
 * setPositiveAction before showing the dialog. Either button then dismisses it.
 */
package jp.co.lanvelor.android.tabidachi.ife

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import jp.co.lanvelor.android.tabidachi.R

class IFEUnpairingConfirmationDialogFragment : DialogFragment() {
    @BindView
    lateinit var confirmationDialogTitle: TextView

    private var positiveAction: (() -> Unit)? = null   // positive button が押されたときに実行される operation

    fun setPositiveAction(action: (() -> Unit)?) {
        positiveAction = action
    }

    @OnClick
    @Suppress("UNUSED_PARAMETER")
    fun didClickNegativeButton() {
        dismiss()
    }

    @OnClick
    @Suppress("UNUSED_PARAMETER")
    fun didClickPositiveButton() {
        // A null action does nothing; the action runs before the dialog dismisses.
        positiveAction?.invoke()
        dismiss()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Done here because the dialog's window exists by this point; it makes the dialog full
        // width.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.ife_unpairing_confirmation_dialog, container, false)
        ButterKnife.bind(this, view)

        arguments?.getString("IFE_UNPAIRING_CONFIRMATION_TITLE")?.let {
            confirmationDialogTitle.text = it
            // Tapping outside or pressing back is blocked only when a title argument is supplied;
            // without one, the layout's own title stays and the dialog remains cancelable.
            isCancelable = false    // button 以外の cancel を不可にする
        }

        return view
    }
}
