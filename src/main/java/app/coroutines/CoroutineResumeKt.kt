/*
 * Starts or resumes coroutines through their context's interceptor with cancellable resumption. If
 * starting or resuming throws, the failure goes to the given completion and is then rethrown.
 */
@file:OptIn(InternalCoroutinesApi::class)

package app.coroutines

import kotlin.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted

import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.internal.resumeCancellableWith

// region Private helpers

// Reports the failure to the completion and rethrows it to the caller.
private fun endCoroutinePrivate(fatalCompletion: Continuation<*>, e: Throwable) {
    fatalCompletion.resumeWith(Result.failure(e))
    throw e
}

// endregion

// region Public Extensions

fun Continuation<Unit>.resumeUnitOrFail(fatalCompletion: Continuation<*>) {
    try {
        // intercepted() lets the context's dispatcher decide where the resume runs. A cancelled
        // job resumes with a cancellation instead of success.
        intercepted().resumeCancellableWith(Result.success(Unit))
    } catch (e: Throwable) {
        endCoroutinePrivate(fatalCompletion, e)
    }
}

fun <T> (suspend () -> T).startCoroutineCancellable(completion: Continuation<T>) {
    try {
        // createCoroutineUnintercepted builds the coroutine without running it. The success(Unit)
        // resume is what starts the body.
        createCoroutineUnintercepted(completion).intercepted().resumeCancellableWith(Result.success(Unit))
    } catch (e: Throwable) {
        endCoroutinePrivate(completion, e)
    }
}

fun <R, T> (suspend R.() -> T).startCoroutineCancellableWithReceiver(
    receiver: R,
    completion: Continuation<T>,
    onCancellation: ((cause: Throwable) -> Unit)? = null) {
    try {
        // onCancellation, when given, is passed to the cancellable resume along with the start
        // signal.
        createCoroutineUnintercepted(receiver, completion).intercepted()
            .resumeCancellableWith(Result.success(Unit), onCancellation)
    } catch (e: Throwable) {
        endCoroutinePrivate(completion, e)
    }
}

// endregion
