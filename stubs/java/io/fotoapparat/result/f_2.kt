// Stand-in for fotoapparat 2.x's PhotoResult (minified name as imported by the passport scan
// screen): the picture taken, turned into a bitmap by a transformer and handed to a callback.
package io.fotoapparat.result

import android.graphics.Bitmap

class f_2(private val bitmap: Bitmap?) {
    /** A photo as a bitmap. */
    class Photo(@JvmField val a: Bitmap)

    class Pending(private val photo: Photo?) {
        /** Calls back with the photo, or null when none was taken. */
        fun f(callback: (Photo?) -> Unit) = callback(photo)
    }

    /** Transforms the picture into a bitmap photo. */
    fun a(transformer: (Bitmap) -> Bitmap): Pending = Pending(bitmap?.let { Photo(transformer(it)) })
}
