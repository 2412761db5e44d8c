/*
 * Saves the service's current ppv token to a private app file when run, so it is meant to be
 * handed to a thread or executor rather than called inline. The token is read from the service
 * when the task starts, not when it is built, so the saved value is whatever the field holds at
 * that moment.
 */
package aero.panasonic.inflight.services.ifeaodservice;

import aero.panasonic.inflight.services.utils.Log;

import android.content.Context;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Runnable for writing the ppv token to the local file PpvTokenLoader reads it from.
 */
final class AsyncPpvTokenPersistence implements Runnable {

    private IfeAodService service;

    AsyncPpvTokenPersistence(IfeAodService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        Log.v(IfeAodService.TAG, "persist token");
        // A null token is written as an empty string, which leaves the file empty.
        String token = this.service.mPpvToken != null ? this.service.mPpvToken : "";
        OutputStream outputStream = null;
        // MODE_PRIVATE replaces any earlier contents, so each run leaves only the latest token in
        // the file.
        try {
            // One byte per char, the form PpvTokenLoader reads back.
            outputStream = this.service.openFileOutput("inflight_ppv.txt", Context.MODE_PRIVATE);
            for (int i = 0; i < token.length(); i++) {
                outputStream.write((byte) token.charAt(i));
            }
            Log.v(IfeAodService.TAG, "persisted ppv");
        } catch (IOException io) {
            // A write failure is only logged; the caller gets no signal and the file may hold part
            // of the token.
            Log.i(IfeAodService.TAG, "IOException while writing: " + "inflight_ppv.txt");
        } finally {
            // The stream is null when openFileOutput itself threw, so there is nothing to close.
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    Log.i(IfeAodService.TAG, "IOException while closing: " + "inflight_ppv.txt");
                }
            }
        }
    }
}
