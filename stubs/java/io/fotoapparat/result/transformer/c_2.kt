// Stand-in for fotoapparat 2.x's scaled() bitmap transformer (minified name as imported by the
// passport scan screen).
package io.fotoapparat.result.transformer

import android.graphics.Bitmap

object c_2 {
    /** Scales a bitmap by the given factor. */
    @JvmStatic
    fun a(scaleFactor: Float): (Bitmap) -> Bitmap = { bitmap ->
        Bitmap.createScaledBitmap(bitmap, maxOf(1, (bitmap.width * scaleFactor).toInt()),
            maxOf(1, (bitmap.height * scaleFactor).toInt()), true)
    }
}
