/*
 * Registers a user's AMC number with the Marketing Cloud SDK and reads or writes two
 * push-permission flags through SfdcPermissionRepository, using an access token cached in
 * SharedPreferences. Reads go from fetchSfdcPermission through SDK readiness, contact registration
 * and a cached or newly fetched token to fetchPermissionWithToken and then the caller's callback.
 * Writes go from updatePermissionsWithSdk through applyPermissionUpdate to updatePermissions,
 * fetching a token first when none is cached. Network calls run in GlobalScope coroutines on the
 * main dispatcher, and the handle methods decide whether to continue, retry once after an SMC_001
 * error, or reset and show a toast when an activity is given.
 */
package jp.co.lanvelor.android.tabidachi.push.sfdc

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.widget.Toast

import com.salesforce.marketingcloud.MarketingCloudSdk
import com.salesforce.marketingcloud.registration.RegistrationManager

import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.common.SharedPreferencesProvider
import jp.co.lanvelor.android.tabidachi.push.PushNotificationSettingActivity
import jp.co.lanvelor.android.tabidachi.util.AppSystemHelper
import jp.co.lanvelor.android.tabidachi.util.CustomToast

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Members are open so they can be overridden; context backs the preferences and the notification
 * check, and requestOsFacade supplies the device notification setting.
 */
