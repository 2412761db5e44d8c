package jp.co.lanvelor.android.tabidachi.util

/**
 * These are parameter keys; the notes give the values to send under each one, e.g. ACTIVITY_NAME
 * with "article".
 */
class FirebaseParam {
    companion object {
        ///　画面遷移のパラメーター
        /**
         有効なアクティビティ名の例："article"　　または　"category"　　または　"settings_profile"

        シンプルな名前には、小文字と数字のみを使用してください（アンダースコアでスペースが区切られます）
         */
        const val ACTIVITY_NAME = "activity_name"
        /**
         有効なフラグメント名の例："article"　　または　"category"　　または　"settings_profile"

        シンプルな名前には、小文字と数字のみを使用してください（アンダースコアでスペースが区切られます）
         */
        const val FRAGMENT_NAME = "fragment_name"

        /// ユーザ操作のパラメーター
        /**
         有効なユーザージェスチャ名の例："sign_in_screen"または"upv"

        シンプルな名前には、小文字と数字のみを使用してください（アンダースコアでスペースが区切られます）
         */
        const val USER_GESTURE_NAME = "user_gesture_name"
    }
}
