/*
 * Immutable value pairing a state code with its name.
 */
package app.analytics

data class OnlineCheckInfoState(val stateCode: String, val stateName: String)
