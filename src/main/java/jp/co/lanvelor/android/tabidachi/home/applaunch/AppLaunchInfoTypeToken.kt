/*
 * Supplies the AppLaunchInfo type to Gson when the cached JSON is read.
 */
package jp.co.lanvelor.android.tabidachi.home.applaunch

import com.google.gson.reflect.TypeToken

class AppLaunchInfoTypeToken : TypeToken<AppLaunchInfo>()
