/*
 * Checks whether the air server host is reachable and passes the boolean result to the caller's
 * callback on a given handler. run() asks ServiceDiscoveryController.checkHost about the host name
 * from HostNameManager. It then wraps the result in a StatusNotifier and posts it to the handler.
 */
package aero.panasonic.inflight.services.servicediscovery;

import aero.panasonic.inflight.services.utils.HostNameManager;

import android.os.Handler;

/**
 * <h1>ServiceDiscoveryTask</h1>
 * Checks the air server host and posts the result to the handler.
 */

final class ServiceDiscoveryTask implements Runnable {
    /**
     * Package-visible so StatusNotifier can read it when it runs; it may be null, and
     * StatusNotifier checks for that before calling it.
     */
    final ServiceDiscoveryV1.ServerStatusCallback callback;
    private Handler handler;
    /**
     * These statics are shared by every instance and are rewritten by each call to decode and run.
     */
    private static int counter = 1;
    private static long key = 9222318549430680000L;
    private static int state = 0;

    ServiceDiscoveryTask(Handler handler, ServiceDiscoveryV1.ServerStatusCallback callback) {
        this.handler = handler;
        this.callback = callback;
    }

    private static String decode(String key2) {
        Object obj = key2;
        int i2 = state + 71;
        counter = i2 % 128;
        if (i2 % 2 == 0) {
            int i3 = 34 / 0;
            if (key2 != null) {
                obj = key2.toCharArray();
            }
        } else if (key2 != null) {
            obj = key2.toCharArray();
        }
        char[] cArr = (char[]) obj;
        char c = cArr[0];
        int length = cArr.length;
        char[] cArr2 = new char[(length - 1)];
        int i = 1;
        while (i < cArr.length) {
            int i4 = counter + 3;
            state = i4 % 128;
            if (i4 % 2 != 0) {
                cArr2[i >> 1] = (char) ((int) ((cArr[i] | (i - c)) - key));
                i += 2;
            } else {
                cArr2[i - 1] = (char) ((int) ((cArr[i] ^ (c * i)) ^ key));
                i++;
            }
        }
        String result = new String(cArr2);
        i2 = counter + 95;
        state = i2 % 128;
        if (i2 % 2 != 0) {
            throw null;
        }
        return result;
    }

    @Override
    public final void run() {
        // The host check runs on the thread that calls run(); only the notification is posted, so
        // the callback fires on the handler's thread.
        handler.post(new StatusNotifier(this, ServiceDiscoveryController.checkHost(HostNameManager.getAirServerHostName(), decode("").intern())));
        int i = state + 85;
        counter = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
    }
}
