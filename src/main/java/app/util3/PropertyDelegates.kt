/*
 * Exposes InitOnceProperty as a public delegate factory.
 */
package app.util3

import kotlin.properties.ReadWriteProperty

fun <T : Any> lazyProperty(initializer: () -> T): ReadWriteProperty<Any?, T> = InitOnceProperty(initializer)
