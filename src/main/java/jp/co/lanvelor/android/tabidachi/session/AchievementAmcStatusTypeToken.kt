/*
 * Gives Gson the AchievementAmcStatus type for deserializing stored JSON.
 */
package jp.co.lanvelor.android.tabidachi.session

import com.google.gson.reflect.TypeToken

class AchievementAmcStatusTypeToken : TypeToken<AchievementAmcStatus>()
