package aero.panasonic.inflight.crew.services.crewcart.request;

import aero.panasonic.inflight.services.data.fs.volley.JsonRequest;
import aero.panasonic.inflight.services.data.fs.volley.JsonRequestListener;
import aero.panasonic.inflight.services.data.fs.volley.RequestListener;
import aero.panasonic.inflight.services.utils.Log;

import android.os.Bundle;

import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/* Base class for crew cart requests; passes responses and errors
 * on to the registered CrewCartReceivedListener. */
public abstract class CrewCartBaseRequest extends JsonRequest {

    private static final String TAG = CrewCartBaseRequest.class.getSimpleName();
    private CrewCartReceivedListener receivedListener;

    /**
     * The listener is installed once, at construction. Until setCrewCartReceivedListener is
     * called, responses and errors are dropped.
     */
    public CrewCartBaseRequest() {
        super();
        final CrewCartBaseRequest self = this;
        JsonRequestListener listener = new JsonRequestListener() {
            @Override
            public final void onDataReceived(Bundle bundle, JSONObject response) {
                Log.v(TAG, "onDataReceived: " + response.toString());
                if (self.receivedListener != null) {
                    // A response body carrying an "error" object is reported as a failure. It uses
                    // that object's "code", or 4098 when it has none.
                    if (response.has("error")) {
                        JSONObject error = response.optJSONObject("error");
                        if (error != null && error.has("code")) {
                            onError(error.optInt("code"));
                        } else {
                            onError(4098);
                        }
                    } else {
                        self.receivedListener.onCrewCartsReceived(response);
                    }
                }
            }

            @Override
            public final void onError(final int errorCode) {
                if (self.receivedListener != null) {
                    self.receivedListener.onError(errorCode);
                }
            }
        };
        setListener(listener);
    }

    @Override
    protected abstract String getRequestPath();

    @Override
    public abstract int getMethod();

    /**
     * Returns this so callers can chain straight into getRequest().
     */
    public CrewCartBaseRequest setCrewCartReceivedListener(CrewCartReceivedListener theListener) {
        receivedListener = theListener;
        return this;
    }

    /**
     * The list must hold at least one element; with an empty list, substring(0, -1) throws.
     * Elements are joined with no spaces, e.g. ["a","b"] gives "a,b".
     */
    protected String getCommaSeparatedList(List<String> list) {

        // first we create a StringBuilder object

        StringBuilder str = new StringBuilder();

        // next we create an iterator object

        Iterator<String> itr = list.iterator();

        // using the iterator we're now running a loop through the list

        while (itr.hasNext()) {

            // assign the object/element to a string variable

            String val = itr.next();

            // using the append method we add this element to the string builder

            str.append(val);

            // using the append method we add the separator, a comma, to the string builder

            str.append(",");

        }

        // using the substring method we remove the final comma

        str = new StringBuilder(str.substring(0, str.length() - 1));
        return str.toString();
    }


    public interface CrewCartReceivedListener extends RequestListener {
        void onCrewCartsReceived(JSONObject response);
    }
}
