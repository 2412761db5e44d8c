/*
 * Holds a last-updated time as a string, compared and hashed by that string alone.
 */
package jp.co.lanvelor.android.tabidachi.reservations;

import org.joda.time.DateTime;

public class UpdatedTime {
    public String lastUpdatedTime;

    public UpdatedTime() {}

    public UpdatedTime(String lastUpdatedTime) {
        this.lastUpdatedTime = lastUpdatedTime;
    }

    public UpdatedTime(DateTime lastUpdatedTime) {
        // Stores Joda's ISO 8601 text for the value; a null argument throws NullPointerException.
        this.lastUpdatedTime = lastUpdatedTime.toString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        UpdatedTime that = (UpdatedTime) o;

        // Compares the raw strings, so the same instant written with different offsets counts as
        // unequal; two null values are equal.
        return lastUpdatedTime != null ? lastUpdatedTime.equals(that.lastUpdatedTime) : that.lastUpdatedTime == null;
    }

    @Override
    public int hashCode() {
        return lastUpdatedTime != null ? lastUpdatedTime.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "UpdatedTime{" +
                "lastUpdatedTime='" + lastUpdatedTime + '\'' +
                '}';
    }
}
