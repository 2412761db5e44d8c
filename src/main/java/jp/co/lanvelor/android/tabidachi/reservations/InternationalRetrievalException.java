/*
 * Checked exception subclass with a no-argument constructor and a message constructor, both
 * delegating to Exception.
 */
package jp.co.lanvelor.android.tabidachi.reservations;

public class InternationalRetrievalException extends Exception {

    public InternationalRetrievalException() { super(); }

    public InternationalRetrievalException(String msg) { super(msg); }

}
