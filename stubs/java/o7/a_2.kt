// Stand-in for the on-device text recognition library's InputImage (minified name as used by the
// passport scan screen), which the registry does not serve: a bitmap with its rotation.
package o7

import android.graphics.Bitmap

class a_2 private constructor(val bitmap: Bitmap, val rotationDegrees: Int) {
    companion object {
        /** InputImage.fromBitmap. */
        @JvmStatic
        fun a(bitmap: Bitmap, rotationDegrees: Int) = a_2(bitmap, rotationDegrees)
    }
}
