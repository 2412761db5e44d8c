/*
 * Toolbar whose two-argument constructor falls back to the toolbarStyle theme attribute, and which
 * can hide its month menu item if the menu has one.
 */
package jp.co.lanvelor.android.tabidachi.ife

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.Toolbar

import jp.co.lanvelor.android.tabidachi.R

class IFEToolbar : Toolbar {

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, R.attr.toolbarStyle)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    fun hideMonthButton() {
        menu.findItem(R.id.ife_month_button)?.isVisible = false
    }

}
