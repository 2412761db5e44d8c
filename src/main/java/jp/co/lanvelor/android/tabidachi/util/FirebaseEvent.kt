/*
 * Constant event ids: two for activity or fragment screen creation, one for user gestures.
 */
package jp.co.lanvelor.android.tabidachi.util

class FirebaseEvent {
    companion object {
        /// 画面遷移の id
        const val ACTIVITY_ON_CREATE = "activity_on_create"
        const val FRAGMENT_ON_CREATE_VIEW = "fragment_on_create_view"
        /// ユーザ操作の id
        const val USER_GESTURE = "user_gesture"
    }
}
