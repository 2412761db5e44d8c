package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking

import android.content.DialogInterface
import jp.co.lanvelor.android.tabidachi.home.HomeActivity

/**
 * The button index is ignored, and any click triggers HomeActivity.handleLoginError.
 */
class HomeDialogClickListener(private val activity: HomeActivity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        activity.handleLoginError()
    }
}
