/*
 * Holds either a success value or a failure exception. Two results are equal when they are the
 * same kind and their wrapped value or error is equal. failure and runCatching build instances.
 */
package app.result

sealed class Result2<out V : Any, out E : Exception> {

    class Success<out V : Any, out E : Exception>(val value: V) : Result2<V, E>() {
        override fun equals(other: Any?): Boolean {
            // Type arguments are not compared, so any two Success objects with equal values are
            // equal.
            return this === other || other is Success<*, *> && value == other.value
        }
        override fun hashCode(): Int = value.hashCode()
        override fun toString() = "[Success: $value]"
    }

    class Failure<out V : Any, out E : Exception>(val error: E) : Result2<V, E>() {
        override fun equals(other: Any?): Boolean {
            return this === other || other is Failure<*, *> && error == other.error
        }
        override fun hashCode(): Int = error.hashCode()
        override fun toString() = "[Failure: $error]"
    }

    companion object {
        /**
         * With Nothing as the value type, the result can stand for a Result2 with any value type
         * through covariance.
         */
        fun <E: Exception> failure(ex: E): Failure<Nothing, E> {
            return Failure(ex)
        }

        // Wraps the value returned by f, or the exception it throws.
        inline fun <V: Any> runCatching(f: () -> V): Result2<V, Exception> {
            // Only Exception is caught, so an Error thrown by f propagates to the caller.
            try {
                return Result2.Success(f())
            } catch (ex: Exception) {
                return Result2.Failure(ex)
            }
        }
    }
}
