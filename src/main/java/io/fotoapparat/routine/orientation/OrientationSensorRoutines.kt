/*
 * Extension a on OrientationSensor simply returns the result of f().
 */
@file:JvmName("b_2")

package io.fotoapparat.routine.orientation

import io.fotoapparat.hardware.orientation.OrientationSensor

internal fun OrientationSensor.a() =
    f()
