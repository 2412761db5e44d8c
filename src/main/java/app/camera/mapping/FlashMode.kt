/*
 * Converts FlashMode values to and from the flash-mode strings "on", "off", "auto", "torch" and
 * "red-eye".
 */
package app.camera.mapping

import app.camera.mapping.FlashMode

/**
 * With no else branch, a new FlashMode value will not compile until it gets a string.
 */
internal fun FlashMode.flashModeToString(): String =
        when (this) {
            FlashMode.d -> "on"
            FlashMode.c_2 -> "off"
            FlashMode.a_2 -> "auto"
            FlashMode.e_2 -> "torch"
            FlashMode.b_3 -> "red-eye"
        }

/**
 * Unknown or differently cased strings return null instead of throwing.
 */
internal fun String.parseFlashMode(): FlashMode? =
        when (this) {
            "on" -> FlashMode.d
            "off" -> FlashMode.c_2
            "auto" -> FlashMode.a_2
            "torch" -> FlashMode.e_2
            "red-eye" -> FlashMode.b_3
            else -> null
        }
