/*
 * Holds the request codes, a custom result code and the Intent extra keys and values shared by the
 * boarding pass screens.
 */
package jp.co.lanvelor.android.tabidachi.boardingpass

object BoardingPassConstants {
    const val REQUEST_PICK_IMAGE_FILE = 1
    const val REQUEST_REPLACE_IMAGE = 2
    const val REQUEST_MOBILE_TICKET_ACTIVITY = 4
    const val REQUEST_REDRAW_IMAGE = 5
    /**
     * This has the same value, 2, as REQUEST_REPLACE_IMAGE, but result codes and request codes are
     * compared in separate places, so they do not clash.
     */
    const val RESULT_REPLACED_TO_DEFAULT = 2
    /**
     * The values sent under this key are the screen constants below, and the preview branches on
     * them.
     */
    const val ORIGINAL_SCREEN = "ORIGINAL_SCREEN"
    const val DOMESTIC_ISSUE_COMPLETED_SCREEN = "DOMESTIC_ISSUE_COMPLETED_SCREEN"
    const val INTERNATIONAL_DISPLAY_SCREEN = "INTERNATIONAL_DISPLAY_SCREEN"
    const val INTERNATIONAL_PREVIEW = "INTERNATIONAL_PREVIEW"
    const val DOMESTIC_DISPLAY_SCREEN = "DOMESTIC_DISPLAY_SCREEN"
    const val DOMESTIC_PREVIEW = "DOMESTIC_PREVIEW"
    const val BOARDING_PASS_AREA = "BOARDING_PASS_AREA"
    const val TIMELINE_DETAIL_AREA = "TIMELINE_DETAIL_AREA"
    const val IMAGE_URI = "IMAGE_URI"
    const val MOBILE_TICKET_VIEW_MODEL_LIST = "MOBILE_TICKET_VIEW_MODEL_LIST"
    const val MOBILE_TICKET_VIEW_MODEL = "MOBILE_TICKET_VIEW_MODEL"
}
