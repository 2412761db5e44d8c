/*
 * Groups two immutable request values for looking up an international reservation, one keyed by
 * ticket number and one by PNR locator, each with the passenger's surname and given name. Both
 * constructors trim and uppercase every field except MsgTrcId, so equality and hashing work on
 * normalized text. Inputs that differ only in surrounding spaces or letter case therefore compare
 * equal. MsgTrcId is stored and compared as given, so two requests for the same passenger differ
 * when their MsgTrcId values differ.
 */
package jp.co.lanvelor.android.tabidachi.reservations.api;

import java.util.Locale;
import java.util.Objects;

public class InternationalReservationRequests {


    /**
     * Stores as unified, case-insensitive data
     */
    public static class InternationalReservationByTicketRequest {
        public final String ticketNo;
        public final String surname;
        public final String givenName;
        /**
         * Kept unchanged and may be null; equals and hashCode handle null through Objects.
         */
        public final String MsgTrcId;

        /**
         * Every argument except MsgTrcId must be non-null, because trim() is called on it.
         * Uppercasing is locale-independent. Example: " ab12 " becomes "AB12".
         */
        public InternationalReservationByTicketRequest(String ticketNo, String surname, String givenName, String MsgTrcId) {
            this.ticketNo = ticketNo.trim().toUpperCase(Locale.ROOT);
            this.surname = surname.trim().toUpperCase(Locale.ROOT);
            this.givenName = givenName.trim().toUpperCase(Locale.ROOT);
            this.MsgTrcId = MsgTrcId;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            InternationalReservationByTicketRequest that = (InternationalReservationByTicketRequest) o;
            // Compares the normalized fields, so requests built from "ab12" and " AB12 " are equal
            // when the other fields match.
            return Objects.equals(ticketNo, that.ticketNo) &&
                    Objects.equals(surname, that.surname) &&
                    Objects.equals(givenName, that.givenName) &&
                    Objects.equals(MsgTrcId, that.MsgTrcId);
        }

        @Override
         public int hashCode() {
            // Hashes the same four fields equals compares, keeping the two consistent for use as
            // map or set keys.
            return Objects.hash(ticketNo, surname, givenName, MsgTrcId);
        }

        @Override
        public String toString() {
            return "InternationalReservationByTicketRequest{" +
                    "ticketNo='" + ticketNo + '\'' +
                    ", surname='" + surname + '\'' +
                    ", givenName='" + givenName + '\'' +
                    ", MsgTrcId='" + MsgTrcId + '\'' +
                    '}';
        }
    }

    /**
     * Stores as unified, case-insensitive data
     */
    public static class InternationalReservationByLocatorRequest {
        public final String pnrRecordLocator;
        public final String surname;
        public final String givenName;
        public final String MsgTrcId;

        /**
         * Applies the same normalization as the ticket request: locator, surname and given name
         * must be non-null or trim() throws NullPointerException; e.g. " xy9z " becomes "XY9Z".
         */
        public InternationalReservationByLocatorRequest(String pnrRecordLocator, String surname, String givenName, String MsgTrcId) {
            this.pnrRecordLocator = pnrRecordLocator.trim().toUpperCase(Locale.ROOT);
            this.surname = surname.trim().toUpperCase(Locale.ROOT);
            this.givenName = givenName.trim().toUpperCase(Locale.ROOT);
            this.MsgTrcId = MsgTrcId;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            InternationalReservationByLocatorRequest that = (InternationalReservationByLocatorRequest) o;
            // MsgTrcId is compared exactly, so a different trace value makes otherwise identical
            // lookups unequal.
            return Objects.equals(pnrRecordLocator, that.pnrRecordLocator) &&
                    Objects.equals(surname, that.surname) &&
                    Objects.equals(givenName, that.givenName) &&
                    Objects.equals(MsgTrcId, that.MsgTrcId);
        }

        @Override
        public int hashCode() {
            return Objects.hash(pnrRecordLocator, surname, givenName, MsgTrcId);
        }

        @Override
        public String toString() {
            return "InternationalReservationByLocatorRequest{" +
                    "pnrRecordLocator='" + pnrRecordLocator + '\'' +
                    ", surname='" + surname + '\'' +
                    ", givenName='" + givenName + '\'' +
                    ", MsgTrcId='" + MsgTrcId + '\'' +
                    '}';
        }
    }
}
