package aero.panasonic.inflight.services.shellapp;

/**
 * The language track a subtitle or soundtrack button of the skin preselects (its index in the
 * player's list), read by SkinRenderer through the buttons. Written from those callers; the shell
 * skin's JSON names none, so SkinParser sets none.
 */
final class LanguageAsset extends BaseAsset {
    private int index;

    public final int getIndex() { return index; }
    public final void setIndex(int index) { this.index = index; }
}
