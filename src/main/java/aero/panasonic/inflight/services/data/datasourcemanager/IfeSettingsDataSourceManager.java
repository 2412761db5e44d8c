/*
 * Provides capsense LED status by delegating to an IICoreSettingDataSource created from the
 * supplied Context.
 */
package aero.panasonic.inflight.services.data.datasourcemanager;

import aero.panasonic.inflight.services.data.IfeDataSourceManager;
import aero.panasonic.inflight.services.data.iicore.datasource.IICoreSettingDataSource;

import android.content.Context;

public class IfeSettingsDataSourceManager implements IfeDataSourceManager {

    private IICoreSettingDataSource settingDataSource;

    public IfeSettingsDataSourceManager(Context context) {
        settingDataSource = new IICoreSettingDataSource(context);
    }

    /**
     * The returned array comes straight from the data source.
     */
    public int[] getCapsenceLedStatus() {
        return settingDataSource.getCapsenceLedStatus();
    }

}
