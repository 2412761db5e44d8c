/*
 * Binds to the Felica service and answers one query through a callback. When the service connects,
 * the Felica instance is taken from its binder and activated with the query's parameters, with
 * this object as the event listener. Completion, either through finished() or an exception of type
 * 42, sends a result that depends on the query type; errorOccurred and most other exceptions send
 * false. Every path that sends a result then calls release(), which deactivates Felica and
 * unbinds, so each connection is meant for one query only.
 */
package jp.co.lanvelor.android.tabidachi.felica;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.felicanetworks.mfc.AppInfo;
import com.felicanetworks.mfc.Felica;
import com.felicanetworks.mfc.FelicaEventListener;
import com.felicanetworks.mfc.FelicaException;

public class FelicaServiceConnection implements ServiceConnection, FelicaEventListener {

    private final Context context;
    private final AmcNumberChecker amcChecker;
    private final Query2 query;

    /**
     * Stays null until onServiceConnected runs; deliverResult and release both use it.
     */
    private Felica felica = null;

    public interface ResultCallback {
        void onResult(final boolean result);
    }

    public FelicaServiceConnection(final Context context, final AmcNumberChecker amcChecker, final Query2 query) {
        this.context = context;
        this.amcChecker = amcChecker;
        this.query = query;
    }

    @Override
    public void onServiceConnected(final ComponentName name, final IBinder service) {
        // A null binder sends no callback and does not unbind.
        if(service == null) {
            return;
        }

        final Felica.LocalBinder localBinder = (Felica.LocalBinder)service;
        felica = localBinder.getInstance();
        try {
            felica.activateFelica(query.params, this);
        } catch(FelicaException fe) {
            switch(fe.getType()) {
                // Type 42 is treated as success and the result is delivered the same way as from
                // finished().
                case 42:
                    deliverResult();
                    break;

                // Type 49 sends no callback and does not release, so the connection stays bound.
                case 49:
                    break;

                default:
                    query.callback.onResult(false);
                    release();
                    break;
            }
        }
    }

    @Override
    public void onServiceDisconnected(final ComponentName name) {}

    // FelicaEventListener callback - an error occurred during activation
    @Override
    public void errorOccurred(final int errorCode, final String errorMessage, final AppInfo appInfo) {
        // The error code and AppInfo are not logged; the only outcome is a false result.
        Log.e("FelicaServiceConnection", String.format("Error occured during FelicaServiceConnection %s", errorMessage));
        query.callback.onResult(false);
        release();
    }

    // FelicaEventListener callback - activation has completed
    @Override
    public void finished() {
        deliverResult();
    }

    /**
     * Delivers the query result to the callback. This also unbinds the service.
     */
    private void deliverResult() {
        switch(query.queryType) {
            case AVAILABILITY:
                query.callback.onResult(true);
                break;

            case AMC_NUMBER:
                // The AMC_NUMBER result comes from the checker reading the active Felica instance,
                // and it must run before release deactivates that instance.
                final boolean result = amcChecker.check(felica);
                query.callback.onResult(result);
                break;
        }
        release();
    }

    /**
     * Inactivates Felica and unbinds the service.
     */
    private void release() {
        try {
            // A failed deactivation is ignored so that unbinding still happens.
            felica.inactivateFelica();
        } catch(FelicaException ignored) {}

        if(context != null) {
            context.unbindService(this);
        }
    }

    public static class Query2 {

        /**
         * Availability queries pass null parameters to activateFelica.
         */
        public static Query2 forAvailability(final ResultCallback callback) {
            return new Query2(null, QueryType.AVAILABILITY, callback);
        }

        private final String[] params;
        private final QueryType queryType;
        private final ResultCallback callback;

        private Query2(final String[] params, final QueryType queryType, final ResultCallback callback) {
            this.params = params;
            this.queryType = queryType;
            this.callback = callback;
        }
    }

    public enum QueryType {
        AMC_NUMBER,
        AVAILABILITY
    }

}
