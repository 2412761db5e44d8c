/*
 * Builds AutoTransitions with one of two fixed durations, creating a new instance on each call so
 * callers can change it freely.
 */
package app.galdevan.validation

import android.transition.AutoTransition

/**
 * Durations in milliseconds.
 */
private const val SHORT_DURATION = 180L

private const val LONG_DURATION = 250L

object Transitions {
    fun createShortTransition(): AutoTransition {
        val transition = AutoTransition()
        transition.duration = SHORT_DURATION
        return transition
    }

    fun createLongTransition(): AutoTransition {
        val transition = AutoTransition()
        transition.duration = LONG_DURATION
        return transition
    }
}
