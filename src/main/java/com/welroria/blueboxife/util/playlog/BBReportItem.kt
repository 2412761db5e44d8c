package com.welroria.blueboxife.util.playlog

import com.welroria.blueboxife.util.returnTimeString
import java.util.ArrayList

/**
 * Playlog Item containing a file name and set of reports.
 */
class BBReportItem(filename : String, navpath : String) {
    var filename = filename

    var navpath = navpath

    /**
     * Reports stay in the order they were added, so the last element is the most recent.
     */
    var reportsArray = ArrayList<BBReport.BaseReport>()

    /**
     * Add a report to a report item.
     */
    fun addReport(report: BBReport.BaseReport) {
        this.reportsArray.add(report)
    }

    /**
     * Get last added report or 
     * return an error report if it is not present.
     */
    fun getLastReport(): BBReport.BaseReport {
        // getLastReport never returns null. With no reports, it builds a new ErrorReport stamped
        // with the current time, which is not added to reportsArray.
        if (this.reportsArray.size >= 1) {
            return this.reportsArray[this.reportsArray.size-1]
        } else {
            return BBReport.ErrorReport(
                returnTimeString(),
                "Reports Array Error")
        }
    }
}
