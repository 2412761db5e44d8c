package aero.panasonic.inflight.services.payperview;

/**
 * Runnable used to post onPayPerViewError to a registered listener when a start payment request receives an error response code.
 */
final class StartPaymentErrorTask implements Runnable {

    private PayPerViewV1.Error error;
    private StartPaymentRequest request;

    /**
     * Constructor for the class.
     *
     * @param request   StartPaymentRequest containing the listener to post the onPayPerViewError method.
     * @param error     Error identifying the receiving error.
     */
    StartPaymentErrorTask(StartPaymentRequest request, PayPerViewV1.Error error) {
        this.request = request;
        this.error = error;
    }

    @Override
    public void run() {
        request.listener.onPayPerViewError(error);
    }
}
