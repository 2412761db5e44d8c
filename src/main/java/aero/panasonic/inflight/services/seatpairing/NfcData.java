/*
 * Process-wide holder for the last NFC tag and pairing error. setData replaces both values
 * together and then notifies every registered Observer synchronously on the calling thread.
 */
package aero.panasonic.inflight.services.seatpairing;

import android.nfc.Tag;

import java.util.Observable;

public class NfcData extends Observable {
    private Tag tag;
    private static NfcData instance;
    private SeatPairingV1.Error error;

    public static NfcData getInstance() {
        if (null == instance) {
            instance = new NfcData();
        }
        return instance;
    }

    public Tag getTag(){
        return tag;
    }

    public SeatPairingV1.Error getError(){
        return error;
    }

    public void setData(Tag tag, SeatPairingV1.Error error) {
        this.tag = tag;
        this.error = error;
        // Marking the object as changed is required first, otherwise notifyObservers sends
        // nothing.
        setChanged();
        notifyObservers();
    }
}
