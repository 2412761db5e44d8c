/*
 * Records one passenger's permission choice for a flight, identified by pnrRecordLocator,
 * departure time, flight and name. Only permission can change after creation. Changing it alters
 * equals and hashCode, so don't do it while the record sits in a hash-based set or map key.
 */
package jp.co.lanvelor.android.tabidachi.push

data class PermissionRegistrationRecord(
    val pnrRecordLocator: String,
    val departureDateTime: String,
    val flightId: String,
    val paxLastName: String,
    val paxFirstName: String,
    var permission: Boolean,
    val registrationDateTime: String
) {
    override fun toString(): String {
        return "PermissionRegistrationFailedSegmentIdentifier(pnrRecordLocator=$pnrRecordLocator, departureDateTime=$departureDateTime, flightId=$flightId, paxLastName=$paxLastName, paxFirstName=$paxFirstName, permission=$permission, registrationDateTime=$registrationDateTime)"
    }
}
