/*
 * Executor that runs each task synchronously on the calling thread. Shutdown only sets a volatile
 * flag that isShutdown and isTerminated report; awaitTermination shuts down and returns true
 * without waiting.
 */
package app.util3

import java.util.concurrent.AbstractExecutorService
import java.util.concurrent.TimeUnit

class DirectExecutorService : AbstractExecutorService() {

    @Volatile private var shutdownRequested = false

    override fun awaitTermination(theTimeout: Long, theUnit: TimeUnit): Boolean {
        shutdown()
        return shutdownRequested
    }

    override fun execute(theCommand: Runnable) = theCommand.run()

    override fun isShutdown() = shutdownRequested

    override fun isTerminated() = shutdownRequested

    override fun shutdown() {
        shutdownRequested = true
    }

    override fun shutdownNow(): List<Runnable> = emptyList<Runnable>().also { shutdownRequested = true }

}
