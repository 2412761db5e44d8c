package aero.panasonic.inflight.services.mediaplayer;

/**
 * Base of the skin's assets (colours, gradients, images, fonts, language names). The skin JSON
 * names each asset, and widgets find their assets by that name.
 */
abstract class BaseAsset {
    private String name;

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (other == null || other.getClass() != getClass()) {
            return false;
        }
        String otherName = ((BaseAsset) other).name;
        return name == null ? otherName == null : name.equals(otherName);
    }

    @Override
    public int hashCode() {
        return name == null ? 0 : name.hashCode();
    }
}
