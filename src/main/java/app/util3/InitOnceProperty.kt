/*
 * Delegate that runs its initializer on the first read if nothing was stored, caches the result
 * and lets setValue replace it; a set before any read skips the initializer.
 */
package app.util3

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

internal class InitOnceProperty<T: Any>(private val initializer: () -> T) : ReadWriteProperty<Any?, T> {

    private var value: Any? = null

    override fun getValue(thisRef: Any?, property: KProperty<*>): T {
        if (value === null) value = initializer() ?: error("Initializer block of property ${property.name} return null")
        @Suppress("UNCHECKED_CAST")
        return value as T
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        this.value = value
    }
}
