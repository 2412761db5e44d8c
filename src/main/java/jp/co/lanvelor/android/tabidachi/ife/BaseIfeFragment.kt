/*
 * Base fragment that rebuilds its own view by detaching and reattaching itself, but only while
 * resumed, and pushes child fragments onto its child back stack.
 */
package jp.co.lanvelor.android.tabidachi.ife

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment

abstract class BaseIfeFragment : Fragment() {

    /**
     * Starts false, so reattach works before the first onPause; onPause sets it true and onResume
     * sets it false.
     */
    private var paused = false

    open fun reattach() {
        if(!paused) { // ignore detach/attach if not resumed
            parentFragmentManager.beginTransaction()
                .detach(this)
                .commit()
            parentFragmentManager.beginTransaction()
                .attach(this)
                .commit()
        }
    }

    open fun pushChildFragment(@IdRes previousFragmentId: Int, targetFragment: Fragment) {
        (activity as? IFEActivity)?.toolbar?.hideMonthButton()
        childFragmentManager.beginTransaction()
            .replace(previousFragmentId, targetFragment)
            .addToBackStack(null)
            .commit()
    }

    override fun onPause() {
        super.onPause()
        paused = true
    }

    override fun onResume() {
        super.onResume()
        paused = false
    }
}
