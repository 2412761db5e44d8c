package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking

import android.content.DialogInterface
import jp.co.lanvelor.android.tabidachi.home.HomeActivity

/**
 * The button index is ignored, and any click logs out through HomeActivity.logout.
 */
class HomeDialogClickListener(private val activity: HomeActivity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        activity.logout()
    }
}
