/*
 * A ViewPager with its key handling switched off. executeKeyEvent always returns false, so key
 * presses never turn pages and are left unconsumed.
 */
package jp.co.lanvelor.android.tabidachi.calendar

import android.content.Context
import androidx.viewpager.widget.ViewPager
import android.util.AttributeSet
import android.view.KeyEvent

class CalenderDialogViewPager : ViewPager {

    constructor(context: Context) : super(context)

    constructor(context: Context, attr: AttributeSet) : super(context, attr)

    override fun executeKeyEvent(event: KeyEvent): Boolean {
        return false
    }
}
