package app.work

import java.util.concurrent.Callable

/**
 * Base of the download steps: each one is a Callable run on the caller's thread or the executors,
 * and stops with InterruptedException once its thread is interrupted (a cancelled download).
 */
abstract class BaseWorker<T> : Callable<T> {
    @Throws(InterruptedException::class)
    protected fun checkInterrupted() {
        if (Thread.interrupted()) throw InterruptedException()
    }
}
