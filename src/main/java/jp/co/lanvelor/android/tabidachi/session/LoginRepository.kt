/*
 * Signs a member in through loginApi and turns the reply into a User or an error string resource.
 * login runs the call on Dispatchers.IO in GlobalScope, so both callbacks run on that background
 * thread. A thrown exception goes to reportError, while a completed reply goes to
 * handleLoginResult, which switches on the status code. Only a successful login touches shared
 * state: it clears the NON_MEMBER_MODE preference and posts the buttons-enabled update.
 */
package jp.co.lanvelor.android.tabidachi.session

import android.content.Context
import android.content.SharedPreferences
import androidx.annotation.VisibleForTesting
import java.net.UnknownHostException
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.common.LiveDataProvider
import jp.co.lanvelor.android.tabidachi.common.SharedPreferencesProvider
import jp.co.lanvelor.android.tabidachi.util.LocaleUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

open class LoginRepository(
    private val loginApi: LoginApiClient,
    private val liveDataUpdater: LiveDataProvider.LiveDataPoster,
    context: Context
) {

    private val sharedPreferences: SharedPreferences = SharedPreferencesProvider.getSharedPreferences(context)

    /**
     * Picks the name in the device language and falls back to the other one when it is empty; for
     * example, under a Japanese locale with an empty japaneseName, the englishName is returned.
     */
    private fun selectDisplayName(record: LoginRecordResponse): String {
        return if (LocaleUtil.isJapaneseLocale())
            if (record.japaneseName.isNotEmpty())
                record.japaneseName
            else
                record.englishName
        else
            if (record.englishName.isNotEmpty())
                record.englishName
            else
                record.japaneseName
    }

    /**
     * When ancdKindCode is "SFC", DIAMOND and PLATINUM are kept and any other result, null
     * included, becomes SUPER_FLYERS_CARD; any other card code needs ettsCode to map to a non-null
     * type.
     */
    private fun selectMembershipType(record: LoginRecordResponse): MembershipType = MembershipType.membershipTypeFromString(record.ettsCode)
        .let {
            if (record.ancdKindCode != "SFC") it!!
            else when (it) {
                MembershipType.DIAMOND, MembershipType.PLATINUM -> it!!
                else -> MembershipType.SUPER_FLYERS_CARD
            }
        }

    /**
     * Only an UnknownHostException is reported as no network; every other throwable gets the
     * generic unexpected message.
     */
    fun reportError(throwable: Throwable, onError: (Int) -> Unit) {
        when (throwable) {
            is UnknownHostException -> onError(R.string.no_network_connection)
            else -> onError(R.string.login_error_unexpected)
        }
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    open fun handleLoginResult(result: Result<LoginResponse>, password: String, onSuccess: (User) -> Unit, onError: (Int) -> Unit) {
        val response = result.getOrNull()
        // A failed inner Result gives null here and is shown as the unexpected error, not as its
        // exception.
        if (response == null) {
            onError(R.string.login_error_unexpected)
        } else {
            // "0" is success, "210" a locked account and "999" unexpected; any other code is shown
            // as a plain login failure.
            when (response.statusCode) {
                "0" -> {
                    val user = User.userBuilder()
                        .setAmcNumber(response.record.amcNumber)
                        .setFullName(selectDisplayName(response.record))
                        .setPassword(password)
                        .setMembershipType(selectMembershipType(response.record))
                        .setEttscode(response.record.ettsCode)
                        .setMemberKindCode(response.record.memberKindCode)
                        .setAnaCardKindCode(response.record.ancdKindCode)
                        .setPreviousMembershipType(AdvancedMemberShipTypeEnum.fromCode(response.record.ettsCodeBase))
                        .setPreviousStatusType(response.record.eliteUpdateKindBase)
                        .setNextMembershipType(AdvancedMemberShipTypeEnum.fromCode(response.record.ettsCodeNext))
                        .setNextStatusType(response.record.eliteUpdateKindNext)
                        .setUniqueCookie(response.record.uniqueCookie)
                        .setLetterLangCode(response.record.letterLanguage)
                        .setTitleCode(response.record.title)
                        .setMilesCount(response.record.mileCount)
                        .setSkyCoinsCount(response.record.coinCount)
                        .setTotalLifeTimeMileStatus(response.record.premiumStatus)
                        .setAnaLifeTimeMileStatus(response.record.neighborhoodPremiumStatus)
                        .setPremiumPointCount(response.record.pointCount)
                        .setAnaPremiumPointCount(response.record.neighborhoodPointCount)
                        .setLifeTimeANAMileCount(response.record.neighborhoodPremiumPointCount)
                        .setLifeTimeMileCountWithPartners(response.record.premiumPointCount)
                        .setNeighborhoodMembershipType(AdvancedMemberShipTypeEnum.fromCode(response.record.neighborhoodEttsCode))
                        .setNeedPremiumPointCount(response.record.needPointCount)
                        .setNeedAnaPremiumPointCount(response.record.needNeighborhoodPointCount)
                        .build()

                    // Written before onSuccess so the stored mode already says member; apply saves
                    // it asynchronously.
                    sharedPreferences.edit().putBoolean("NON_MEMBER_MODE", false).apply()

                    onSuccess(user!!)
                    // Posted after onSuccess, and only on a successful login.
                    liveDataUpdater.postButtonsEnabled()
                }
                "210" -> {
                    onError(R.string.login_error_account_locked)
                }
                "999" -> {
                    onError(R.string.login_error_unexpected)
                }
                else -> {
                    onError(R.string.login_error)
                }
            }
        }
    }

    fun login(amcNumber: String, password: String, onSuccess: (User) -> Unit, onError: (Int) -> Unit) {
        GlobalScope.launch(Dispatchers.IO) {
            val result: Result<Result<LoginResponse>> = try {
                // The outer Result records whether the call or its await threw; the inner one is
                // the client's own outcome.
                Result.success(loginApi.login(amcNumber, password).await())
            } catch (e: Throwable) {
                Result.failure(e)
            }

            // handleLoginResult runs outside the try, so an exception from it or from the
            // callbacks does not reach reportError.
            if (result.isSuccess) {
                handleLoginResult(result.getOrThrow(), password, onSuccess, onError)
            }

            // Exactly one of the two branches runs, since a Result is either a success or a
            // failure.
            result.exceptionOrNull()?.let {
                reportError(it, onError)
            }
        }
    }


}
