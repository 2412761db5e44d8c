/*
 * Initializes the shared repository pool with the application context and the session executors,
 * and returns the result cast to V.
 */
package app.callbacks

import repository.RepositoryPool
import java.util.concurrent.Callable

internal class RepositoryInitializer<V>(private val setupParameters: SetupParameters) : Callable<V> {

    override fun call(): V? {
        return RepositoryPool.initialize(setupParameters.application.applicationContext,
            ApxManager.instance.sessionState.executors) as V
    }
}
