/*
 * Lets a type expose its display name as a string resource id.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.top

import androidx.annotation.StringRes

interface DisplayNamed {
    @get:StringRes
    val displayNameResourceId: Int
}
