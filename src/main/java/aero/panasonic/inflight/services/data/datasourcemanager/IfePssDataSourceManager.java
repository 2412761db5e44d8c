/*
 * Exposes reading light and attendant call state from an IICoreServiceLightDataSource created with
 * the given Context. Each getter logs the call and returns the data source's value unchanged.
 */
package aero.panasonic.inflight.services.data.datasourcemanager;

import aero.panasonic.inflight.services.data.IfeDataSourceManager;
import aero.panasonic.inflight.services.data.iicore.datasource.IICoreServiceLightDataSource;
import aero.panasonic.inflight.services.utils.Log;

import android.content.Context;

import java.util.List;

public class IfePssDataSourceManager implements IfeDataSourceManager {

    private static final String TAG = IfePssDataSourceManager.class.getSimpleName();
    private IICoreServiceLightDataSource dataSource;

    public IfePssDataSourceManager(Context context) {
        dataSource = new IICoreServiceLightDataSource(context);
    }

    /**
     * Returns the list exactly as the data source builds it.
     */
    public List<Integer> getReadingLight() {
        Log.v(TAG, "getReadingLight(): ");
        return dataSource.getReadingLight();
    }

    public int getAttendantCall() {
        Log.v(TAG, "getAttendantCall(): ");
        return dataSource.getAttendantCall();
    }

}
