/*
 * Serves flight data fields by passing an integer query code to an IICoreFlightdataDataSource
 * built from the given Context.
 */
package aero.panasonic.inflight.services.data.datasourcemanager;

import aero.panasonic.inflight.services.data.IfeDataSourceManager;
import aero.panasonic.inflight.services.data.iicore.datasource.IICoreFlightdataDataSource;

import android.content.Context;

public class IfeFlightdataDataSourceManager implements IfeDataSourceManager {

    private IICoreFlightdataDataSource flightDataSource;

    public IfeFlightdataDataSourceManager(Context context) {
        flightDataSource = new IICoreFlightdataDataSource(context);
    }

    /**
     * Returns whatever string the data source produces for the code, without any conversion.
     */
    public String getField(int rawQuery) {
        return flightDataSource.queryFromIIcoreQuery(rawQuery);
    }
}
