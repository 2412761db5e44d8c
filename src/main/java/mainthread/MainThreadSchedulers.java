package mainthread;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;

import reactive.TaskScheduler;
import app.scheduling.SchedulerHooks;

public final class MainThreadSchedulers {

    private static final TaskScheduler mainThread;

    static {
        mainThread = SchedulerHooks.initScheduler(new Callable<TaskScheduler>() {
            @Override
            public TaskScheduler call() throws Exception {
                return MainThreadHolder.mainThread;
            }
        });
    }

    /**
     * Class initialization defers building the Handler-backed scheduler until the Callable passed
     * to initScheduler first reads this holder's field.
     */
    private static final class MainThreadHolder {
        static final TaskScheduler mainThread = new HandlerScheduler(new Handler(Looper.getMainLooper()), false);
    }

    /**
     * Returns a {@link TaskScheduler} which executes actions on the Android UI thread.
     */
    public static TaskScheduler getMainThread() {
        // The hook is applied on every call, not once when the class is initialized.
        return SchedulerHooks.decorateScheduler(mainThread);
    }
}
