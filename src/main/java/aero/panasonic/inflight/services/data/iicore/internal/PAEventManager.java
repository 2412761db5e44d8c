/*
 * Debounces PA state changes. setPaState stores each value as pending with a timestamp, and a
 * HandlerThread rechecks every 100 ms until the newest pending value is at least one window old.
 * dispatchPending then moves that value to applied and calls the listener once. Each new value
 * carries a fresh timestamp, so rapid changes push delivery later. onDestroy drops queued checks
 * and stops the thread.
 */
package aero.panasonic.inflight.services.data.iicore.internal;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

/**
 * A optimization layer for deliver of PA state changed to avoid multiple call event
 */
public class PAEventManager {
    /** 100ms */
    private static final long WINDOW_PERIOD = 100L;
    private OnPaStateChangListener listener;
    private PaState pending;
    /**
     * The last state delivered to the listener, compared with pending to skip redundant
     * deliveries.
     */
    private PaState applied;
    private EventHandlerThread worker;

    public PAEventManager(OnPaStateChangListener listener) {
        this.listener = listener;

        this.worker = new EventHandlerThread(PAEventManager.class.getSimpleName());
        this.worker.start();
    }

    public void onDestroy() {

        if (worker != null) {
            worker.onDestroy();
            worker.quit();
            worker = null;
        }
    }

    /**
     * Synchronized with dispatchPending so that pending and applied change together. It must not
     * be called after onDestroy, because worker is then null.
     */
    public synchronized void setPaState(int state) {
        pending = new PaState(state);

        PaState current = pending;
        // Example: with applied at 1, setting 2 and then 1 inside the window leaves pending equal
        // to applied. The queued check then does nothing, and the listener hears no change.
        if (!current.equals(applied)) {
            worker.scheduleCheck();
        }
    }

    final class PaState {
        int state;
        /**
         * Creation time, which the handler compares with the current time to decide whether the
         * window has passed.
         */
        long timestamp = System.currentTimeMillis();

        public PaState(int state) {
            this.state = state;
        }

        @Override
        public final boolean equals(Object o) {
            // Equality uses state only and ignores timestamp, so resending the same value counts
            // as no change.
            return o instanceof PaState && ((PaState) o).state == state;
        }

        @Override
        public final int hashCode() {
            return state;
        }
    }

    final class EventHandlerThread extends HandlerThread {

        private Handler handler;

        public EventHandlerThread(String name) {
            super(name);
        }

        public final void onDestroy() {


            if (handler != null) {
                // All checks use what 0, so this clears every queued check and no dispatch follows
                // destroy.
                handler.removeMessages(0);
                handler = null;
            }
        }

        @Override
        protected final void onLooperPrepared() {
            super.onLooperPrepared();

            handler = new Handler() {
                @Override
                public final void handleMessage(Message msg) {
                    // Example: a value set at t=0 and checked at t=100 is dispatched, since 100 >=
                    // 100. If it is replaced at t=50, the check reschedules itself.
                    if (outer().pending != null && !outer().pending.equals(outer().applied)) {
                        long elapsed = System.currentTimeMillis() - outer().pending.timestamp;
                        if (elapsed >= WINDOW_PERIOD) {
                            outer().dispatchPending();
                        } else {
                            scheduleCheck();
                        }
                    }
                }
            };

            // Covers states set before the looper was ready, when scheduleCheck found handler null
            // and posted nothing.
            if (null != outer().pending && handler != null) {
                handler.sendEmptyMessageDelayed(0, WINDOW_PERIOD);
            }
        }

        public final void scheduleCheck() {
            if (handler != null) {
                handler.sendEmptyMessageDelayed(0, WINDOW_PERIOD);
            }
        }

        final PAEventManager outer() {
            return PAEventManager.this;
        }
    }

    private synchronized void dispatchPending() {
        PaState current = pending;
        if (null == current) {
            return;
        }
        applied = current;
        pending = null;
        if (null != listener) {
            listener.onPaStateChanged(current.state);
        }
    }

    /**
     * Callback about PA state changes.
     */
    public interface OnPaStateChangListener {
        /**
         * Called when the PA state has changed.
         *
         * @param state the new PA state
         */
        void onPaStateChanged(int state);
    }
}
