/*
 * Holds the last login time as a string field that Gson maps to the JSON key lastLoggedInTime,
 * with equality and hashing based on that string.
 */
package jp.co.lanvelor.android.tabidachi.session;

import com.google.gson.annotations.SerializedName;

import org.joda.time.DateTime;

public class LoginTime {
    @SerializedName("lastLoggedInTime")
    public String lastLoggedInTime;

    public LoginTime() {}

    public LoginTime(DateTime lastLoggedInTime) {
        // Stores the ISO 8601 text from DateTime.toString; a null argument throws
        // NullPointerException.
        this.lastLoggedInTime = lastLoggedInTime.toString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        LoginTime loginTime = (LoginTime) o;

        // Two instances with null times are equal; hashCode uses 0 for null to stay consistent
        // with this.
        return lastLoggedInTime != null ? lastLoggedInTime.equals(loginTime.lastLoggedInTime) : loginTime.lastLoggedInTime == null;
    }

    @Override
    public int hashCode() {
        return lastLoggedInTime != null ? lastLoggedInTime.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "LoginTime{" +
                "lastLoggedInTime='" + lastLoggedInTime + '\'' +
                '}';
    }
}
