package app.dispatch

import kotlinx.coroutines.f2_2
import kotlinx.coroutines.v0_2

/**
 * Base type of the handler-backed dispatchers.
 */
sealed class JobBase : f2_2(), v0_2
