/*
 * Records media playback events per file, keeps the open file's events on disk between launches,
 * and when an Ended event arrives turns every finished file's events into an XML play log with
 * device details. Each event goes through addEvent, which picks or opens the current item, adds
 * the report and rewrites the on-disk JSON for that item. When the report is ENDED, the current
 * item moves to completedItems, sendPlaylog builds the XML and hands it to writeToLog, and the
 * stored state is then cleared. At construction, a stored item that never reached ENDED is closed
 * with a synthetic termination event and sent at once.
 */
package com.welroria.blueboxife.util.playlog

import android.annotation.SuppressLint
import android.content.Context
import android.net.wifi.WifiManager
import android.os.Environment
import android.provider.Settings
import android.text.format.Formatter
import android.util.Log
import android.util.Xml
import com.beust.klaxon.JsonReader
import com.beust.klaxon.Klaxon
import jp.co.lanvelor.android.tabidachi.R
import com.welroria.blueboxife.util.BBOptions
import com.welroria.blueboxife.util.playlog.BBReport.BaseReport
import com.welroria.blueboxife.util.returnTimeString
import com.welroria.blueboxife.util.writeToLog
import java.io.File
import java.io.StringReader
import java.io.StringWriter
import org.xmlpull.v1.XmlSerializer

class BBPlaylogManager(var ctx: Context) {

    val TAG = "PLAYLOGMANAGER"
    /**
     * Holds the last JSON read from or written to incomplete-playlog.txt; it always describes a
     * single item, never the completed list.
     */
    var jsonReports: String = ""
    var playlogString: String = ""

    /**
     * Items that have been closed and are waiting for the next send; emptied only after a send
     * finishes without an outer exception.
     */
    var completedItems : ArrayList<BBReportItem>
    /**
     * The item that new reports are added to; null after closeItem, so the next addEvent opens a
     * fresh one.
     */
    var currentItem: BBReportItem? = null

    /**
     * Recovery on start: currentItem is still null here, so the first addEvent opens a new item
     * named after the restored file rather than adding to the restored one. The follow-up
     * EndedReport uses the default name, lands in that same new item, and triggers a send of both
     * the restored item and the new one.
     */
    init {
        completedItems = getSerialisedReports()

        if(!completedItems.isEmpty()){
            if(completedItems.last().getLastReport().type != BBReportTypes.ENDED) {
                // If the last report has no endTime, its startTime is used as the start of the
                // termination interval.
                val previousEndTime = completedItems.last().getLastReport().endTime ?: completedItems.last().getLastReport().startTime.toString()
                addEvent(BBReport.AppTerminatedReport(
                        startTime = previousEndTime,
                        endTime = returnTimeString(),
                        reason = "App force quit by user or device turned off"
                ), completedItems.last().filename)
                addEvent(BBReport.EndedReport(
                        returnTimeString(),
                        "App Termination Recovery"
                ))
            }
        }
    }

    /**
     * A new item is opened when none is current, or when a real filename differs from the current
     * one. For example, with current "a" a call with "b" closes "a" and opens "b", while a call
     * with the default "UnknownItem" adds to "a".
     */
    @JvmOverloads
    fun addEvent(report: BaseReport, filename:String = "UnknownItem") {
        if(currentItem == null) {
            newItem(filename)
        } else if ((filename != "UnknownItem") && (filename != currentItem?.filename)) {
            newItem(filename)
        }
        currentItem?.addReport(report)
        // Written after every report so a crash leaves the latest state of the current item on
        // disk.
        serialiseReports()

        // ENDED must close the item before sending, because sendPlaylog only writes
        // completedItems.
        if (report.type == BBReportTypes.ENDED) {
            closeItem()
            sendPlaylog()
        }
    }

    /**
     * Called only after a successful send; currentItem is already null there, so nothing unsent
     * remains in memory.
     */
    private fun clearSerialisedReports() {
        jsonReports = ""
        completedItems.clear()
        val file = File(ctx.filesDir, "incomplete-playlog.txt")
        if(file.exists())
            file.delete()
    }

