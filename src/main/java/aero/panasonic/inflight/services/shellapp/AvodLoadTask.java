/*
 * Defers an Avod load until this Runnable runs, then passes the saved request along with that
 * Avod's current load options.
 */
package aero.panasonic.inflight.services.shellapp;

final class AvodLoadTask implements Runnable {

    private AvodCallback outer;
    private LoadRequest intentActions;

    AvodLoadTask(AvodCallback outer, LoadRequest intentActions) {
        this.outer = outer;
        this.intentActions = intentActions;
    }

    @Override
    public final void run() {
        // The Avod and its options are read when run executes, not at construction, so the
        // callback's current values are used.
        Avod avod = outer.avod;
        avod.load(this.intentActions, avod.loadOptions);
    }
}
