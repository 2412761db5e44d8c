/*
 * Asks the metadata service for the commissioning status and turns its JSON reply into a
 * CommissioningStatus value. The reply arrives in onExtvMetadataReceived as a Bundle, and its
 * data_response string goes through parseStatus. The result is then posted as a
 * CommissioningStatusRunnable, which reads the listener back through getListener and hands it the
 * status. A Bundle without data_response is sent to the error path instead.
 */
package aero.panasonic.inflight.services.extvmetadata;

import aero.panasonic.inflight.services.ifedataservice.aidl.ExtvMetadataRequestParcelable;
import aero.panasonic.inflight.services.utils.Log;
import aero.panasonic.inflight.services.utils.RequestType;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * extend Request către serviciul <code>ExtvMetadataService</code> pentru status-ul de comisioare
 */
final class CommissioningStatusRequest extends RequestBase {
    private static final String TAG = "values";
    /**
     * Typed copy of the listener also passed to the base constructor. CommissioningStatusRunnable
     * reads it through getListener.
     */
    private ExtvMetadataV1.CommissioningStatusListener listener;
    /**
     * Obiect creat cu un <code>ExtvMetadataController</code> specific pentru a comunica cu <code>ExtvMetadataService</code>
     * utilizând <code>ExtvMetadataRequestParcelable</code> si o clasă pentru a primi date din
     * <code>ExtvMetadataController</code> specifice
     * @param controller Instanta <code>ExtvMetadataController</code> pentru utilizare in comunicarea cu <code>ExtvMetadataService</code>
     * @param listener Interfata specifică pentru a primi datele analizate din <code>ExtvMetadataController</code>
     */
    public CommissioningStatusRequest(ExtvMetadataController controller, ExtvMetadataV1.CommissioningStatusListener listener) {
        super(controller, RequestType.REQUEST_EXTV_METADATA_COMMISSIONING_STATUS, listener);
        this.listener = listener;
    }

    @Override
    protected final Object parsingJson(String json) {
        return parseStatus(json);
    }

    /**
     * Every case without a match falls back to NOT_COMMISSIONED: no key, a value equal to none of
     * the six known strings, or text that is not a JSON object. So {} gives NOT_COMMISSIONED, and
     * the method never returns null.
     */
    private static ExtvMetadataV1.CommissioningStatus parseStatus(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            if(jsonObject.has("commissioning_status"))
            {
                String string = jsonObject.getString("commissioning_status");
                // The comparison ignores case, and the checks run in this order, so the first
                // match wins.
                if (string.equalsIgnoreCase(ExtvMetadataV1.CommissioningStatus.SUCCESSFUL.getCommissioningStatus())) {
                    return ExtvMetadataV1.CommissioningStatus.SUCCESSFUL;
                } else if (string.equalsIgnoreCase(ExtvMetadataV1.CommissioningStatus.FAILED.getCommissioningStatus())) {
                    return ExtvMetadataV1.CommissioningStatus.FAILED;
                } else if (string.equalsIgnoreCase(ExtvMetadataV1.CommissioningStatus.NOT_COMMISSIONED.getCommissioningStatus())) {
                    return ExtvMetadataV1.CommissioningStatus.NOT_COMMISSIONED;
                } else if (string.equalsIgnoreCase(ExtvMetadataV1.CommissioningStatus.EXPIRED.getCommissioningStatus())) {
                    return ExtvMetadataV1.CommissioningStatus.EXPIRED;
                } else if (string.equalsIgnoreCase(ExtvMetadataV1.CommissioningStatus.REVOKED.getCommissioningStatus())) {
                    return ExtvMetadataV1.CommissioningStatus.REVOKED;
                } else if (string.equalsIgnoreCase(ExtvMetadataV1.CommissioningStatus.IN_PROGRESS.getCommissioningStatus())) {
                    return ExtvMetadataV1.CommissioningStatus.IN_PROGRESS;
                }
                // Reached when the status string matches none of the known values.
                return ExtvMetadataV1.CommissioningStatus.NOT_COMMISSIONED;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e(TAG, "parsing json error, which is not with a legal json object format");
            Log.e(TAG, "json string: " + json);
            // Malformed JSON is logged with its raw text and treated as not commissioned, not
            // reported as an error.
            return ExtvMetadataV1.CommissioningStatus.NOT_COMMISSIONED;
        }
        return ExtvMetadataV1.CommissioningStatus.NOT_COMMISSIONED;
    }

    @Override
    public final void onExtvMetadataReceived(Bundle bundle) {
        Log.v(TAG, "onExtvMetadataReceived for Commissioning status: " + bundle);
        // A missing data_response key is the only case sent to the error path, and it carries no
        // error detail.
        if (bundle.containsKey("data_response")) {
            ExtvMetadataV1.CommissioningStatus status = parseStatus(bundle.getString("data_response"));
            // The listener is not called directly here. Delivery goes through post, so the
            // listener runs wherever the base class post runs it.
            post(new CommissioningStatusRunnable(this, status));
        } else {
            super.onExtvMetadataError(null);
        }
    }

    @Override
    public final void post(Runnable runnable) {
        super.post(runnable);
    }

    @Override
    public final ExtvMetadataRequestParcelable toExtvMetadataRequestParcelable() {
        // The outgoing request carries only its type, with no parameters.
        return new ExtvMetadataRequestParcelable(RequestType.REQUEST_EXTV_METADATA_COMMISSIONING_STATUS);
    }

    /**
     * Static accessor that lets CommissioningStatusRunnable reach the private listener.
     */
    static ExtvMetadataV1.CommissioningStatusListener getListener(CommissioningStatusRequest request) {
        return request.listener;
    }
}
