/*
 * Sends one Tealium event per tracked page. trackPage flattens an AnalyticsTracker.AnalyticsBody
 * into a string map with fixed key names, then passes it to trackEvent with the page name as the
 * event name. The Tealium instance comes from the caller and is kept for the tracker's lifetime.
 */
package analytics2

import com.tealium.library.Tealium

class PageTracker(private val tealium: Tealium) {

    /**
     * Builds a new mutable map on each call. Each nullable body field becomes its value, or an
     * empty string when null, so all 18 keys are always present. For example, prop1 = "x" with
     * prop2 = null yields anaapp_prop1 -> "x" and anaapp_prop2 -> "".
     */
    private fun buildProperties(pageName: String, analyticsBody: AnalyticsTracker.AnalyticsBody): MutableMap<String, String> = mutableMapOf(
        "anaapp_pageName" to pageName,
        "anaapp_visitorID" to if (analyticsBody.visitorId != null) analyticsBody.visitorId!! else "",
        "anaapp_userAgent" to if (analyticsBody.userAgent != null) analyticsBody.userAgent!! else "",
        "anaapp_prop1" to if (analyticsBody.prop1 != null) analyticsBody.prop1!! else "",
        "anaapp_prop2" to if (analyticsBody.prop2 != null) analyticsBody.prop2!! else "",
        "anaapp_prop3" to if (analyticsBody.prop3 != null) analyticsBody.prop3!! else "",
        "anaapp_prop4" to if (analyticsBody.prop4 != null) analyticsBody.prop4!! else "",
        "anaapp_prop5" to if (analyticsBody.prop5 != null) analyticsBody.prop5!! else "",
        "anaapp_prop6" to if (analyticsBody.prop6 != null) analyticsBody.prop6!! else "",
        "anaapp_prop10" to if (analyticsBody.prop10 != null) analyticsBody.prop10!! else "",
        "anaapp_prop11" to if (analyticsBody.prop11 != null) analyticsBody.prop11!! else "",
        "anaapp_prop13" to if (analyticsBody.prop13 != null) analyticsBody.prop13!! else "",
        "anaapp_prop14" to if (analyticsBody.prop14 != null) analyticsBody.prop14!! else "",
        "anaapp_prop15" to if (analyticsBody.prop15 != null) analyticsBody.prop15!! else "",
        "anaapp_prop16" to if (analyticsBody.prop16 != null) analyticsBody.prop16!! else "",
        "anaapp_prop17" to if (analyticsBody.prop17 != null) analyticsBody.prop17!! else "",
        "anaapp_prop18" to if (analyticsBody.prop18 != null) analyticsBody.prop18!! else "",
        "anaapp_prop19" to if (analyticsBody.prop19 != null) analyticsBody.prop19!! else ""
    )

    /**
     * The page name is used twice, as the event name and as the anaapp_pageName value.
     */
    fun trackPage(pageName: String, analyticsBody: AnalyticsTracker.AnalyticsBody) {
        tealium.trackEvent(pageName, buildProperties(pageName, analyticsBody))
    }
}
