/*
 * Small helpers: a UTC timestamp string, a test for any matching substring, and a log write
 * through BBPlayLog that waits for completion.
 */
package com.welroria.blueboxife.util

import android.annotation.SuppressLint
import com.welroria.blueboxife.util.playlog.BBPlayLog
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.TimeZone

private const val DATEFORMAT = "yyyy_MM_dd HH:mm:ss"

@SuppressLint("SimpleDateFormat")
fun returnTimeString() : String {
    val currentTime = Calendar.getInstance()
    val sdf = SimpleDateFormat(DATEFORMAT)
    // Uses UTC so the text does not depend on the device's zone; the pattern gives a 24-hour time.
    sdf.timeZone = TimeZone.getTimeZone("UTC")
    return sdf.format(currentTime.time)
}

/**
 * An empty array yields false.
 */
fun stringContainsAny(string: String, comparisonArray: Array<String>) : Boolean {
    var result = false
    for(i in 0 until comparisonArray.size) {
        if(string.contains(comparisonArray[i])) {
            result = true
            break
        }
    }
    return result
}

fun writeToLog(url: String, xml: String) {
    try {
        val writer = BBPlayLog()
        writer.execute(url, xml)
        // get() blocks the caller until the task finishes; failures are printed and dropped.
        writer.get()
    }catch (e: Exception) { e.printStackTrace() }
}
