/*
 * Supplies the Retrofit service for the app launch endpoint and fetches the launch info in the
 * background. getAppLaunchApi either uses the injected Retrofit as is or, when
 * developerRoomEnabled is set, rebuilds it with a base URL chosen from a stored environment
 * preference. fetchAppLaunchInfo calls it anew on each fetch and wraps the HTTP outcome in a
 * Result.
 */
package jp.co.lanvelor.android.tabidachi.home.applaunch

import android.content.Context
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.common.SharedPreferencesProvider
import jp.co.lanvelor.android.tabidachi.galdevan.api.ConstantStrings
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import retrofit2.Retrofit

class AppLaunchRepository(
    private val retrofit: Retrofit,
    private val context: Context
) {
    private val galdeVanApiKey: String = ConstantStrings.sixthConstant()

    private var developerRoomEnabled = false

    fun getAppLaunchApi(): AppLaunchApi =
        if (developerRoomEnabled) {
            val sp = SharedPreferencesProvider.getPreferences(context)
            val apiForDeveloperRoom = sp.getString(
                "DEVELOPER_ROOM_APP_LAUNCH_API_INSTANCE",
                context.getString(R.string.developer_room_environment_dev)
            )
            // Maps the environment chosen in the developer room to a base URL
            val APPINSTANCE = apiForDeveloperRoom.let {
                // Only the mock environment name selects APP_LAUNCH_MOCK. Dev, a missing
                // preference and any unrecognized value all fall back to APP_LAUNCH_BASE.
                when (it) {
                    context.getString(R.string.developer_room_environment_dev) -> {
                        context.getString(R.string.APP_LAUNCH_BASE)
                    }
                    context.getString(R.string.developer_room_environment_mock) -> {
                        context.getString(R.string.APP_LAUNCH_MOCK)
                    }
                    else -> {
                        context.getString(R.string.APP_LAUNCH_BASE)
                    }
                }
            }
            // newBuilder keeps the injected Retrofit's client and converters and replaces only the
            // base URL.
            retrofit.newBuilder().baseUrl(
                APPINSTANCE!!
            )
                .build()
                .create(AppLaunchApi::class.java)
        } else {
            retrofit.create(AppLaunchApi::class.java)
        }

    fun fetchAppLaunchInfo(): Deferred<Result<AppLaunchInfoResponse>> =
        GlobalScope.async {
            val response =
                getAppLaunchApi().fetchAppLaunchInfo(key = galdeVanApiKey).await()
            if (response.isSuccessful) {
                Result.success(response.body()!!)
            } else {
                // A non-2xx response becomes a failure holding a bare Exception, so the status
                // code and error body are not passed on.
                Result.failure(Exception())
            }
        }
}
