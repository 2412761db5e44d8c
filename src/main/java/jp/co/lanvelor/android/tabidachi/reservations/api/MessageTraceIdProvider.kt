/*
 * Builds trace identifiers for the two PNR lookups. Each joins a lookup-specific prefix, the
 * device ANDROID_ID, the process id, the thread id and the current default-zone time to the
 * millisecond with underscores.
 */
package jp.co.lanvelor.android.tabidachi.reservations.api

import android.content.Context
import android.os.Process
import android.provider.Settings

import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

class MessageTraceIdProvider(val context:Context ){
    fun pnrByLocator():String{
        val formatter = DateTimeFormat.forPattern("yyyyMMddHHmmssSSS")
        val dateTime = DateTime.now()
        // The pid is zero-padded to eight digits, so 1234 becomes 00001234, while the tid is not
        // padded.
        return "GetPnrByLocator_Android_" +
                Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) +
                "_"+ String.format("%08d", Process.myPid()) +
                "_"+ Process.myTid() +
                "_"+ formatter.print(dateTime)

    }

    fun pnrByTicket():String{
        val formatter = DateTimeFormat.forPattern("yyyyMMddHHmmssSSS")
        val dateTime = DateTime.now()
        return "GetPnrByTicket_Android_" +
                Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) +
                "_"+ String.format("%08d", Process.myPid()) +
                "_"+ Process.myTid() +
                "_"+ formatter.print(dateTime)

    }
}
