package com.felicanetworks.mfc;

import android.os.Binder;

/**
 * Stand-in for the FeliCa (NFC secure element) vendor service client, which no registry serves.
 * There is no secure element here: activation reports finished() at once to its listener, and the
 * chip holds no data.
 */
public class Felica {
    private boolean active;

    public void activateFelica(String[] params, FelicaEventListener listener) throws FelicaException {
        active = true;
        listener.finished();
    }

    public void inactivateFelica() throws FelicaException {
        if (!active) {
            throw new FelicaException(FelicaException.TYPE_NOT_ACTIVATED);
        }
        active = false;
    }

    public boolean isActive() {
        return active;
    }

    /** The binder the vendor service hands to a bound client. */
    public static class LocalBinder extends Binder {
        private final Felica felica = new Felica();

        public Felica getInstance() {
            return felica;
        }
    }
}
