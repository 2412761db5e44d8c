/*
 * Checked exception for a failed domestic reservation retrieval, optionally with a message.
 */
package jp.co.lanvelor.android.tabidachi.reservations;

public class DomesticRetrievalException extends Exception {

    public DomesticRetrievalException() {
    }

    public DomesticRetrievalException(String message) {
        super(message);
    }
}
