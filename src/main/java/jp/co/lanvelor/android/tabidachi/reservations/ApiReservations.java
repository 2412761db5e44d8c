/*
 * Holds the most recently saved domestic and international Reservations in static fields shared
 * across the process. Each load returns null until its matching save has run.
 */
package jp.co.lanvelor.android.tabidachi.reservations;

public class ApiReservations {

    private static Reservations domesticReservations;
    private static Reservations internationalReservations;

    public static void saveDomesticReservations(Reservations domesticReservations) {
        ApiReservations.domesticReservations = domesticReservations;
    }

    /**
     * Returns the stored object itself, so changes made by a caller are seen by later loads.
     */
    public static Reservations loadDomesticReservationsFromApi() {
        return domesticReservations;
    }

    public static void saveInternationalReservations(Reservations internationalReservations) {
        ApiReservations.internationalReservations = internationalReservations;

    }

    public static Reservations loadInternationalReservationsFromApi() {
        return internationalReservations;
    }

}
