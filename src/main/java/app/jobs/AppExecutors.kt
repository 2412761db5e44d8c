/*
 * Wraps the app's thread pools behind submit and execute methods, with a main-thread executor for
 * UI work. With the no-argument constructor, disk IO and sequential work each run on one thread in
 * submission order, while the download and cover pools each get min(3, cores) fixed threads.
 * Submissions lock on the instance, except cover tasks, which lock on their own pool.
 */
package app.jobs

import android.os.Handler
import android.os.Looper
import queue.StackDeque
import java.util.concurrent.Callable
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import kotlin.math.min

/**
 * Executor pools used by the application.
 */
class AppExecutors(
    private val diskIO: ExecutorService,
    val uiThread: Executor,
    private val sequential: ThreadPoolExecutor,
    parallel: ThreadPoolExecutor,
    private val download: ThreadPoolExecutor,
    private val covers: ExecutorService
) {

    /**
     * Core and maximum sizes match in every pool, so the keep-alive values never retire idle
     * threads.
     */
    constructor() : this(
        Executors.newSingleThreadExecutor(),
        MainThreadExecutor(),
        ThreadPoolExecutor(1, 1, 10L, TimeUnit.SECONDS, LinkedBlockingQueue()),
        ThreadPoolExecutor(MAX_PARALLEL_THREADS, MAX_PARALLEL_THREADS, 10L, TimeUnit.SECONDS, LinkedBlockingQueue()),
        ThreadPoolExecutor(MAX_PARALLEL_THREADS, MAX_PARALLEL_THREADS, 10L, TimeUnit.SECONDS, LinkedBlockingQueue()),
        ThreadPoolExecutor(MAX_PARALLEL_THREADS, MAX_PARALLEL_THREADS, 0L, TimeUnit.MILLISECONDS, StackDeque())
    )

    fun submitCover(command: Runnable): Future<*> {
        synchronized(covers) {
            return covers.submit(command)
        }
    }

    fun <T> submitDiskIo(command: Callable<T>): Future<T> { // this gets the result
        synchronized(this) {
            return diskIO.submit(command)
        }
    }

    /**
     * Uses submit, so an exception from the command is held in the discarded Future rather than
     * reaching the thread.
     */
    fun executeDiskIo(command: Runnable) {
        synchronized(this) {
            diskIO.submit(command)
        }
    }

    fun executeDownload(command: Runnable) {
        synchronized(this) {
            download.submit(command)
        }
    }

    fun executeSequential(command: Runnable) {
        synchronized(this) {
            sequential.submit(command)
        }
    }

    /**
     * Posts each command to the main looper, so it runs later on the UI thread even when called
     * from that thread.
     */
    private class MainThreadExecutor : Executor {
        private val handler = Handler(Looper.getMainLooper())

        override fun execute(command: Runnable) {
            handler.post(command)
        }
    }

    companion object {
        private val MAX_PARALLEL_THREADS = min(3, Runtime.getRuntime().availableProcessors())
    }
}
