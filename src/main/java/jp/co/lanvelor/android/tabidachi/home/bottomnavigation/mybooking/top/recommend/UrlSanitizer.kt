package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.top.recommend

object UrlSanitizer {

    // Drops the site prefix and everything from the query string on.
    @JvmStatic
    fun stripBaseUrlAndQuery(baseString: String): String =
        baseString.replace("https://www.carrier.example/", "")
            .replace("\\?.*".toRegex(), "")
}