open class SfdcPushRegistrar(
    private val context: Context,
    private val sfdcApi: SfdcPermissionRepository,
    private val requestOsFacade: AppSystemHelper,
) {
    /**
     * Holds the cached access token under SFDC_ACCESS_TOKEN; both the read and write paths consult
     * it before going to the network.
     */
    private val preferences: SharedPreferences = SharedPreferencesProvider.get(context)
    /**
     * Zero means a failed permission fetch with SMC_001 may refresh the token and retry once; it
     * is 1 during that retry and returns to 0 on success or final failure.
     */
    private var accessRetryCount: Int = 0
    /**
     * Same one-retry guard as accessRetryCount, but for permission updates.
     */
    private var permissionRetryCount: Int = 0

    /**
     * Contact key and the "amcno" attribute get the same value and are committed in a single edit.
     */
    private fun registerAmcNumber(amcNumber: String, registrationManager: RegistrationManager) {
        registrationManager.edit()
            .setContactKey(amcNumber)
            .setAttribute("amcno", amcNumber)
            .commit()
    }

    /**
     * The update is only started here (it launches coroutines), so registration proceeds without
     * waiting for it.
     */
    private fun onSdkReadyForUpdate(
        amcNumber: String,
        activity: Activity?,
        permissionLv1: Boolean?,
        permissionLv2: Boolean?,
        sdk: MarketingCloudSdk,
    ) {
        applyPermissionUpdate(amcNumber, activity, permissionLv1, permissionLv2)
        val rm = sdk.registrationManager
        registerAmcNumber(amcNumber, rm)
    }

    private fun resetAccessRetryCount() {
        accessRetryCount = 0
    }

    private fun resetPermissionRetryCount() {
        permissionRetryCount = 0
    }

    /**
     * A non-null callback routes a new token to a permission fetch; a null callback routes it to
     * an update with permissionLv1 and permissionLv2.
     */
    open fun fetchAccessToken(
        amcNumber: String,
        activity: Activity?,
        callback: ((SfdcPermissionInfoResponse) -> Unit)?,
        permissionLv1: Boolean? = null,
        permissionLv2: Boolean? = null,
    ) {
        GlobalScope.launch(Dispatchers.Main) {
            runCatching {
                sfdcApi.fetchPushInstance().await()
            }.onSuccess { result ->
                handleAccessTokenResult(result, callback, amcNumber, activity, permissionLv1, permissionLv2)
            }.onFailure {
                // A thrown exception goes here; a failed Result returned normally goes to
                // handleAccessTokenResult instead.
                handleFetchFailure(activity)
            }
        }
    }

    open fun fetchSfdcPermission(amcNumber: String, activity: Activity? = null, callback: (SfdcPermissionInfoResponse) -> Unit) {
        MarketingCloudSdk.requestSdk { sdk -> onSdkReadyForFetch(amcNumber, activity, callback, sdk) }
    }

    /**
     * Null means leave level 1 unchanged because it is already known; when level 2 is null or true
     * the device setting is used, otherwise false. Example: lv1 null, lv2 true, notifications off
     * gives false.
     */
    private fun computePermission(response: SfdcPermissionInfoResponse, deviceNotificationSetting: Boolean): Boolean? =
        when {
            response.permissionLv1 != null -> null
            response.permissionLv2 != false -> deviceNotificationSetting
            else -> response.permissionLv2
        }

    /**
     * Only this exact message is treated as retryable; a null throwable is not.
     */
    private fun isSmcError(throwable: Throwable?): Boolean =
        throwable?.message == "SMC_001"

    /**
     * Dropping the token makes the next read or write fetch a fresh one.
     */
    private fun clearStoredAccessToken() {
        preferences.edit().remove(SFDC_ACCESS_TOKEN).apply()
    }

    open fun showErrorMessage(activity: Activity) {
        val message = activity.getString(R.string.push_error_message)
        CustomToast(activity, message, Toast.LENGTH_LONG).show()
    }

    open fun updatePermissions(
        accessToken: String,
        amcNumber: String,
        activity: Activity?,
        permissionLv1: Boolean?,
        permissionLv2: Boolean?,
    ) {
        GlobalScope.launch(Dispatchers.Main) {
            runCatching {
                val updateRequest = SfdcUpdatePermissionInfoRequest(accessToken, amcNumber, permissionLv1, permissionLv2)
                sfdcApi.submitPermissionRequest(updateRequest).await()
            }.onSuccess { result ->
                handlePermissionUpdateResult(result, amcNumber, activity, permissionLv1, permissionLv2)
            }.onFailure {
                // Exceptions from the update call end here with no retry.
                handlePermissionUpdateFailure(activity, permissionLv1, permissionLv2)
            }
        }
    }

    open fun updatePermissionsWithSdk(
        amcNumber: String,
        activity: Activity?,
        permissionLv1: Boolean?,
        permissionLv2: Boolean?,
    ) {
        MarketingCloudSdk.requestSdk { sdk -> onSdkReadyForUpdate(amcNumber, activity, permissionLv1, permissionLv2, sdk) }
    }

    private fun onSdkReadyForFetch(
        amcNumber: String,
        activity: Activity?,
        callback: (SfdcPermissionInfoResponse) -> Unit,
        sdk: MarketingCloudSdk,
    ) {
        val rm = sdk.registrationManager
        registerAmcNumber(amcNumber, rm)
        fetchAccessTokenOrCached(amcNumber, activity, callback)
    }

    /**
     * A cached token skips the token request entirely.
     */
    fun fetchAccessTokenOrCached(
        amcNumber: String,
        activity: Activity?,
        callback: (SfdcPermissionInfoResponse) -> Unit,
    ) {
        val cached = preferences.getString(SFDC_ACCESS_TOKEN, null)
        if (cached != null) {
            fetchPermissionWithToken(cached, amcNumber, activity, callback)
        } else {
            fetchAccessToken(amcNumber, activity, callback)
        }
    }

    fun applyPermissionUpdate(
        amcNumber: String,
        activity: Activity?,
        permissionLv1: Boolean?,
        permissionLv2: Boolean?,
    ) {
        val cached = preferences.getString(SFDC_ACCESS_TOKEN, null)
        if (cached != null) {
            updatePermissions(cached, amcNumber, activity, permissionLv1, permissionLv2)
        } else {
            // Passing a null callback is what makes handleAccessTokenResult continue with an
            // update rather than a fetch.
            fetchAccessToken(amcNumber, activity, null, permissionLv1, permissionLv2)
        }
    }

    open fun fetchPermissionWithToken(
        accessToken: String,
        amcNumber: String,
        activity: Activity?,
        callback: (SfdcPermissionInfoResponse) -> Unit,
    ) {
        GlobalScope.launch(Dispatchers.Main) {
            runCatching {
                sfdcApi.fetchPermissionInfo(SfdcFetchPermissionInfoRequest(accessToken, amcNumber)).await()
            }.onSuccess { result ->
                handlePermissionFetchResult(result, callback, amcNumber, activity)
            }.onFailure {
                // An exception during the fetch clears the token without retrying.
                handleAccessTokenFailure(activity)
            }
        }
    }

    fun getAccessTokenContext(): Context = context

    fun getRequestOsFacade(): AppSystemHelper = requestOsFacade

    /**
     * Runs without an activity, so failures along this path show no toast.
     */
    open fun refreshPermissions(amcNumber: String) {
        fetchSfdcPermission(amcNumber) { info ->
            // Both permissions already retrieved; nothing to update
            if (info.permissionLv1 != null && info.permissionLv2 != null) return@fetchSfdcPermission

            // Example: lv1 null, lv2 null, notifications on gives lv1 true and lv2 true; lv1 true,
            // lv2 null gives lv1 null and lv2 true.
            val deviceNotificationSetting = requestOsFacade.areNotificationsEnabled2(context)
            val lv1FromTask = computePermission(info, deviceNotificationSetting)
            // Only a missing level 2 is filled from the device; a known value is sent as null.
            val newLv2 = if (info.permissionLv2 == null) deviceNotificationSetting else null

            updatePermissionsWithSdk(
                amcNumber = amcNumber,
                activity = null,
                permissionLv1 = lv1FromTask,
                permissionLv2 = newLv2,
            )
        }
    }

    /**
     * Resets both counters because this failure can occur on either the read or the write path.
     */
    fun handleFetchFailure(activity: Activity?) {
        resetAccessRetryCount()
        resetPermissionRetryCount()
        if (activity != null) {
            showErrorMessage(activity)
        }
    }

    fun handleAccessTokenFailure(activity: Activity?) {
        resetAccessRetryCount()
        clearStoredAccessToken()
        if (activity != null) {
            showErrorMessage(activity)
        }
    }

    fun handlePermissionUpdateFailure(
        activity: Activity?,
        permissionLv1: Boolean?,
        permissionLv2: Boolean?,
    ) {
        resetPermissionRetryCount()
        clearStoredAccessToken()
        if (activity != null) {
            showErrorMessage(activity)
            // The requested values are passed back to the settings screen only when that screen
            // made the call.
            if (activity is PushNotificationSettingActivity) {
                activity.updateSfdcSwitches(permissionLv1, permissionLv2)
            }
        }
    }

    fun handleAccessTokenResult(
        result: Result<AccessTokenResponse>,
        callback: ((SfdcPermissionInfoResponse) -> Unit)?,
        amcNumber: String,
        activity: Activity?,
        permissionLv1: Boolean?,
        permissionLv2: Boolean?,
    ) {
        // Covers both a failed Result and a successful one without a token.
        val accessToken = result.getOrNull()?.accessToken
        if (accessToken != null) {
            // Stored before use so later calls can reuse it.
            preferences.edit().putString(SFDC_ACCESS_TOKEN, accessToken).apply()
            if (callback != null) {
                fetchPermissionWithToken(accessToken, amcNumber, activity, callback)
            } else {
                updatePermissions(accessToken, amcNumber, activity, permissionLv1, permissionLv2)
            }
        } else {
            resetAccessRetryCount()
            resetPermissionRetryCount()
            if (activity != null) {
                showErrorMessage(activity)
            }
        }
    }

    fun handlePermissionFetchResult(
        result: Result<SfdcPermissionInfoResponse>,
        callback: (SfdcPermissionInfoResponse) -> Unit,
        amcNumber: String,
        activity: Activity?,
    ) {
        val info = result.getOrNull()
        if (info != null) {
            resetAccessRetryCount()
            callback.invoke(info)
        } else {
            // The token is cleared on every fetch failure, retry or not.
            clearStoredAccessToken()
            val shouldRetry = accessRetryCount == 0
            // Example: first SMC_001 failure with the counter at 0 sets it to 1 and refetches a
            // token; if the retried fetch fails with SMC_001 again, shouldRetry is false, so the
            // counter resets and the error is shown.
            if (!isSmcError(result.exceptionOrNull()) || !shouldRetry) {
                resetAccessRetryCount()
                if (activity != null) {
                    showErrorMessage(activity)
                }
            } else {
                // The callback is passed on, so a new token leads straight back to a permission
                // fetch.
                accessRetryCount++
                fetchAccessToken(amcNumber, activity, callback)
            }
        }
    }

    fun handlePermissionUpdateResult(
        result: Result<Unit>,
        amcNumber: String,
        activity: Activity?,
        permissionLv1: Boolean?,
        permissionLv2: Boolean?,
    ) {
        if (result.isSuccess) {
            // A successful update leaves the cached token in place for later calls.
            resetPermissionRetryCount()
        } else {
            clearStoredAccessToken()
            val shouldRetry = permissionRetryCount == 0
            if (!isSmcError(result.exceptionOrNull()) || !shouldRetry) {
                resetPermissionRetryCount()
                if (activity != null) {
                    showErrorMessage(activity)
                    if (activity is PushNotificationSettingActivity) {
                        activity.updateSfdcSwitches(permissionLv1, permissionLv2)
                    }
                }
            } else {
                // Passing a null callback makes the new token lead back to updatePermissions with
                // the same values.
                permissionRetryCount++
                fetchAccessToken(amcNumber, activity, null, permissionLv1, permissionLv2)
            }
        }
    }

    companion object {
        /**
         * Preference key shared by every read, write and removal of the cached token.
         */
        private const val SFDC_ACCESS_TOKEN = "SFDC_ACCESS_TOKEN"
    }
}
