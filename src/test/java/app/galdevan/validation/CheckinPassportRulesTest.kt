/*
 * Checks FormValidator's passport form rules with plain values and a fixed clock, so the date
 * checks do not depend on when the tests run.
 */
package app.galdevan.validation

import android.app.Application
import jp.co.lanvelor.android.tabidachi.time.TimeSource
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.Locale

// The rules PassportActivity checks a passport form against before it is sent.
// ANAApplication does not compile in this branch yet, so the plain Application hosts the test.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CheckinPassportRulesTest {
    /**
     * UTC and local time are the same fixed instant, with a Japanese locale.
     */
    private val clock = object : TimeSource {
        private val now = DateTime(2026, 6, 15, 12, 0, DateTimeZone.UTC)
        override fun utcNow() = now
        override fun localNow() = now
        override fun locale(): Locale = Locale.JAPAN
    }

    @Test
    fun namesMayTakeSixtyCharactersInAll() {
        // The three lengths are summed: 20 + 20 + 20 = 60 passes, while 21 + 20 + 20 = 61 is too
        // long.
        assertFalse(FormValidator.isNameTooLong(20, 20, 20))
        assertTrue(FormValidator.isNameTooLong(21, 20, 20))
    }

    @Test
    fun passportNumberIsFiveToThirteenLettersOrDigits() {
        // Nine letters and digits pass; four are too few, and a hyphen fails even at nine
        // characters.
        assertTrue(FormValidator.isValidAlphanumericLength("TK1234567"))
        assertFalse(FormValidator.isValidAlphanumericLength("TK12"))
        assertFalse(FormValidator.isValidAlphanumericLength("TK-123456"))
    }

    @Test
    fun birthAndExpiryDatesAreCheckedAgainstTheClock() {
        assertTrue(FormValidator.isValidDateOfBirth("19800101", clock))
        // The day before the clock's date is rejected as a birth date.
        assertFalse(FormValidator.isValidDateOfBirth("20260614", clock))
        assertTrue(FormValidator.isValidExpiryDate("20300101", clock))
        // An expiry already past at the clock's time is rejected, while a future one is accepted.
        assertFalse(FormValidator.isValidExpiryDate("20250101", clock))
        // Letters inside the digit string make the expiry date invalid.
        assertFalse(FormValidator.isValidExpiryDate("2030XX01", clock))
    }
}
