/*
 * Turns the user session into plain strings for survey properties: a membership code, the
 * amcNumber, and age and gender segments read through SessionCookieParser. Logged-out sessions
 * give empty strings for the code and number.
 */
package jp.co.lanvelor.android.tabidachi.common

import jp.co.lanvelor.android.tabidachi.session.SessionCookieParser
import jp.co.lanvelor.android.tabidachi.session.UserSession

object QualtricsUserInfo {

    fun getMembershipCode(session: UserSession) : String {
        return if (session.isLoggedOut()) {
            ""
        } else {
            // Single-letter types map to three-letter labels, so "P" gives "PLT". "AID" and "ACH"
            // pass through unchanged. A null user, a null type or any other value falls to the
            // empty string.
            return when (session.getUser()?.membershipType?.value ?: "") {
                "D" -> {
                    "DIA"
                }
                "P" -> {
                    "PLT"
                }
                "S" -> {
                    "SFC"
                }
                "B" -> {
                    "BRZ"
                }
                "AID" -> {
                    "AID"
                }
                "ACH" -> {
                    "ACH"
                }
                else -> ""
            }
        }

    }

    fun getAmcNumber(session: UserSession) : String {
        return if (session.isLoggedOut()) {
            ""
        } else {
            session.getUser()?.amcNumber ?: ""
        }
    }

    /**
     * Age is cookie segment 1 and gender is segment 2, as SessionCookieParser indexes them.
     */
    fun getAge(session: UserSession) : String {
        return SessionCookieParser.getCookieSegment(1, session)
    }

    fun getGender(session: UserSession) : String {
        return SessionCookieParser.getCookieSegment(2, session)
    }

}
