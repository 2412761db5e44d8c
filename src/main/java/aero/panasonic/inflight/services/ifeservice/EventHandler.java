/*
 * Empty package-private subclass of android.os.Handler that adds no behavior of its own.
 */
package aero.panasonic.inflight.services.ifeservice;

import android.os.Handler;

final class EventHandler extends Handler {
}
