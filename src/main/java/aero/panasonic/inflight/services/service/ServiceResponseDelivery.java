package aero.panasonic.inflight.services.service;

import com.android.volley.ExecutorDelivery;

import java.util.concurrent.Executor;

/**
 * Delivers Volley responses on the network dispatcher thread itself: the requests hand their
 * results on to IfeDataService's own handler, so nothing has to wait for the main looper.
 */
class ServiceResponseDelivery extends ExecutorDelivery {

    ServiceResponseDelivery() {
        super(new Executor() {
            @Override
            public void execute(Runnable command) {
                command.run();
            }
        });
    }
}
