/*
 * Subscribes to orientationSensor.e. Each orientation state is wrapped by a_3(true) and passed to
 * g().d, and the wrapped block calls m().j.
 */
@file:JvmName("a_2")

package io.fotoapparat.routine.orientation

import io.fotoapparat.hardware.c_2
import io.fotoapparat.hardware.orientation.OrientationSensor

internal fun c_2.startOrientationMonitoring(orientationSensor: OrientationSensor) {
    orientationSensor.e { orientationState ->
        g().d(io.fotoapparat.concurrent.a_2.a_3(true) {
            m().j(orientationState)
        })
    }
}
