/*
 * Immutable value pairing a surname with an optional, nullable relationship.
 */
package app.analytics

data class OnlineCheckInfoRelationshipInfo(
        val surName: String,
        val relationship: String?
)
