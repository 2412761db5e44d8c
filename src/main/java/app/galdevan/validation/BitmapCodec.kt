/*
 * Converts bitmaps to and from Base64 text, and returns null instead of throwing when either
 * direction fails.
 */
package app.galdevan.validation

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import java.io.ByteArrayOutputStream

object BitmapCodec {

    fun encodeBitmap(bitmap : Bitmap) : String? {
        try {
            val baos = ByteArrayOutputStream()
            // PNG is lossless, so the quality value of 100 has no effect and the round trip keeps
            // every pixel.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos)
            val bArray = baos.toByteArray()
            return Base64.encodeToString(bArray, Base64.DEFAULT)
        }
        catch(e : Exception) {
            return null
        }
    }

    fun decodeBitmap(bitmapString : String) : Bitmap? {
        try {
            val encodeByte = Base64.decode(bitmapString, Base64.DEFAULT)
            // BitmapFactory also returns null when the bytes are valid Base64 but not a decodable
            // image.
            return BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.size)
        }
        catch(e : Exception) {
            return null
        }
    }
}
