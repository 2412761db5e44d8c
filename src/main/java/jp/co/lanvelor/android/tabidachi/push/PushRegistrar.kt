/*
 * Registers this device's push token and flight-status notification permissions with the push API,
 * either once per member number or once per reservation segment, and hands the token to the
 * Marketing Cloud SDK for members. Each send first waits for the Firebase instance ID, then builds
 * a DeviceInfoRequest with buildPermissionRequest and posts it from a main-thread coroutine.
 * Segment sends that fail are stored in the FailedSegmentStore, and sendPendingRegistrations
 * replays them once a stored record is at least 24 hours old. Navigation helpers fetch the current
 * member and SFDC permissions before they open the settings screen, and they report failures with
 * a toast.
 */
package jp.co.lanvelor.android.tabidachi.push

import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.icu.text.Transliterator
import android.os.Build
import android.widget.Toast
import androidx.annotation.VisibleForTesting
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.iid.InstanceIdResult
import com.ibm.icu.text.Transliterator as IcuTransliterator
import com.salesforce.marketingcloud.MarketingCloudSdk
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.boardingtimeline.BoardingTimelineActivity
import jp.co.lanvelor.android.tabidachi.boardingtimeline.InternationalBoardingTimelineActivity
import jp.co.lanvelor.android.tabidachi.calendar.format
import jp.co.lanvelor.android.tabidachi.home.HomeActivity
import jp.co.lanvelor.android.tabidachi.push.sfdc.SfdcPermissionInfoResponse
import jp.co.lanvelor.android.tabidachi.push.sfdc.SfdcPushRegistrar
import jp.co.lanvelor.android.tabidachi.reservations.Reservation
import jp.co.lanvelor.android.tabidachi.reservations.ReservationSegment
import jp.co.lanvelor.android.tabidachi.reservations.SortedReservationSegmentTreeSet
import jp.co.lanvelor.android.tabidachi.reservations.isPastBoardingDateWithInternationalFlight
import jp.co.lanvelor.android.tabidachi.session.UserSession
import jp.co.lanvelor.android.tabidachi.util.CustomToast
import jp.co.lanvelor.android.tabidachi.util.LocaleUtil
import jp.co.lanvelor.android.tabidachi.util.StringDateExtensions.parseDateTime
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import jp.co.lanvelor.android.tabidachi.time.TimeSource

/**
 * Intent extra key for the permission list that navigateToPermissionSettings passes to the next
 * screen.
 */
private const val PERMISSION_INFO_LIST_KEY = "PERMISSION_INFO_LIST"

/**
 * Only whether this key exists is checked. The stored value is always false and is never read.
 */
private const val NON_MEMBER_PUSH_UPDATE_FLAG_KEY = "SHOULD_UPDATE_PERMISSION_NON_MEMBER_FLIGHT_STATUS_5_0_33"

