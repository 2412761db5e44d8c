/*
 * Answers access questions for services and apps. The two accessibility checks ask ServiceUtil for
 * a service version and treat any version above zero as accessible. checkPermission grants
 * everything when not on a seatback and otherwise defers to NativePermission.check.
 */
package aero.panasonic.inflight.services.security;

import aero.panasonic.inflight.services.ifeservice.IfeService;
import aero.panasonic.inflight.services.utils.ServiceUtil;

import android.content.Context;

public class PrivilegeChecker {

    /** Service util */
    private ServiceUtil serviceUtil;


    public PrivilegeChecker(Context context) {
        serviceUtil = new ServiceUtil(context);
    }


    public boolean checkIfeIcoreServiceAccessibility(String serviceName) {
        return (serviceUtil.getServiceVersion(serviceName, "IfeIcoreService") > 0);
    }

    public boolean checkIfeServiceAccessibility(String serviceName) {
        return (serviceUtil.getServiceVersion(serviceName, IfeService.class) > 0);
    }

    public boolean checkPermission(String appId, String operationId) {
        // If either id is null, both become empty strings, so a half-null pair is never passed on.
        if (null == appId || null == operationId) {
            appId = "";
            operationId = "";
        }

        if (false == ServiceUtil.isOnSeatback()) {
            return true;
        } else {
            return NativePermission.check(appId, operationId);
        }
    }
}
