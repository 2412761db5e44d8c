/*
 * Extracts one colon-separated segment of the logged-in user's uniqueCookie.
 */
package jp.co.lanvelor.android.tabidachi.session

object SessionCookieParser {

/**
 * ログイン中ユーザーのuniqueCookieを「:」で区切り、indexArg番目の要素を返却する。
 * ログアウト中、または要素が無い場合は空文字を返却する。
 */
@JvmStatic
fun getCookieSegment(indexArg: Int, session: UserSession): String {
    if (session.isLoggedOut()) return ""
    val splitList = session.user.uniqueCookie.split(Regex(":"))

    // Checks the index is in range: "a:b" splits into two segments, so index 1 gives "b" and index
    // 2 gives "".
    if (splitList.size - 1 >= indexArg) {
        return splitList[indexArg]
    }

    return ""
}
}
