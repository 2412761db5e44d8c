/*
 * Turns a position index into one of three slot counts, and indexes outside 0..2, including
 * negatives, give ZERO.
 */
package jp.co.lanvelor.android.tabidachi.galdevan

/**
 Possible FFP #-slots
 */
enum class FfpSize {
    ZERO, ONE, TWO;

    companion object {
        fun fromPosition(position: Int): FfpSize {
            return when (position) {
                0 -> ZERO
                1 -> ONE
                2 -> TWO
                else -> ZERO
            }
        }
    }
}
