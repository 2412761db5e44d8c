/*
 * Turns text into a QR code bitmap on a background coroutine. create reads the text, size and two
 * colours from the arguments bundle, encodes the text with ZXing using the fixed hints from
 * encodeSettings, and paints the resulting bit matrix into a bitmap through createQrCode. The
 * caller gets a Deferred and must await it; the result is null when encoding throws
 * WriterException.
 */
package jp.co.lanvelor.android.tabidachi.boardingpass.international

import android.graphics.Bitmap
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import com.google.zxing.WriterException
import com.google.zxing.common.BitMatrix
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import jp.co.lanvelor.android.tabidachi.boardingpass.QrCodeGenerateArguments
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import java.util.Hashtable

public class InternationalQrCodeGenerator {
    /**
     * Fills a row-major pixel array, where pixel (x, y) sits at index y * width + x; with width
     * 83, pixel (2, 1) is at index 85.
     */
    internal fun createQrCode(
        darkColor: Int,
        lightColor: Int,
        bitMatrix: BitMatrix
    ): Bitmap {
        val width = bitMatrix.width
        val height = bitMatrix.height
        val pixels = IntArray(width * height)

        for (y in 0 until height) {
            val offset = y * width
            for (x in 0 until width) {
                pixels[offset + x] = if (bitMatrix.get(x, y)) darkColor else lightColor
            }
        }

        // RGB_565 stores no alpha and fewer colour bits, so both colours are stored at reduced
        // precision.
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height)

        return bitmap
    }

    /**
     * Error correction level M, QR version 16 (81 modules a side), a one-module quiet zone, and
     * MS932 as the text encoding; a new table is built on each call.
     */
    internal fun encodeSettings(): Hashtable<EncodeHintType, Any> {
        val encodeSettings = hashMapOf<EncodeHintType, Any>()
            .apply {
                this[EncodeHintType.ERROR_CORRECTION] = ErrorCorrectionLevel.M
                this[EncodeHintType.QR_VERSION] = 16
                this[EncodeHintType.MARGIN] = 1
                this[EncodeHintType.CHARACTER_SET] = "MS932"
            }

        return Hashtable(encodeSettings)
    }

    /**
     * Runs in GlobalScope on the default dispatcher, so it is not cancelled with any screen.
     * Missing bundle ints read as 0, and a missing text reads as null.
     */
    public fun create(qrCodeGenerateArguments: QrCodeGenerateArguments) =
        GlobalScope.async {
            val qrCodeInfo = qrCodeGenerateArguments.bundle.getString("qrCodeInfo")
            val dimension = qrCodeGenerateArguments.bundle.getInt("qrCodeDimension")
            val darkColor = qrCodeGenerateArguments.bundle.getInt("darkColor")
            val lightColor = qrCodeGenerateArguments.bundle.getInt("lightColor")

            try {
                val writer = MultiFormatWriter()
                // ZXing scales the symbol by a whole factor and centres it within dimension ×
                // dimension; at 500, 83 modules × 6 = 498, with 1 pixel of padding on each side.
                val bitMatrix = writer.encode(
                    qrCodeInfo,
                    BarcodeFormat.QR_CODE,
                    dimension,
                    dimension,
                    encodeSettings()
                )

                createQrCode(darkColor, lightColor, bitMatrix)
            } catch (exception: WriterException) {
                // Only WriterException is caught; any other exception is rethrown to the caller
                // from await. The report includes the input text.
                FirebaseCrashlytics.getInstance().recordException(Exception("QRコード生成失敗：$qrCodeInfo"))
                null
            }
        }
}
