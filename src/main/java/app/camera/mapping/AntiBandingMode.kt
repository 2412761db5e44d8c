/*
 * Maps the camera parameter strings "off", "50hz", "60hz" and "auto" to AntiBandingMode values and
 * back.
 */
package app.camera.mapping

import app.camera.mapping.AntiBandingMode

/**
 * Matching is exact and case-sensitive, and any other string yields null.
 */
internal fun String.parseAntiBandingMode(): AntiBandingMode? =
        when (this) {
            "off" -> AntiBandingMode.d
            "50hz" -> AntiBandingMode.b_2
            "60hz" -> AntiBandingMode.c_2
            "auto" -> AntiBandingMode.a_3
            else -> null
        }


/**
 * There is no else branch, so each new AntiBandingMode value needs a case here.
 */
internal fun AntiBandingMode.antiBandingModeToString(): String =
        when (this) {
            AntiBandingMode.a_3 -> "auto"
            AntiBandingMode.b_2 -> "50hz"
            AntiBandingMode.c_2 -> "60hz"
            AntiBandingMode.d -> "off"
        }
