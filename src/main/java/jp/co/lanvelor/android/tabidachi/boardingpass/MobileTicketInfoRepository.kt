/*
 * Stores a list of MobileTicketInfo records as one Gson JSON string under a single
 * SharedPreferences key. Each read of mobileTicketInfoList parses that string into a fresh list,
 * so a caller changes the list it got and then passes it to setMobileTicketInfoList. Changes that
 * are not written back are lost. Lookups match a view model against stored records by date and
 * flight, plus user name and seat for domestic tickets.
 */
package jp.co.lanvelor.android.tabidachi.boardingpass

import android.content.Context
import android.content.SharedPreferences

import androidx.annotation.VisibleForTesting

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import jp.co.lanvelor.android.tabidachi.common.SharedPreferencesProvider

class MobileTicketInfoRepository(val context: Context) {

    private val gson: Gson = Gson()
    private val sharedPreferences: SharedPreferences = SharedPreferencesProvider.getPreferences(context)

    /**
     * Rebuilt from storage on every access; it is empty when the key is absent or the JSON parses
     * to null.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    val mobileTicketInfoList: MutableList<MobileTicketInfo>
        get() {
            // The TypeToken keeps the generic element type, so Gson knows to build
            // MobileTicketInfo elements.
            val listType = object : TypeToken<MutableList<MobileTicketInfo>>() {}.type
            val infoJsonStr = sharedPreferences.getString("MOBILE_TICKET_INFO_AND_UPDATED_FLAG", null)
            return if (infoJsonStr == null) {
                mutableListOf()
            } else {
                gson.fromJson<MutableList<MobileTicketInfo>>(infoJsonStr, listType) ?: mutableListOf()
            }
        }

    /**
     * Exact lookup that also requires updateDateTime to match, so a record saved with a different
     * update time is not returned. International tickets are matched without userName and seat.
     */
    fun getTargetMobileTicketItem(mobileTicketViewModel: MobileTicketViewModel): MobileTicketInfo? {
        return if (mobileTicketViewModel.isInternational) {
            mobileTicketInfoList.find {
                it.boardingDate == mobileTicketViewModel.internationalDepartureDate &&
                        it.flightId == mobileTicketViewModel.internationalFlightId &&
                        it.updateDateTime.equals(mobileTicketViewModel.updateDateTime)
            }
        } else {
            mobileTicketInfoList.find {
                it.boardingDate == mobileTicketViewModel.departureDate &&
                        it.flightId == mobileTicketViewModel.flightId &&
                        it.userName.equals(mobileTicketViewModel.userName) &&
                        it.seat.equals(mobileTicketViewModel.seat) &&
                        it.updateDateTime.equals(mobileTicketViewModel.updateDateTime)
            }
        }
    }

    /**
     * Removes the first element equal to the argument from one freshly read list, then saves that
     * same list. Equality is data class equality over all seven fields.
     */
    fun removeMobileTicketInfo(mobileTicketInfo: MobileTicketInfo) {
        mobileTicketInfoList.run {
            remove(mobileTicketInfo)
            setMobileTicketInfoList(this)
        }
    }

    fun setMobileTicketInfoList(mobileTicketInfo: MutableList<MobileTicketInfo>) {
        val json: String = gson.toJson(mobileTicketInfo)
        // apply() writes to disk asynchronously, but later reads through the same preferences see
        // the new value at once.
        sharedPreferences.edit().putString("MOBILE_TICKET_INFO_AND_UPDATED_FLAG", json).apply()
    }

    fun updateOrAddMobileTicketInfo(
        mobileTicketViewModel: MobileTicketViewModel,
        isBoardingTimeUpdated: Boolean,
        isBoardingGateUpdated: Boolean
    ) {
        // This lookup ignores updateDateTime, so a newer update of the same ticket finds its
        // existing record instead of adding a duplicate.
        val infoList = mobileTicketInfoList
        val info = if (mobileTicketViewModel.isInternational) {
            infoList.find {
                it.boardingDate == mobileTicketViewModel.internationalDepartureDate &&
                        it.flightId == mobileTicketViewModel.internationalFlightId
            }
        } else {
            infoList.find {
                it.boardingDate == mobileTicketViewModel.departureDate &&
                        it.flightId == mobileTicketViewModel.flightId &&
                        it.userName.equals(mobileTicketViewModel.userName) &&
                        it.seat.equals(mobileTicketViewModel.seat)
            }
        }
        info?.run {
            // The flags are sticky: a stored true is never cleared. For example, stored false with
            // incoming true gives true, and stored true with incoming false stays true.
            if (!this.isBoardingTimeUpdated) {
                this.isBoardingTimeUpdated = isBoardingTimeUpdated
            }

            if (!this.isBoardingGateUpdated) {
                this.isBoardingGateUpdated = isBoardingGateUpdated
            }

            // The stored time is replaced on every match, even when neither flag changed.
            updateDateTime = mobileTicketViewModel.updateDateTime
            setMobileTicketInfoList(infoList)
        } ?: run {
            // Domestic fields are preferred, and the international ones are used only when the
            // domestic value is null. The !! throws if both values are null.
            infoList.add(
                MobileTicketInfo(
                    boardingDate = mobileTicketViewModel.departureDate ?: mobileTicketViewModel.internationalDepartureDate!!,
                    flightId = mobileTicketViewModel.flightId ?: mobileTicketViewModel.internationalFlightId!!,
                    userName = mobileTicketViewModel.userName,
                    seat = mobileTicketViewModel.seat,
                    updateDateTime = mobileTicketViewModel.updateDateTime,
                    isBoardingTimeUpdated = isBoardingTimeUpdated,
                    isBoardingGateUpdated = isBoardingGateUpdated
                )
            )
            setMobileTicketInfoList(infoList)
        }
    }
}
