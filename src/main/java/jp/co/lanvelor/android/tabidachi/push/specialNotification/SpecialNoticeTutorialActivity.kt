/*
 * Plays a Lottie tutorial animation, chosen by locale, with a close button and a replay button.
 * onCreate inflates the layout, wires the views and click handlers, gets the shared preferences
 * and analytics tracker, loads the Japanese or English animation, and attaches a listener that
 * shows or hides the replay controls. Replay logs an analytics event and restarts the animation.
 * Close logs an event, stores false under a shared-preferences flag and finishes the activity.
 */
package jp.co.lanvelor.android.tabidachi.push.specialNotification

import android.animation.Animator
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.VisibleForTesting
import androidx.appcompat.app.AppCompatActivity
import analytics2.AnalyticsTracker
import app.binding.SpecialNoticeTutorialBinding
import com.airbnb.lottie.LottieAnimationView
import jp.co.lanvelor.android.tabidachi.ANAApplication
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.common.SharedPreferencesProvider
import jp.co.lanvelor.android.tabidachi.util.LocaleUtil

open class SpecialNoticeTutorialActivity : AppCompatActivity() {

    private var binding: SpecialNoticeTutorialBinding? = null
    private lateinit var sharedPreferences: SharedPreferences
    private lateinit var analytics: AnalyticsTracker

    lateinit var specialNoticeTutorialCloseButton: ImageView
    lateinit var specialNoticeTutorialAnimationView: LottieAnimationView
    lateinit var specialNoticeAnimationReplay: TextView
    lateinit var specialNoticeAnimationReplayBackground: View

    /**
     * Start and repeat hide the replay text and its background, while end and cancel show them, so
     * replay is offered only after the animation has stopped.
     */
    private val animatorListener = object : Animator.AnimatorListener {
        override fun onAnimationRepeat(animation: Animator) {
            specialNoticeAnimationReplay.visibility = View.GONE
            specialNoticeAnimationReplayBackground.visibility = View.GONE
        }
        override fun onAnimationEnd(animation: Animator) {
            specialNoticeAnimationReplay.visibility = View.VISIBLE
            specialNoticeAnimationReplayBackground.visibility = View.VISIBLE
        }
        override fun onAnimationCancel(animation: Animator) {
            specialNoticeAnimationReplay.visibility = View.VISIBLE
            specialNoticeAnimationReplayBackground.visibility = View.VISIBLE
        }
        override fun onAnimationStart(animation: Animator) {
            specialNoticeAnimationReplay.visibility = View.GONE
            specialNoticeAnimationReplayBackground.visibility = View.GONE
        }
    }

    private fun closeTutorial() {
        analytics.trackEvent(R.string.analytics_notification_notice_tutorial_close)
        // apply writes in the background, so finish does not wait for the flag to reach disk.
        sharedPreferences.edit().putBoolean("SHOULD_SHOW_SPECIAL_NOTICE_TUTORIAL_4_4_1", false).apply()
        finish()
    }

    private fun replayTutorial() {
        analytics.trackEvent(R.string.analytics_notification_notice_tutorial_replay)
        // Restarting the animation fires onAnimationStart, which hides the replay controls again
        // until the animation ends.
        specialNoticeTutorialAnimationView.playAnimation()
    }

    private fun bind() {
        // If binding were null, the let block would be skipped and the lateinit views left unset,
        // so the setOnClickListener calls below would throw. bind must therefore only run after
        // binding is assigned.
        binding?.let {
            specialNoticeTutorialCloseButton = it.closeButton
            specialNoticeTutorialAnimationView = it.animationView
            specialNoticeAnimationReplay = it.replayText
            specialNoticeAnimationReplayBackground = it.replayBackground
        }

        // Both handlers use analytics and sharedPreferences, which onCreate assigns right after
        // bind. Clicks cannot be handled before onCreate returns, so those fields are set by the
        // time a handler runs.
        specialNoticeTutorialCloseButton.setOnClickListener { closeTutorial() }
        specialNoticeAnimationReplay.setOnClickListener { replayTutorial() }
    }

    /**
     * This method is public only so tests can call it. Other code should treat it as private.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun loadAnimationForLocale() {
        // The animation is chosen once per call: a Japanese locale gets the ja resource, and every
        // other locale gets the en one.
        specialNoticeTutorialAnimationView.setAnimation(if (LocaleUtil.isJapaneseLocale()) R.raw.spacial_notice_tutorial_animation_ja else R.raw.spacial_notice_tutorial_animation_en)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = SpecialNoticeTutorialBinding.inflate(layoutInflater)

        // The root is non-null right after inflate, so this block runs. Inside it, bind comes
        // first because the later steps use the views it assigns.
        binding?.root?.let { root ->
            setContentView(root)
            bind()

            sharedPreferences = SharedPreferencesProvider.getSharedPreferences(this)
            analytics = ANAApplication.getAppComponent(this).getAnalytics()

            loadAnimationForLocale()

            // The listener is added after the animation is loaded. Until the first animation event
            // arrives, the replay controls keep the visibility set in the layout.
            specialNoticeTutorialAnimationView.addAnimatorListener(animatorListener)
        }
    }
}
