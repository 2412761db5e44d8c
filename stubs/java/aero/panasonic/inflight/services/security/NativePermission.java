// Stand-in for the seatback's native permission check (a library of the seatback device, absent
// here). It grants nothing: every check is refused.
package aero.panasonic.inflight.services.security;

final class NativePermission {

    private NativePermission() {
    }

    static boolean check(String appId, String operationId) {
        return false;
    }
}
