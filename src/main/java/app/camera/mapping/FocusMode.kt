/*
 * Translates FocusMode values to and from the seven focus-mode strings, such as "auto", "macro"
 * and "continuous-picture".
 */
package app.camera.mapping

import app.camera.mapping.FocusMode

/**
 * Every FocusMode value must appear here, since the when has no else branch.
 */
internal fun FocusMode.focusModeToString(): String =
        when (this) {
            FocusMode.d -> "edof"
            FocusMode.a_2 -> "auto"
            FocusMode.g_2 -> "macro"
            FocusMode.e_2 -> "fixed"
            FocusMode.f_2 -> "infinity"
            FocusMode.c_3 -> "continuous-video"
            FocusMode.b_2 -> "continuous-picture"
        }

/**
 * This is the inverse of focusModeToString, and unknown or differently cased text gives null.
 */
internal fun String.parseFocusMode(): FocusMode? =
        when (this) {
            "continuous-video" -> FocusMode.c_3
            "auto" -> FocusMode.a_2
            "edof" -> FocusMode.d
            "fixed" -> FocusMode.e_2
            "macro" -> FocusMode.g_2
            "infinity" -> FocusMode.f_2
            "continuous-picture" -> FocusMode.b_2
            else -> null
        }
