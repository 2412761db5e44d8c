/*
 * Shows a locale-specific Lottie tutorial animation and records which control the user taps before
 * the screen closes. onCreate inflates the layout, and bindViews stores the views and wires their
 * click handlers. Next onCreate fetches the analytics tracker and preferences and sets the
 * animation resource and listener. bindViews must run first because these later steps read the
 * lateinit view fields. The listener shows close and skip when playback starts; at the end it
 * blanks and disables skip and reveals the start/replay area. Replay reverses that end state and
 * plays again, while skip, start and close each log their own event and finish.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking

import android.animation.Animator
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.VisibleForTesting
import androidx.appcompat.app.AppCompatActivity
import analytics2.AnalyticsTracker
import binding.TutorialBinding
import com.airbnb.lottie.LottieAnimationView
import jp.co.lanvelor.android.tabidachi.ANAApplication
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.common.SharedPreferencesProvider
import jp.co.lanvelor.android.tabidachi.util.LocaleUtil

open class TutorialActivity : AppCompatActivity() {
    lateinit var startButton: TextView
    lateinit var replayButton: TextView
    lateinit var closeButton: ImageView
    lateinit var animationView: LottieAnimationView
    lateinit var startOrReplayArea: LinearLayout
    lateinit var skipButton: TextView

    /**
     * Assigned in onCreate after the click listeners are wired. Clicks are dispatched on the main
     * thread only after onCreate returns, so the handlers always find it set.
     */
    private lateinit var analytics: AnalyticsTracker
    private lateinit var preferences: SharedPreferences

    private fun bindViews(binding: TutorialBinding) {
        closeButton = binding.tutorialClose
        animationView = binding.pullToRefreshAnimationView
        startButton = binding.tutorialStartButton
        replayButton = binding.tutorialReplayButton
        startOrReplayArea = binding.tutorialStartOrRetryArea
        skipButton = binding.tutorialSkipButton

        closeButton.setOnClickListener(::handleCloseClick)
        skipButton.setOnClickListener(::handleSkipClick)
        startButton.setOnClickListener(::handleStartClick)
        replayButton.setOnClickListener(::handleReplayClick)
    }

    private fun handleCloseClick(view: View) {
        didClickCloseButton()
    }

    private fun handleSkipClick(view: View) {
        skipTutorial()
    }

    private fun handleStartClick(view: View) {
        startTutorial()
    }

    private fun handleReplayClick(view: View) {
        replayTutorial()
    }

    /**
     * Restores the skip text and clickability that onAnimationEnd cleared and hides the
     * start/replay area, returning the screen to its in-playback state.
     */
    private fun replayTutorial() {
        analytics.trackEvent(R.string.analytics_tutorial_reservations_replay)
        animationView.playAnimation()
        skipButton.text = getString(R.string.tutorial_skip)
        skipButton.isClickable = true
        startOrReplayArea.visibility = View.GONE
    }

    private fun skipTutorial() {
        analytics.trackEvent(R.string.analytics_tutorial_reservations_skip)
        finish()
    }

    private fun startTutorial() {
        analytics.trackEvent(R.string.analytics_tutorial_reservations_start)
        finish()
    }

    private fun didClickCloseButton() {
        analytics.trackEvent(R.string.analytics_tutorial_reservations_close)
        finish()
    }

    /**
     * Open and marked visible for testing, so outside tests it is treated as private. It picks the
     * Japanese animation only under a Japanese locale and the English one otherwise.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    open fun setPullToRefreshAnimation() {
        animationView.setAnimation(
            if (LocaleUtil.isJapaneseLocale()) {
                R.raw.pull_to_refresh_animation_ja
            } else {
                R.raw.pull_to_refresh_animation_en
            }
        )
    }

    open fun setUpAnimationListener() {
        animationView.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {}
            // Skip stays visible but is emptied and made unclickable, leaving start, replay and
            // close as the remaining actions.
            override fun onAnimationEnd(animation: Animator) {
                skipButton.text = ""
                skipButton.isClickable = false
                startOrReplayArea.visibility = View.VISIBLE
            }
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationStart(animation: Animator) {
                closeButton.visibility = View.VISIBLE
                skipButton.visibility = View.VISIBLE
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding: TutorialBinding = TutorialBinding.inflate(layoutInflater)
        val view: View = binding.root
        setContentView(view)

        bindViews(binding)

        analytics = ANAApplication.getAppComponent(this).analytics
        preferences = SharedPreferencesProvider.getPreferences(this)

        setPullToRefreshAnimation()
        setUpAnimationListener()
    }
}
