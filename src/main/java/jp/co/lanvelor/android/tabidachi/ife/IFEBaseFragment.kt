package jp.co.lanvelor.android.tabidachi.ife

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment

/**
 * Adds reloading that is skipped while paused, and child navigation through the back stack.
 */
abstract class IFEBaseFragment: Fragment() {
    /**
     * Reload the fragment by detaching and re-attaching itself to the parent.
     * This will probably trigger `onCreateView()` in the fragment.
     */
    open fun reload() {
        // ライフサイクルが進行している間だけ reload する。
        if (!paused) {
            // paused starts false, so a reload before the first onResume still runs.
            val transaction = parentFragmentManager.beginTransaction()
            transaction.detach(this).attach(this).commit()
        }
    }

    open fun showChildFragment(@IdRes containerViewId: Int, targetFragment: Fragment) {
        (activity as? IFEActivity)?.toolbar?.let {
            // The toolbar is reset before every child screen.
            it.reset()
        }
        val transaction = childFragmentManager.beginTransaction()
        transaction.replace(containerViewId, targetFragment)
        // Back returns to the screen shown before the child.
        transaction.addToBackStack(null)
        transaction.commit()
    }

    override fun onPause() {
        super.onPause()
        paused = true
    }

    override fun onResume() {
        super.onResume()
        paused = false
    }

    private var paused: Boolean = false
}
