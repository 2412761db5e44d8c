package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.top

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * Drives the placeholder shown in place of content during load, error or empty states.
 */
interface TopStateView {
    fun hideState()
    fun showLoadingState()
    fun showErrorState()
    fun showEmptyState()
    /**
     * The title, description and icon take resource ids, checked by lint.
     */
    fun showTitle(@StringRes resourceId: Int)
    fun showDescription(@StringRes resourceId: Int)
    fun showIcon(@DrawableRes resourceId: Int)
    fun showRetryButton()
    fun hideTopState()
}
