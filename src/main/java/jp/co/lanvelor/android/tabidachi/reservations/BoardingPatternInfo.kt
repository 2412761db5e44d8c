/*
 * Holds check-in, boarding-pass and seat pattern codes as plain Ints. It is Serializable, and
 * Jackson writes its properties in alphabetical order: boardingPass, checkin, seat. The secondary
 * constructors build it from default patterns, from a BoardingInfoPatternResponse, or from pattern
 * objects turned into codes. Equality and hashing use only the three codes.
 */
package jp.co.lanvelor.android.tabidachi.reservations

import com.fasterxml.jackson.annotation.JsonPropertyOrder

import java.io.Serializable

import customerproduct.BoardingInfoPatternResponse
import jp.co.lanvelor.android.tabidachi.galdevan.BoardingPassPattern
import jp.co.lanvelor.android.tabidachi.galdevan.CheckinPattern
import jp.co.lanvelor.android.tabidachi.galdevan.SeatPattern

@JsonPropertyOrder(alphabetic = true)
class BoardingPatternInfo(
    val checkin: Int,
    val boardingPass: Int,
    val seat: Int
) : Serializable {
    /**
     * The default is inactive check-in and boarding pass, with seat SEAT_ACTIVE_RES_ASW.
     */
    constructor() : this(
        CheckinPattern.CHECKIN_INACTIVE,
        BoardingPassPattern.BOARDINGPASS_INACTIVE,
        SeatPattern.SEAT_ACTIVE_RES_ASW
    )

    constructor(boardingInfoPatternResponse: BoardingInfoPatternResponse) : this(
        boardingInfoPatternResponse.checkin,
        boardingInfoPatternResponse.boardingPass,
        boardingInfoPatternResponse.seat
    )

    /**
     * Each pattern is changed to its Int code by its own companion converter before it reaches the
     * primary constructor.
     */
    constructor(
        checkin: CheckinPattern,
        boardingPass: BoardingPassPattern,
        seat: SeatPattern
    ) : this(
        CheckinPattern.toCheckinPatternCode(checkin),
        BoardingPassPattern.toBoardingPassPatternCode(boardingPass),
        SeatPattern.toSeatPatternCode(seat)
    )

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same runtime class, so a subclass instance never equals this one.
        if (this.javaClass != other?.javaClass) return false

        other as BoardingPatternInfo

        if (checkin != other.checkin) return false
        if (boardingPass != other.boardingPass) return false
        if (seat != other.seat) return false

        return true
    }

    override fun hashCode(): Int {
        // Uses a 31-based combination; codes (1, 2, 3) give (1*31+2)*31+3 = 1026.
        var result = checkin
        result = 31 * result + boardingPass
        result = 31 * result + seat
        return result
    }

    override fun toString(): String {
        return "BoardingPatternInfo(checkin=$checkin, boardingPass=$boardingPass, seat=$seat)"
    }
}
