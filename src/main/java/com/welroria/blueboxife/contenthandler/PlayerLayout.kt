/*
 * Layout styles for the player; BBSettings defaults to EXOPLAYER.
 */
package com.welroria.blueboxife.contenthandler

enum class PlayerLayout {
    EXOPLAYER,
    STANDARD,
    ALTERNATE
}
