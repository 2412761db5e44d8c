/*
 * Slides the progress bar up into view while progress is partway and down out of view when it
 * reaches an end, tracking its own animation phase in status. updateProgress is the entry point:
 * it stores the value, then calls showBar or hideBar depending on isVisible. The animation
 * listeners move status through APPEARING then VISIBLE, or HIDING then HIDDEN, so a bar that is
 * still sliding in already counts as shown and is not started again.
 */
package com.welroria.blueboxife.util

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.view.animation.TranslateAnimation
import android.widget.ProgressBar

class BBProgressBar(context: Context, attrs: AttributeSet): ProgressBar(context, attrs) {
    private val animDuration = 500L
    var status = ProgressStatus.HIDDEN

    private fun hideBar() {
        // Moves the bar down by its own height from its resting place; at the end it becomes GONE
        // and stops taking layout space.
        val anim = TranslateAnimation(0.0f, 0.0f, 0.0f, this.height.toFloat())

        anim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
                status = ProgressStatus.HIDDEN
                this@BBProgressBar.visibility = View.GONE
            }

            override fun onAnimationStart(animation: Animation?) {
                status = ProgressStatus.HIDING
            }
        })

        anim.fillBefore = true
        anim.duration = animDuration
        anim.interpolator = AccelerateInterpolator()
        this@BBProgressBar.startAnimation(anim)
    }

    private fun showBar() {
        // Starts one full height below the resting place and slides up to it.
        val anim = TranslateAnimation(0.0f, 0.0f, this.height.toFloat(), 0.0f)

        anim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) { status = ProgressStatus.VISIBLE }

            override fun onAnimationStart(animation: Animation?) {
                status = ProgressStatus.APPEARING
                this@BBProgressBar.visibility = View.VISIBLE
            }
        })

        anim.fillBefore = true
        anim.duration = animDuration
        anim.interpolator = DecelerateInterpolator()
        this@BBProgressBar.startAnimation(anim)
    }

    fun isVisible(): Boolean {
        // HIDING counts as not visible, so a value from 1 to 99 that arrives during a hide starts
        // a new show.
        return status == ProgressStatus.VISIBLE || status == ProgressStatus.APPEARING
    }

    fun updateProgress(progress: Int) {
        this@BBProgressBar.progress = progress
        // Only 1 to 99 shows the bar: 50 shows it, while 0 or 100 hides it.
        if(progress > 0 && progress < 100) {
            if (!isVisible()) { showBar() }
        } else {
            if(isVisible()) { hideBar() }
        }

    }

}
