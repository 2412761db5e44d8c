/*
 * Describes one camera by id, lens position, orientation and mirroring. equals compares all four
 * fields, and hashCode combines the same four with the usual 31 multiplier, so equal instances
 * hash alike and can serve as map keys.
 */
package camera.info

import io.fotoapparat.hardware.orientation.a_2

class CameraCharacteristics(
    val cameraId: Int,
    val lensPosition: LensPosition,
    val cameraOrientation: a_2,
    val isMirrored: Boolean
) {

    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other !is CameraCharacteristics -> false

            this.cameraId != other.cameraId -> false
            this.lensPosition != other.lensPosition -> false
            this.cameraOrientation != other.cameraOrientation -> false
            this.isMirrored != other.isMirrored -> false

            else -> true
        }

    }

    override fun hashCode(): Int {
        var result = cameraId
        result = 31 * result + lensPosition.hashCode()
        result = 31 * result + cameraOrientation.hashCode()
        // Mirroring adds 1 or 0 last; for example, two cameras that differ only in isMirrored get
        // hashes one apart.
        result = 31 * result + (if (isMirrored) 1 else 0)

        return result
    }

    override fun toString(): String {
        return "Characteristics(" +
                "cameraId=$cameraId, " +
                "lensPosition=$lensPosition, " +
                "cameraOrientation=$cameraOrientation, " +
                "isMirrored=$isMirrored" +
                ")"
    }

}
