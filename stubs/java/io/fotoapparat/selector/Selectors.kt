// Stand-in for fotoapparat 2.x's selector functions (minified object names as imported by the
// passport scan screen): each selector picks the first available value of a capability list.
package io.fotoapparat.selector

/** firstAvailable(...): the first selector that finds a value. */
object j_2 {
    @JvmStatic
    fun <T> d(vararg selectors: Iterable<T>.() -> T?): Iterable<T>.() -> T? =
        { selectors.firstNotNullOfOrNull { it(this) } }
}

/** Focus mode selectors. */
object e_2 {
    @JvmStatic
    fun a(): Iterable<Any>.() -> Any? = { firstOrNull() }

    @JvmStatic
    fun b(): Iterable<Any>.() -> Any? = { firstOrNull() }
}

/** Flash selector (off). */
object d {
    @JvmStatic
    fun a(): Iterable<Any>.() -> Any? = { firstOrNull() }
}

/** Lens position selector (back camera). */
object g_2 {
    @JvmStatic
    fun a(): Iterable<e9.c_2>.() -> e9.c_2? = { firstOrNull { it == e9.c_2.BACK } }
}
