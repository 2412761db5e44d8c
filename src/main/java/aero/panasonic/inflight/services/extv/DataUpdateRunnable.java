package aero.panasonic.inflight.services.extv;

/**
 * Notifies the controller's listener that the data was updated.
 */
final class DataUpdateRunnable implements Runnable
{
    private EPGController controller;

    DataUpdateRunnable(EPGController controller)
    {
        this.controller = controller;
    }

    /**
     * The controller's dataUpdateListener field is read when this runs, not when it is constructed.
     */
    @Override
    public void run()
    {
        controller.dataUpdateListener.onDataUpdate();
    }

}
