/*
 * Serves permission checks over an AIDL binder by passing each call to a PrivilegeChecker. The
 * checker is created in onCreate() only when ServiceUtil.isOnSeatback() is true; otherwise every
 * check returns false.
 */
package aero.panasonic.inflight.services.service;

import aero.panasonic.inflight.services.ifedataservice.aidl.IPermissionCheck;
import aero.panasonic.inflight.services.security.PrivilegeChecker;
import aero.panasonic.inflight.services.utils.ServiceUtil;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import androidx.annotation.Nullable;

public class PermissionCheckService extends Service {
    private IPermissionCheck.Stub binder = new IPermissionCheck.Stub() {
        @Override
        public boolean checkPermission(String packageName, String permission) throws RemoteException {
            // Reads the field once, so the null check and the call use the same checker.
            PrivilegeChecker checker = mPrivilegeChecker;
            if (checker == null) {
                return false;
            }
            return checker.checkPermission(packageName, permission);
        }
    };
    private PrivilegeChecker mPrivilegeChecker;

    @Nullable
    @Override
    public IBinder onBind(final Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (ServiceUtil.isOnSeatback()) {
            mPrivilegeChecker = new PrivilegeChecker(this);
        }
    }
}
