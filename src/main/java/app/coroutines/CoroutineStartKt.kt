@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.probeCoroutineCreated
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.unboxState

// region Public Extensions

/**
 * Invokes the block directly in the caller's thread; [completion] is resumed here
 * only when the block finishes without suspending.
 */
@Suppress("UNCHECKED_CAST")
fun <R, T> ((R, Continuation<T>) -> Any?).startCoroutine(receiver: R, completion: Continuation<T>) {
    // The block and every resume below must use this wrapper, not completion, so the debug probes
    // see the whole run.
    val probeCompletion = probeCoroutineCreated(completion)
    val result = try {
        val context = completion.context
        // Installs the completion context's thread-local elements only for the synchronous call;
        // the finally restores them even when the block throws.
        val oldValue = updateThreadContext(context, null)
        try {
            invoke(receiver, probeCompletion)
        } finally {
            restoreThreadContext(context, oldValue)
        }
    } catch (e: Throwable) {
        // A synchronous throw completes the coroutine exceptionally instead of reaching the
        // caller.
        probeCompletion.resumeWithException(e)
        return
    }
    // On COROUTINE_SUSPENDED the block resumes probeCompletion itself later, so resuming here too
    // would complete it twice.
    if (result !== COROUTINE_SUSPENDED)
        probeCompletion.resume(result as T)
}

/**
 * Invokes the block directly in the caller's thread; [completion] is resumed here
 * only when the block finishes without suspending.
 */
@Suppress("UNCHECKED_CAST")
fun <T> ((Continuation<T>) -> Any?).startCoroutine(completion: Continuation<T>) {
    val probeCompletion = probeCoroutineCreated(completion)
    val result = try {
        val context = completion.context
        val oldValue = updateThreadContext(context, null)
        try {
            invoke(probeCompletion)
        } finally {
            restoreThreadContext(context, oldValue)
        }
    } catch (e: Throwable) {
        probeCompletion.resumeWithException(e)
        return
    }
    if (result !== COROUTINE_SUSPENDED)
        probeCompletion.resume(result as T)
}

// endregion

// region Extensions

/**
 * Runs [block] directly on this coroutine and returns its final state, or
 * [COROUTINE_SUSPENDED] while the block or its children are still running.
 */
fun <T, R> ScopeCoroutine<T>.runInScope(receiver: R, block: (R, Continuation<T>) -> Any?): Any? {
    val result = try {
        block(receiver, this)
    } catch (e: Throwable) {
        // A thrown exception becomes a failure state, so it goes through makeCompletingOnce like
        // any other result.
        CompletedExceptionally(e, false)
    }
    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    val state = makeCompletingOnce(result)
    // Children are still running; the final state is delivered later through this coroutine.
    if (state === COMPLETING_WAITING_CHILDREN) return COROUTINE_SUSPENDED
    // Failure is rethrown in the caller's frame rather than returned as a value.
    if (state is CompletedExceptionally) throw state.cause
    return state.unboxState()
}

// endregion
