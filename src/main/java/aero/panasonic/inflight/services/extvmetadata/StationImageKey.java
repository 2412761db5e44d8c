/*
 * Combines a station id and an image type into one key for ImageUrlCache's outer map. equals and
 * hashCode both use exactly these two fields.
 */
package aero.panasonic.inflight.services.extvmetadata;

final class StationImageKey {
    private int stationId;
    private ImageType imageType;

    public StationImageKey(int id, ImageType type) {

        stationId = id;
        imageType = type;
    }

    public final boolean equals(Object o) {
        if (!(o instanceof StationImageKey)) {
            return false;
        }
        if (o == this) {
            return true;
        }
        final StationImageKey other = (StationImageKey) o;

        // Image types are compared by reference with ==.
        boolean areEqual = (this.stationId == other.stationId) && (this.imageType == other
                .imageType);
        return areEqual;
    }

    public final int hashCode() {
        // For example, station id 5 gives 185 plus the type's hash.
        return stationId * 37 + imageType.hashCode();
    }

    public final String toString() {
        return "StationId: " + stationId + ", ImageType: " + imageType;
    }
}
