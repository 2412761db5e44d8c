/*
 * Supplies the RxJava scheduler for Android's main thread, a non-async HandlerScheduler on the
 * main Looper. It passes the scheduler through SchedulerHooks once at class load and again on each
 * getMainThread call.
 */
package mainthread;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;

import io.reactivex.Scheduler;
import app.scheduling.SchedulerHooks;

public final class MainThreadSchedulers {

    private static final Scheduler mainThread;

    static {
        mainThread = SchedulerHooks.initScheduler(new Callable<Scheduler>() {
            @Override
            public Scheduler call() throws Exception {
                return MainThreadHolder.mainThread;
            }
        });
    }

    private static final class MainThreadHolder {
        /**
         * The nested holder is initialized only when the callable first reads it.
         */
        static final Scheduler mainThread = new HandlerScheduler(new Handler(Looper.getMainLooper()), false);
    }

    /**
     * Returns a {@link Scheduler} which executes actions on the Android UI thread.
     */
    public static Scheduler getMainThread() {
        return SchedulerHooks.decorateScheduler(mainThread);
    }
}
