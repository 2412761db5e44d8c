package jp.co.lanvelor.android.tabidachi.developerroom

import android.content.Context

class DeveloperUrls {
    companion object UrlResolver {
        /** The same resolver under the name most callers use (DeveloperUrls.resolver.resolveLink). */
        @JvmStatic
        val resolver: UrlResolver get() = this

        @JvmStatic
        fun resolveUrl(url: String, context: Context): String {
            // Returns url unchanged, so callers get back exactly the string they pass in.
            return url
        }

        @JvmStatic
        fun resolveLink(url: String, context: Context): String {
            return url
        }

        @JvmStatic
        fun resolveResourceUrl(urlResourceId: Int, context: Context): String {
            // getString throws Resources.NotFoundException when the id is not a string resource.
            return context.getString(urlResourceId)
        }

        // passStringResourceId is not used; only the base URL is returned
        @JvmStatic
        fun resolveBaseUrl(context: Context, baseUrlStringResourceId: Int, passStringResourceId: Int): String {
            return context.getString(baseUrlStringResourceId)
        }
    }
}
