/*
 * Names a mileage program and the carrier code that runs it.
 */
package app.analytics

data class GaldeVanInfoMileageProgram(
    val ffpCarrierCode: String,
    val mileageProgramName: String)