    /**
     * Reads back the one item that serialiseReports stores, as an object with filename, navpath
     * and reportsArray keys; a missing or empty file yields an empty list.
     */
    private fun getSerialisedReports(): ArrayList<BBReportItem> {
        val items = ArrayList<BBReportItem>()
        val file = File(ctx.filesDir, "incomplete-playlog.txt")
        if (file.exists())
            jsonReports = file.readText()
        else
            return items
        if(jsonReports == "")
            return items
        var item: BBReportItem? = null
        try {
            var playlogReportsList = ArrayList<BaseReport>()
            val reader = JsonReader(StringReader(jsonReports))
            reader.use { reader ->
                reader.beginObject {
                    var name = ""
                    while (reader.hasNext()) {
                        name = reader.nextName()
                        when (name) {
                            "filename" -> item = BBReportItem(reader.nextString(), "")
                            "navpath" -> {
                                // If navpath comes before filename, item is still null, so the
                                // navpath is dropped and the global value becomes the text "null".
                                if (item != null)
                                    item?.navpath = reader.nextString()
                                BBOptions.playlogDetails.currentNavpath = item?.navpath.toString()
                            }
                            "reportsArray" -> reader.beginArray {
                                while (reader.hasNext()) {
                                    playlogReportsList.add(BaseReport(reader.nextObject()))
                                }
                            }
                        }
                    }
                    // Reports are attached only when a filename key created the item; otherwise
                    // item!! below throws and the catch path is taken.
                    if (item is BBReportItem)
                        item!!.reportsArray = playlogReportsList
                }
            }
            items.add(item!!)
        } catch (e:Exception) {
            items.add(
                    BBReportItem("SerializationError", "UnknownNavpath").apply {
                        addReport(BBReport.ErrorReport(returnTimeString(), "App Serialization Error"))
                        addReport(BBReport.EndedReport(returnTimeString(), "Initialization error"))
                    }
            )
        }
        return items
    }

