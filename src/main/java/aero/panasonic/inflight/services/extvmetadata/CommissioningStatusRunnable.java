package aero.panasonic.inflight.services.extvmetadata;

/**
 * <code>Runnable</code> utilizat pentru a primi urmărirea statusului de comisioare
 */
final class CommissioningStatusRunnable implements Runnable {
    private CommissioningStatusRequest request;
    private ExtvMetadataV1.CommissioningStatus status;

    /**
     * Constructor
     * @param request {@link CommissioningStatusRequest}
     * @param status {@link ExtvMetadataV1.CommissioningStatus}
     */
    CommissioningStatusRunnable(CommissioningStatusRequest request, ExtvMetadataV1.CommissioningStatus status) {
        this.request = request;
        this.status = status;
    }

    /**
     * Hands the status captured at construction to the request's listener. It runs wherever the
     * request's post executes it.
     */
    @Override
    public final void run() {
        CommissioningStatusRequest.getListener(this.request).onCommissioningStatusReceived(this.status);
    }
}
