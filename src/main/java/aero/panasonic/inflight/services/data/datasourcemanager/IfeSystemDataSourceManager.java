/*
 * Reads PA, decompression and weight-on-wheels status by delegating each getter to an
 * IICoreSystemDataSource built from the given Context.
 */
package aero.panasonic.inflight.services.data.datasourcemanager;

import aero.panasonic.inflight.services.data.IfeDataSourceManager;
import aero.panasonic.inflight.services.data.iicore.datasource.IICoreSystemDataSource;

import android.content.Context;

public class IfeSystemDataSourceManager implements IfeDataSourceManager {

    private IICoreSystemDataSource systemDataSource;

    public IfeSystemDataSourceManager(Context context) {
        systemDataSource = new IICoreSystemDataSource(context);
    }

    /**
     * Passes the PA state straight through from the data source's getPaState.
     */
    public int getPaStatus() {
        return (systemDataSource.getPaState());
    }

    public boolean getDecompressionStatus() {
        return (systemDataSource.getDecompressionStatus());
    }

    public boolean getWeightOnWheelsStatus() {
        return (systemDataSource.getWeightOnWheelsStatus());
    }

}
