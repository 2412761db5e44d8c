/*
 * Both static converters hand back the URL they receive without change; the context argument is
 * not read, and the nullable result is never null here.
 */
package jp.co.lanvelor.android.tabidachi.developerroom

import android.content.Context
import android.content.SharedPreferences

// デバッグ用のときは変換する処理を書いてください。
// これはReleaseのときのクラスです。
class UrlConverter {
    companion object {
        private lateinit var sharedPreferences: SharedPreferences

        @JvmStatic
        fun convertForDebug(url: String, context: Context): String? {
            return url
        }

        @JvmStatic
        fun convertApiUrlForDebug(url: String, context: Context): String {
            return url
        }
    }
}
