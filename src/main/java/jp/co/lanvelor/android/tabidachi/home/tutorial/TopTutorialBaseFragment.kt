/*
 * Base for the tutorial pages. onCreateView inflates the shared layout, then bindViews stores the
 * next button and animation view and wires the button to onNext, and then setupScene lets each
 * subclass configure its animation. getTopTutorialActivity casts the host, so the host must be a
 * TopTutorialActivity.
 */
package jp.co.lanvelor.android.tabidachi.home.tutorial

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.airbnb.lottie.LottieAnimationView
import app.binding.TopTutorialBaseBinding

abstract class TopTutorialBaseFragment : Fragment() {

    /**
     * Only bindViews sets this, and it stays null until onCreateView runs, so subclasses reach it
     * through safe calls.
     */
    var animationView: LottieAnimationView? = null
        private set
    lateinit var nextButton: TextView

    open fun bindViews(binding: TopTutorialBaseBinding) {
        nextButton = binding.topTutorialBaseNextButton
        animationView = binding.topTutorialBaseAnimationView

        nextButton.setOnClickListener {
            onNext()
        }
    }

    abstract fun onNext()

    open fun getTopTutorialActivity(): TopTutorialActivity {
        return activity as TopTutorialActivity
    }

    abstract fun setupScene()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = TopTutorialBaseBinding.inflate(inflater, container, false)
        val root: LinearLayout = binding.root
        bindViews(binding)
        // This must follow bindViews, because setupScene reads animationView, which bindViews
        // assigns.
        setupScene()

        return root
    }
}
