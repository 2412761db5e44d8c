/*
 * Builds a PushNotice from a push message's data map, with field rules chosen by PushType. It
 * returns null when a key the type needs is absent. Both branches mark the notice unread and stamp
 * receivedDateTime from the device clock at build time.
 */
package jp.co.lanvelor.android.tabidachi.push

import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

object PushNoticeFactory {
    fun buildNotice(pushType: PushType, dataMap: Map<String, String>): PushNotice? {
        // when is used as an expression over PushType, so a new enum value won't compile until it
        // gets a branch here.
        return when (pushType) {
            PushType.SFDC -> {
                // Only title and alert are required; a missing one returns null before any notice
                // is built.
                dataMap["title"] ?: return null
                dataMap["alert"] ?: return null
                // SFDC notices fix appFlag to "3", leave the flight and passenger fields empty and
                // take their link from "_od". receivedDateTime is the device's current time in the
                // default zone, formatted as yyyyMMddHHmmss.
                PushNotice(
                    title = dataMap["title"]!!,
                    body = dataMap["alert"]!!,
                    appFlag = "3",
                    amcNo = "",
                    flightDate = "",
                    flightNum = "",
                    diInfo = "",
                    pnrRecordLocator = "",
                    paxFamilyName = "",
                    paxFirstName = "",
                    link = dataMap["_od"] ?: "",
                    receivedDateTime = DateTimeFormat.forPattern("yyyyMMddHHmmss").print(DateTime.now()),
                    isNewNotice = false,
                    isUnreadNotice = true
                )
            }
            // IRGL needs nine keys; amcno (lowercase, unlike the amcNo field) and link are
            // optional and default to "".
            PushType.IRGL -> {
                dataMap["title"] ?: return null
                dataMap["body"] ?: return null
                dataMap["appFlag"] ?: return null
                dataMap["flightDate"] ?: return null
                dataMap["flightNum"] ?: return null
                dataMap["diInfo"] ?: return null
                dataMap["pnrRecordLocator"] ?: return null
                dataMap["paxFamilyName"] ?: return null
                dataMap["paxFirstName"] ?: return null
                // Every !! here reads a key already checked above in the same map, whose values
                // are non-null Strings. Unlike SFDC notices, these are also flagged as new.
                PushNotice(
                    title = dataMap["title"]!!,
                    body = dataMap["body"]!!,
                    appFlag = dataMap["appFlag"]!!,
                    amcNo = dataMap["amcno"] ?: "",
                    flightDate = dataMap["flightDate"]!!,
                    flightNum = dataMap["flightNum"]!!,
                    diInfo = dataMap["diInfo"]!!,
                    pnrRecordLocator = dataMap["pnrRecordLocator"]!!,
                    paxFamilyName = dataMap["paxFamilyName"]!!,
                    paxFirstName = dataMap["paxFirstName"]!!,
                    link = dataMap["link"] ?: "",
                    receivedDateTime = DateTimeFormat.forPattern("yyyyMMddHHmmss").print(DateTime.now()),
                    isNewNotice = true,
                    isUnreadNotice = true
                )
            }
        }
    }
}
