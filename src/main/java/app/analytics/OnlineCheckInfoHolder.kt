/*
 * Mutable nullable string kept in one process-wide holder, created lazily on first getOrCreate
 * call.
 */
package app.analytics

class OnlineCheckInfoHolder {

    var value: String? = null

    companion object {
        /**
         * Volatile so a holder published by one thread is seen by others.
         */
        @Volatile
        private var instance: OnlineCheckInfoHolder? = null

        // Double-checked lazy creation of the shared holder
        fun getOrCreate(): OnlineCheckInfoHolder = instance ?: synchronized(this) {
            instance ?: OnlineCheckInfoHolder().also { instance = it }
        }
    }
}
