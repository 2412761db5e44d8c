package aero.panasonic.inflight.services.shellapp;

/**
 * The listener a combined soundtrack/subtitle button of the skin keeps (SoundtrackSubtitleButton's
 * setListener/getListener). Written from that caller, which calls no member of it.
 */
interface SoundtrackSubtitleListener {
}
