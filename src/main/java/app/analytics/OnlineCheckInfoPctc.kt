/*
 * Immutable value holding dial-in code, phone number and relationship details.
 */
package app.analytics

data class OnlineCheckInfoPctc(
        val dialInCountryCode: String,
        val phoneNumber: String,
        val relationshipInfo: OnlineCheckInfoRelationshipInfo
)
