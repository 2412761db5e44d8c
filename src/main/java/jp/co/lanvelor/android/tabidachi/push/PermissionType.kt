/*
 * Turns a string into one of three push permission states by exact match on the constant name.
 */
package jp.co.lanvelor.android.tabidachi.push

enum class PermissionType {
    PUSH_ON,
    PUSH_OFF,
    FIRST_TIME,

    ;
    companion object {
        // Unknown values fall back to FIRST_TIME
        fun parse(permissionType: String): PermissionType {
            // Matching is case-sensitive, so "push_on" also yields FIRST_TIME.
            return when(permissionType) {
                PUSH_ON.name -> PUSH_ON
                PUSH_OFF.name -> PUSH_OFF
                FIRST_TIME.name -> FIRST_TIME
                else -> FIRST_TIME
            }
        }
    }
}
