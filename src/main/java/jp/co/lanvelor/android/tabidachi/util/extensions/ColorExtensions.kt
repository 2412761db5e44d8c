package jp.co.lanvelor.android.tabidachi.util.extensions

import android.content.Context
import androidx.annotation.ColorRes
import jp.co.lanvelor.android.tabidachi.util.DrawableUtils

/** The color of a color resource id, as the extension form of DrawableUtils.ColorResolver. */
fun @receiver:ColorRes Int.resolveColor(context: Context): Int = DrawableUtils.ColorResolver.resolveColor(this, context)
