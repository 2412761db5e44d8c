/*
 * Registers under the CoroutineExceptionHandler key with an empty handleException, so uncaught
 * coroutine exceptions that reach this element are dropped.
 */
package app.dispatch

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

internal class CoroutineErrorHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    @Volatile
    private var _preHandler: Any = this

    override fun handleException(context: CoroutineContext, exception: Throwable) {}
}