open class PushRegistrar(
    private val pushApi: PushApiClient,
    private val session: UserSession?,
    private val sfdcDelegate: SfdcPushRegistrar,
    private val permissionRegistrationFailedSegmentRepository: FailedSegmentStore,
    private val timeSource: TimeSource,
) {

    companion object

    /**
     * Replays every stored segment once any one record is at least 24 hours old. Each replay that
     * fails adds a fresh record through the handler's recordFailedSegment path.
     */
    fun sendPendingRegistrations() {
        val storedRegistrations = permissionRegistrationFailedSegmentRepository.load()
        if (storedRegistrations.isEmpty()) return

        // A single record that is old enough triggers a resend of all records, including newer
        // ones.
        val oneDayAgoPassed = storedRegistrations.any { isDeparturePassed(it) }
        if (!oneDayAgoPassed) return

        storedRegistrations.forEach {
            // Rebuilds only the fields that buildPermissionRequest reads: locator, passenger
            // names, departure day and flight ID.
            val parentReservation =
                Reservation.reservationBuilder()
                    .pnrRecordLocator(it.pnrRecordLocator)
                    .paxFirstName(it.paxFirstName)
                    .paxLastName(it.paxLastName)
                    .build()

            // The stored date has day precision only. The rebuilt segment keeps just the day, and
            // that is all the request formats.
            val parsedDate = it.departureDateTime.parseDateTime("yyyyMMdd")

            val segment =
                ReservationSegment.reservationSegmentBuilder()
                    .parentReservation(parentReservation)
                    .departureDateTime(parsedDate)
                    .flightId(it.flightId)
                    .build()

            sendDeviceInfo(segment, it.permission)
        }

        // The store is cleared right after the sends are queued. Their outcomes arrive later
        // through the instance ID listener, so a new failure is stored again after this clear.
        permissionRegistrationFailedSegmentRepository.clear()
    }

    /**
     * Despite its name, this measures 24 hours from the moment the failure was recorded. For
     * example, a record stored at 10:00 UTC qualifies from exactly 10:00 UTC the next day,
     * inclusive.
     */
    private fun isDeparturePassed(record: PermissionRegistrationRecord): Boolean {
        val today = timeSource.utcNow()
        val availableFrom = record.registrationDateTime.parseDateTime("yyyyMMddHHmmssSSS").plusHours(24)
        return today.isEqual(availableFrom) || today.isAfter(availableFrom)
    }

    fun sendDeviceInfoForSegments(
        segmentList: List<ReservationSegment>,
        permission: Boolean,
    ) {
        segmentList.forEach {
            sendDeviceInfo(it, permission)
        }
    }

    /**
     * With no segment, this sends a member-level registration for the session's member number. The
     * segment path passes null for the member number when a segment is given (see
     * buildPermissionRequest).
     */
    open fun sendDeviceInfo(
        segment: ReservationSegment? = null,
        permission: Boolean? = null,
    ) {
        FirebaseInstanceId.getInstance()
            .instanceId
            .addOnSuccessListener(createInstanceIdHandler(session?.user?.amcNumber, segment, permission))
    }

    /**
     * Runs at most once per preferences store. The flag is written before the login check, so
     * members also use up the one-time pass.
     */
    fun updateNonMemberFlightStatusPermissions(
        sharedPreferences: SharedPreferences,
        session: UserSession?,
        activity: Activity,
    ) {
        if (sharedPreferences.contains(NON_MEMBER_PUSH_UPDATE_FLAG_KEY)) return
        sharedPreferences.edit().putBoolean(NON_MEMBER_PUSH_UPDATE_FLAG_KEY, false).apply()
        val isLoggedIn = session?.isLoggedIn() ?: false
        if (isLoggedIn) return

        val localReservations = SortedReservationSegmentTreeSet.getInstance().list
        // Keeps international segments whose boarding date has not passed and that
        // isEligibleSegment accepts. They are all sent with the device's current push-enabled
        // state.
        val segmentsToUpdate =
            localReservations.filter { segment ->
                segment.parentReservation.isInternational &&
                    !isPastBoardingDateWithInternationalFlight(segment.departureDateTime, timeSource) &&
                    isEligibleSegment(segment)
            }
        if (!segmentsToUpdate.isNullOrEmpty()) {
            sendDeviceInfoForSegments(segmentsToUpdate, ReservationTimeChecker.isPushEnabled(activity))
        }
    }

    /**
     * Returns the listener for the instance ID task. Failures are stored only for segment requests
     * with a non-null permission, because recordFailedSegment ignores the others.
     */
    fun createInstanceIdHandler(
        amcNumber: String?,
        segment: ReservationSegment?,
        permission: Boolean?,
    ): (InstanceIdResult) -> Unit {
        return { instanceIdResult ->
            val token = instanceIdResult.token

            // The SDK token call below does not wait for this coroutine. It runs as soon as the
            // listener fires.
            GlobalScope.launch(Dispatchers.Main) {
                val deviceInfoRequest =
                    buildPermissionRequest(
                        token = token,
                        amcNumber = amcNumber,
                        permission = permission,
                        segment = segment,
                    )

                runCatching { pushApi.sendPingRequest(deviceInfoRequest).await() }
                    .onSuccess { result ->
                        if (result.isSuccess) {
                            // Member-level requests (no segment) have nothing to record or clear,
                            // whatever the result code.
                            if (segment == null) return@onSuccess
                            // Any result code other than C200 counts as a failure. On C200, a
                            // previously stored failure for this segment is removed.
                            if (result.getOrNull()?.resultCode != "C200") recordFailedSegment(segment, permission) else {
                                permissionRegistrationFailedSegmentRepository.removeMatching(listOf(segment))
                            }
                        } else {
                            recordFailedSegment(segment, permission)
                        }
                    }.onFailure {
                        recordFailedSegment(segment, permission)
                    }
            }

            // The SDK only gets the token for member-level registrations.
            if (segment == null && amcNumber != null) sendPushTokenToSdk(token)
        }
    }

    /**
     * Member mode applies only when the member number is non-empty and there is no segment.
     * Otherwise the request carries segment and passenger fields and no member fields. A null
     * permission sends no permission list at all.
     */
    open fun buildPermissionRequest(
        token: String,
        amcNumber: String?,
        permission: Boolean?,
        segment: ReservationSegment?,
    ): DeviceInfoRequest {
        val permissionInfoListRequest =
            permission?.let {
                // Permission true maps to "1" and false maps to "0", under permission code IRGL.
                listOf(
                    PermissionInfoListRequest(
                        permissionCode = "IRGL",
                        permission = if (it) "1" else "0",
                    ),
                )
            }

        val irregularCommon = amcNumber.isNullOrEmpty().not() && segment == null

        return DeviceInfoRequest(
            ceCarrierCode = if (irregularCommon) "NH" else null,
            ceMemberNum = if (irregularCommon) amcNumber else null,
            pnrRecordLocator = if (irregularCommon) null else segment?.parentReservation?.pnrRecordLocator,
            flightDate = if (irregularCommon) null else segment?.departureDateTime?.format("yyyyMMdd"),
            flightCarrierCode = if (irregularCommon) null else "NH",
            flightNum = if (irregularCommon) null else segment?.flightId?.substring(3)?.toIntOrNull()?.toString(),
            paxFamilyName = if (irregularCommon) null else segment?.parentReservation?.paxLastName?.toHalfWidth(),
            paxFirstName = if (irregularCommon) null else segment?.parentReservation?.paxFirstName?.toHalfWidth(),
            deviceId = token,
            appType = "ANAAPP",
            appLang = if (LocaleUtil.isJapaneseLocale()) "ja" else "en",
            appOs = "Android",
            appOsVersion = Build.VERSION.RELEASE,
            permissionInfoList = permissionInfoListRequest,
        )
    }

    /**
     * Without a member number, a segment list is required. If both are missing, the toggle is
     * reset through showRegistrationFailure and nothing is sent.
     */
    open fun sendPermission(
        permission: Boolean,
        activity: Activity,
        segmentList: List<ReservationSegment>?,
    ) {
        val amcNumber = session?.user?.amcNumber

        // グループ共通設定でサインインしていない場合
        if ((amcNumber == null) && (segmentList == null)) {
            showRegistrationFailure(activity, permission)
            return
        }

        FirebaseInstanceId.getInstance()
            .instanceId
            .addOnSuccessListener(createSendPermissionHandler(amcNumber, permission, activity, segmentList))
    }

    /**
     * Sends the permissions, then passes the token to the SDK whenever a member number exists,
     * even if segments are being sent.
     */
    fun createSendPermissionHandler(
        amcNumber: String?,
        permission: Boolean,
        activity: Activity,
        segmentList: List<ReservationSegment>?,
    ): (InstanceIdResult) -> Unit {
        return { instanceIdResult ->
            val token = instanceIdResult.token

            sendPermissionsAsync(token, amcNumber, permission, activity, segmentList)

            if (amcNumber != null) sendPushTokenToSdk(token)
        }
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    open fun sendPermissionsAsync(
        token: String,
        amcNumber: String?,
        permission: Boolean,
        activity: Activity,
        segmentList: List<ReservationSegment>?,
    ) {
        GlobalScope.launch(Dispatchers.Main) {
            // When both a member number and a segment list are present, only the segments are
            // sent, with no member number.
            val isAmcRequest = amcNumber != null && segmentList == null

            val pushRequestBody =
                mutableListOf<DeviceInfoRequest>().apply {
                    if (isAmcRequest) {
                        add(
                            buildPermissionRequest(
                                token = token,
                                amcNumber = amcNumber,
                                permission = permission,
                                segment = null,
                            ),
                        )
                    } else {
                        // An empty list sends no requests. awaitAll then succeeds with no results,
                        // so no error is shown.
                        segmentList?.forEach { segment ->
                            add(
                                buildPermissionRequest(
                                    token = token,
                                    amcNumber = null,
                                    permission = permission,
                                    segment = segment,
                                ),
                            )
                        }
                    }
                }

            runCatching { pushApi.sendPingRequests(pushRequestBody).awaitAll() }
                .onSuccess {
                    // A true result here means at least one response lacked C200, so the failure
                    // path runs.
                    if (hasSuccessfulResult(it)) {
                        showRegistrationFailure(activity, permission)
                    } else {
                        if (!isAmcRequest && segmentList != null) {
                            // After an all-C200 segment send, stored failures for these segments
                            // are removed so they are not replayed.
                            permissionRegistrationFailedSegmentRepository.removeMatching(segmentList)
                        }
                    }
                }.onFailure {
                    showRegistrationFailure(activity, permission)
                }
            // Runs after success and after failure alike, so the settings screen spinner is always
            // dismissed.
            refreshSettingScreenIfPresent(activity)
        }
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    open fun hasSuccessfulResult(resultList: List<Result<TerminalInfoResponse>>): Boolean = resultList.any { it.getOrNull()?.resultCode != "C200" }

    open fun sendPushTokenToSdk(token: String) {
        MarketingCloudSdk.requestSdk { sdk ->
            sdk.pushMessageManager.setPushToken(token)
        }
    }

    /**
     * Domestic segments always qualify, and group PNRs never do. International segments that
     * depart before the fixed cutoff instant are excluded, and later ones qualify only if the
     * flight ID contains "NH". Both sides are converted to the time source's zone, but isBefore
     * compares instants.
     */
    fun isEligibleSegment(segment: ReservationSegment) =
        if (segment.parentReservation.isDomestic()) true
        else if (segment.parentReservation.isGroupPnr) false
        else if (segment.departureDateTime.withZone(timeSource.timeZone())
                .isBefore(DateTime(2025, 4, 15, 0, 0, 0).withZone(timeSource.timeZone()))
        ) {
            false
        } else {
            segment.flightId.contains("NH")
        }

    /**
     * Only the settings screen reacts. It shows the error toast and applies isChecked to the
     * flight status switch while the listener is detached, then attaches the listener again.
     */
    fun showRegistrationFailure(
        activity: Activity,
        isChecked: Boolean,
    ) {
        if (activity is PushNotificationSettingActivity) {
            val message: String = activity.getString(R.string.push_error_message)
            CustomToast(activity, message, Toast.LENGTH_LONG).show()
            activity.clearFlightStatusListener()
            activity.updateFlightStatus(isChecked)
            activity.addFlightStatusListener()
        }
    }

    /**
     * Members go through the AMC ping and then the SFDC permission fetch, and navigation happens
     * only inside the SFDC callback. Any failure along the way shows a toast and does not
     * navigate.
     */
    fun navigateToNextScreen(
        activity: Activity,
        nextActivity: Class<out Activity>,
        fromSideMenu: Boolean,
    ) {
        val amcNumber = session?.user?.amcNumber

        if (amcNumber != null) {
            GlobalScope.launch(Dispatchers.Main) {
                runCatching { pushApi.fetchAmcPing(amcNumber).await() }
                    .onSuccess { result ->
                        if (result.isSuccess) {
                            result.getOrNull()?.let {
                                // An empty permission list passes this check. A null list or a
                                // first entry with a null permission fails it.
                                if (hasPermissionInfo(it)) {
                                    sfdcDelegate.fetchSfdcPermission(
                                        amcNumber,
                                        activity,
                                    ) { sfdcPermissionInfoResponse: SfdcPermissionInfoResponse ->
                                        navigateToPermissionSettings(
                                            it,
                                            sfdcPermissionInfoResponse,
                                            activity,
                                            nextActivity,
                                            fromSideMenu,
                                        )
                                    }
                                } else {
                                    showPushErrorMessage(activity)
                                }
                            } ?: showPushErrorMessage(activity)
                        } else {
                            showPushErrorMessage(activity)
                        }
                    }.onFailure {
                        showPushErrorMessage(activity)
                    }
                // Runs once the ping is handled, possibly before the SFDC callback navigates.
                if (fromSideMenu) {
                    refreshHome(activity)
                }
            }
        } else {
            if (fromSideMenu) {
                activity.startActivity(Intent(activity, nextActivity))
                refreshHome(activity)
            } else {
                // From other screens, navigation only happens from the two boarding timeline
                // activities. Any other activity opens nothing.
                getRequestCodeForActivity(activity)?.let { requestCode ->
                    activity.startActivityForResult(
                        Intent(activity, nextActivity),
                        requestCode,
                    )
                }
            }
        }
    }

    open fun refreshHome(activity: Activity) {
        (activity as? HomeActivity)?.hideLoadingSpinner()
    }

    /**
     * Registers segments that are new in the updated reservation and sends permission false for
     * segments that dropped out, matching reservations by PNR. For example, a flight moved from
     * day A to day B sends day B with the default and day A with false.
     */
    fun syncUpdatedReservation(
        updatedReservation: Reservation,
        displayedReservationList: List<Reservation>,
        activity: Activity?,
    ) {
        val defaultPermissionOn = ReservationTimeChecker.isPushEnabled(activity)
        val currentReservation =
            displayedReservationList.find {
                it.pnrRecordLocator == updatedReservation.pnrRecordLocator
            }

        if (currentReservation != null) {
            updatedReservation.segments.forEach {
                if (!hasSameFlightSameDay(it, currentReservation) && isEligibleSegment(it)) {
                    sendDeviceInfo(it, defaultPermissionOn)
                }
            }
            currentReservation.segments.forEach {
                if (!hasSameFlightSameDay(it, updatedReservation) && isEligibleSegment(it)) {
                    sendDeviceInfo(it, false)
                }
            }
        } else {
            updatedReservation.segments.forEach {
                if (isEligibleSegment(it)) {
                    sendDeviceInfo(it, defaultPermissionOn)
                }
            }
        }
    }

    /**
     * Two segments are treated as the same when the flight ID and calendar day (yyyyMMdd) match.
     * Time-of-day changes are ignored.
     */
    private fun hasSameFlightSameDay(
        segment: ReservationSegment,
        reservation: Reservation,
    ): Boolean =
        reservation.segments.any {
            it.flightId == segment.flightId && it.departureDateTime.format("yyyyMMdd") == segment.departureDateTime.format("yyyyMMdd")
        }

    /**
     * The permission list must be an ArrayList. The cast throws if it is null or another List
     * type.
     */
    fun navigateToPermissionSettings(
        irregularPermissionInfoResponse: PermissionInfoResponse,
        sfdcPermissionInfoResponse: SfdcPermissionInfoResponse,
        activity: Activity,
        nextActivity: Class<out Activity>,
        fromSideMenu: Boolean,
    ) {
        val intent = Intent(activity, nextActivity)
        intent.putExtra(
            PERMISSION_INFO_LIST_KEY,
            irregularPermissionInfoResponse.permissionInfoList as ArrayList<PermissionInfoListResponse>,
        )
        intent.putExtra("SFDC_PERMISSION_INFO", sfdcPermissionInfoResponse)
        if (fromSideMenu) {
            // Only called when fromSideMenu is true. closeDrawer casts to HomeActivity and throws
            // for any other activity.
            closeDrawer(activity)
            activity.startActivity(intent)
        } else {
            getRequestCodeForActivity(activity)?.let { requestCode ->
                activity.startActivityForResult(intent, requestCode)
            }
        }
    }

    open fun closeDrawer(activity: Activity) {
        (activity as HomeActivity).drawerLayout.closeDrawers()
    }

    /**
     * A null permission or null segment stores nothing. The stored timestamp, with millisecond
     * precision, is what isDeparturePassed measures the 24 hours from.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    open fun recordFailedSegment(
        segment: ReservationSegment?,
        permission: Boolean?,
    ) {
        if (permission == null) return

        segment?.let { seg ->
            permissionRegistrationFailedSegmentRepository.addOrUpdate(
                PermissionRegistrationRecord(
                    pnrRecordLocator = seg.parentReservation.pnrRecordLocator,
                    flightId = seg.flightId,
                    departureDateTime = seg.departureDateTime.format("yyyyMMdd"),
                    paxLastName = seg.parentReservation.paxLastName,
                    paxFirstName = seg.parentReservation.paxFirstName,
                    permission = permission,
                    registrationDateTime = timeSource.utcNow().format("yyyyMMddHHmmssSSS"),
                ),
            )
        }
    }

    private fun showPushErrorMessage(activity: Activity) {
        val message = activity.getString(R.string.push_error_message)
        CustomToast(activity, message, Toast.LENGTH_LONG).show()
    }

    /**
     * Both boarding timeline screens use request code 2. Any other activity gets null, which
     * suppresses startActivityForResult.
     */
    private fun getRequestCodeForActivity(activity: Activity): Int? =
        when {
            activity is BoardingTimelineActivity ||
                activity is InternationalBoardingTimelineActivity -> 2

            else -> null
        }

    private fun refreshSettingScreenIfPresent(activity: Activity) {
        if (activity is PushNotificationSettingActivity) {
            activity.hideLoadingSpinner()
        }
    }

    open fun hasPermissionInfo(permissionInfo: PermissionInfoResponse) =
        if (permissionInfo.permissionInfoList?.isEmpty() == true) {
            true
        } else {
            permissionInfo.permissionInfoList?.getOrNull(0)?.permission != null &&
                permissionInfo.permissionInfoList?.getOrNull(0)?.permission != null
        }

    private fun isNullSegment(segment: ReservationSegment?) = segment == null

    /**
     * The framework Transliterator is used above API 28, and the bundled ICU4J copy below that.
     * Either one returns the string unchanged when the Fullwidth-Halfwidth transform is
     * unavailable.
     */
    private fun String.toHalfWidth(): String? {
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.P) {
            return if (Transliterator.getAvailableIDs().toList().contains("Fullwidth-Halfwidth")) {
                Transliterator.getInstance("Fullwidth-Halfwidth").transliterate(this)
            } else {
                this
            }
        } else {
            return if (IcuTransliterator.getAvailableIDs().toList().contains("Fullwidth-Halfwidth")) {
                IcuTransliterator.getInstance("Fullwidth-Halfwidth").transliterate(this)
            } else {
                this
            }
        }
    }
}
