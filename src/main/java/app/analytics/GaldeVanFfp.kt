/*
 * Holds one frequent-flyer membership: carrier code, mileage program and member number.
 */
package app.analytics

data class GaldeVanFfp(
    val frequentFlyerCode: String,
    val mileageProgram: GaldeVanInfoMileageProgram,
    val ffpNumber: String)
