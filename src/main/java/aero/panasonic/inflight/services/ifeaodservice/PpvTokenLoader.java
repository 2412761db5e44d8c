/*
 * Reads the file inflight_ppv.txt from the app's private storage on a background thread and stores
 * its text as the service's PPV token. If the file is missing or a read fails, the current token
 * is left unchanged.
 */
package aero.panasonic.inflight.services.ifeaodservice;

import aero.panasonic.inflight.services.utils.Log;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Runnable for populating the ppv token from a local file
 */
final class PpvTokenLoader implements Runnable {

    private IfeAodService service;

    PpvTokenLoader(IfeAodService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        Log.v(IfeAodService.TAG, "populate token");
        InputStream inputStream = null;
        try {
            inputStream = this.service.openFileInput("inflight_ppv.txt");
            StringBuilder stringBuilder = new StringBuilder();
            int ch;
            // Each byte is appended as one char from 0 to 255. For example, bytes 0x61 0x62 give
            // "ab".
            while ((ch = inputStream.read()) != -1) {
                stringBuilder.append((char) ch);
            }
            inputStream.close();
            // The token is replaced only after the whole file has been read.
            this.service.mPpvToken = stringBuilder.toString();
            Log.v(IfeAodService.TAG, "populated ppv");
        } catch (FileNotFoundException fnf) {
            Log.i(IfeAodService.TAG, "FileNotFoundException: " + "inflight_ppv.txt");
        } catch (IOException io) {
            Log.i(IfeAodService.TAG, "IOException while reading: ");
        } finally {
            // Closes the stream on the exception paths too. An error while closing is only logged.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    Log.i(IfeAodService.TAG, "IOException while closing: " + "inflight_ppv.txt");
                }
            }
        }
    }
}