    @SuppressLint("HardwareIds")
    private fun sendPlaylog() {
// Locked on this manager so two sends cannot build from or clear completedItems at the same time.
synchronized(this){
    val xml = Xml.newSerializer()
    try{
    val writer = StringWriter()
    xml.setOutput(writer)
    xml.startDocument("UTF-16", null)
        // Each item is preceded by its own flightDetails element carrying the same global flight
        // values, so n items give n flightDetails siblings.
        for(item in completedItems){
            // flightDetails
            try{
            xml.startTag("", "flightDetails")
            xml.attribute("", "flightToken", BBOptions.playlogDetails.flightToken)
            xml.attribute("", "flightID", BBOptions.playlogDetails.flightID)
            xml.attribute("", "flightNumber", BBOptions.playlogDetails.flightNumber)
            xml.endTag("", "flightDetails")
            }catch (e:Exception){e.printStackTrace()}
            // item info
            try {
                xml.startTag("", "item")
                xml.attribute("", "filename", item.filename)
                xml.startTag("", "playEvents")
            }catch (e:Exception){e.printStackTrace()}
            // Each report becomes a playEvent with a type attribute and child elements for
            // whichever of its fields are non-null; the set of fields differs per type.
            for(report in item.reportsArray) {
                xml.startTag("", "playEvent")
                when (report.type) {
                    BBReportTypes.PLAY ->{
                        xml.attribute("", "type", "Play")
                        report.startTime?.let{writeNameSpace(xml, "startTime", it)}
                        report.currentlyBufferingBitRate?.let{writeNameSpace(xml, "currentlyBufferingBitRate", it)}
                        report.endTime?.let{writeNameSpace(xml, "endTime", it)}
                    }
                    BBReportTypes.PAUSE ->{
                        xml.attribute("", "type", "Pause")
                        report.startTime?.let{writeNameSpace(xml, "startTime", it)}
                        report.reason?.let{writeNameSpace(xml, "reason", it)}
                        report.endTime?.let{writeNameSpace(xml, "endTime", it)}
                    }
                    BBReportTypes.PAPAUSE ->{
                        xml.attribute("", "type", "PAPause")
                        report.startTime?.let{writeNameSpace(xml, "startTime", it)}
                        report.reason?.let{writeNameSpace(xml, "reason", it)}
                        report.endTime?.let{writeNameSpace(xml, "endTime", it)}
                    }
                    BBReportTypes.SEEKING ->{
                        xml.attribute("", "type", "Seeking")
                        report.startTime?.let{writeNameSpace(xml, "startTime", it)}
                        report.endTime?.let{writeNameSpace(xml, "endTime", it)}
                    }
                    BBReportTypes.LANGUAGE_CHANGED ->{
                        xml.attribute("", "type", "Language Changed")
                        report.startTime?.let{writeNameSpace(xml, "startTime", it)}
                        report.newLanguage?.let{writeNameSpace(xml, "newLanguage", it)}
                        report.endTime?.let{writeNameSpace(xml, "endTime", it)}
                    }
                    BBReportTypes.BUFFERING_BITRATE_CHANGED-> {
                        xml.attribute("", "type", "Buffering Bitrate Changed")
                        report.startTime?.let{writeNameSpace(xml, "startTime", it)}
                        report.newBufferingBitrate?.let{writeNameSpace(xml, "neaBufferingBitrate", it)}
                        report.endTime?.let{writeNameSpace(xml, "endTime", it)}
                    }
                    BBReportTypes.WIDEVINE_STOPPING_ON_ERROR ->{
                        xml.attribute("", "type", "Widevine Stopping On Error")
                        report.startTime?.let{writeNameSpace(xml, "startTime", it)}
                        report.reason?.let{writeNameSpace(xml, "reason", it)}
                        report.endTime?.let{writeNameSpace(xml, "endTime", it)}
                    }
                    BBReportTypes.ENTERED_BACKGROUND ->{
                        xml.attribute("", "type", "Entered Background")
                        report.startTime?.let{writeNameSpace(xml, "startTime", it)}
                        report.reason?.let{writeNameSpace(xml, "reason", it)}
                        report.endTime?.let{writeNameSpace(xml, "endTime", it)}
                    }
                    BBReportTypes.RETURNED_FROM_BACKGROUND ->{
                        xml.attribute("", "type", "Returned From Background")
                        report.startTime?.let{writeNameSpace(xml, "startTime", it)}
                        report.endTime?.let{writeNameSpace(xml, "endTime", it)}
                    }
                    BBReportTypes.APP_TERMINATED->{
                        xml.attribute("", "type", "App Terminated")
                        report.startTime?.let{writeNameSpace(xml, "startTime", it)}
                        report.reason?.let{writeNameSpace(xml, "reason", it)}
                        report.endTime?.let{writeNameSpace(xml, "endTime", it)}
                    }
                    BBReportTypes.USER_RETRY ->{
                        xml.attribute("", "type", "User Retry")
                        report.startTime?.let{writeNameSpace(xml, "startTime", it)}
                        report.endTime?.let{writeNameSpace(xml, "endTime", it)}
                    }
                    // Idle events carry only the type attribute, with no times.
                    BBReportTypes.SYSTEM_BECAME_IDLE ->{
                        xml.attribute("", "type", "System Became Idle")
                    }
                    BBReportTypes.SUBTITLES_SELECTED ->{
                        xml.attribute("", "type", "Subtitle Selected")
                        report.startTime?.let{writeNameSpace(xml, "startTime", it)}
                        report.language?.let{writeNameSpace(xml, "Language", it)}
                        report.endTime?.let{writeNameSpace(xml, "endTime", it)}
                    }
                    // Error and Ended events write reason before startTime and have no endTime.
                    BBReportTypes.ERROR ->{
                        xml.attribute("", "type", "Error")
                        report.reason?.let{writeNameSpace(xml, "reason", it)}
                        report.startTime?.let{writeNameSpace(xml, "startTime", it)}
                    }
                    BBReportTypes.ENDED -> {
                        xml.attribute("", "type", "Ended")
                        report.reason?.let{writeNameSpace(xml, "reason", it)}
                        report.startTime?.let{writeNameSpace(xml, "startTime", it)}
                    }
                    else -> xml.attribute("", "type", "Unknown")
                }
                xml.endTag("", "playEvent")
            }
        xml.endTag("", "playEvents")
        xml.endTag("", "item")
        }
    xml.endDocument()
    var xmlstring = writer.toString()
    var pInfo = ctx.packageManager.getPackageInfo(ctx.packageName, 0)
    // When reached from addEvent, currentItem has just been cleared, so an empty global navpath
    // gives "UnknownNavpath".
    val navpath = if (BBOptions.playlogDetails.currentNavpath != "")
        BBOptions.playlogDetails.currentNavpath
    else
        currentItem?.navpath?:"UnknownNavpath"
    val manager = ctx.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
    val wifiInfo = manager.connectionInfo
    // formatIpAddress turns the integer address from WifiInfo into dotted text.
    val WifiIPAddress = Formatter.formatIpAddress(wifiInfo.ipAddress)
    val android_version = android.os.Build.VERSION.SDK_INT
    val device = android.os.Build.DEVICE
    val model = android.os.Build.MODEL
    val product = android.os.Build.PRODUCT
    val brand = android.os.Build.BRAND
    val deviceDetails = "Brand:"+brand+", Model:"+model+", Device:"+device+", Product:"+product
    val android_id = Settings.Secure.getString(ctx.contentResolver, Settings.Secure.ANDROID_ID)
    // The configured device address wins; the Android ID is used only when it is null.
    val deviceAddress = BBOptions.deviceAddress ?: android_id
    // The serializer's declaration text after its leading "<" is swapped for an opening PlayLog
    // tag with the device attributes, so the output begins with a PlayLog root; this relies on the
    // declaration being written in exactly this form.
    xmlstring = xmlstring.replace("?xml version='1.0' encoding='UTF-16' ?>",
            "PlayLog version=\"Android ${pInfo.versionName}\" DeviceID=\"$android_id\" DeviceIP=\"$WifiIPAddress\" DeviceAddress=\"$deviceAddress\" androidAPILevel=\"${android_version.toString()}\" deviceDetails=\"$deviceDetails\" navigationPath=\"$navpath\">")
    // Closes the root opened by the replacement above.
    xmlstring += "</PlayLog>"
        Log.d("XMLHERE", xmlstring)
        try{
            val f = File(Environment.getExternalStorageDirectory().toString()+"/Documents/xml.txt")
            f.delete()
        } catch (e:Exception){
            e.printStackTrace()
        }
    // The user id in the query is the same deviceAddress written into the PlayLog attributes.
    val playlogURL = "${BBOptions.blueboxFullURL}/${ctx.getString(R.string.bb_playlog)}?userid=${deviceAddress}"

        Log.d(TAG, playlogURL)
        writeToLog(playlogURL, xmlstring)
    // Reached only if nothing above threw past the inner handlers; on an outer exception the items
    // stay in completedItems and are sent again with the next ENDED.
    clearSerialisedReports()
    }catch(e:Exception){Log.e(TAG, "ERROR = ${e.message}")}
}
    }

    /**
     * Overwrites the file with the current item alone; items already closed are kept only in
     * memory, so they are not restored after a restart.
     */
    private fun serialiseReports() {
        currentItem?.let { item ->
            jsonReports = Klaxon().toJsonString(item)
            File(ctx.filesDir, "incomplete-playlog.txt").printWriter().use { out ->
                out.println(jsonReports)
            }
        }
    }

    /**
     * Writes the value as the text of a child element; a failure is logged and the rest of the
     * event is still written.
     */
    private fun writeNameSpace(xml: XmlSerializer, tag:String, value:String) {
        try{
            xml.startTag("", tag).text(value).endTag("", tag)
        }catch(e:Exception){
            Log.e(TAG, "ERROR = ${e.message}")
        }
    }

    /**
     * Closing twice is harmless: the second call finds currentItem null and adds nothing.
     */
    fun closeItem() {
        if(currentItem != null)
            completedItems.add(currentItem!!)
        currentItem = null
    }

    /**
     * The new item's navpath is copied from the global navpath at this moment and does not follow
     * later changes to it.
     */
    fun newItem(filename:String) {
        closeItem()
        currentItem = BBReportItem(filename = filename, navpath = BBOptions.playlogDetails.currentNavpath)
    }



}
