/*
 * Packs the inputs for drawing a QR code into a Bundle: the encoded text, the side length
 * converted from dp to pixels, and the dark and light colours resolved from resources.
 */
package jp.co.lanvelor.android.tabidachi.boardingpass

import android.content.Context
import android.os.Bundle
import jp.co.lanvelor.android.tabidachi.util.DrawableUtils.ColorResolver
import jp.co.lanvelor.android.tabidachi.R

class QrCodeGenerateArguments(
    context: Context,
    qrCodeInfo: String?,
    val qrCodeSizeInDp: Float = 116f
) {

    @JvmField
    val bundle: Bundle = Bundle()

    init {
        val scale = context.resources.displayMetrics.density
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, 116 dp at density
        // 2.625 gives 304.5 + 0.5, which is 305.
        val pixels = (qrCodeSizeInDp * scale + 0.5f).toInt()

        bundle.apply {
            putString("qrCodeInfo", qrCodeInfo)
            putInt("qrCodeDimension", pixels)
            putInt("darkColor", ColorResolver.getColor(R.color.black, context))
            putInt("lightColor", ColorResolver.getColor(R.color.white, context))
        }
    }

}
