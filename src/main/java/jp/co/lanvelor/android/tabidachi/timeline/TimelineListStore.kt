/*
 * Keeps the timeline list as one JSON string in SessionStore under the key TIMELINE_LIST, using
 * Jackson with Joda types. getTimelines rereads storage on every call and caches the result in
 * timelines. saveTimelines serialises and writes the list without updating that cache.
 */
package jp.co.lanvelor.android.tabidachi.timeline

import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.datatype.joda.JodaModule
import jp.co.lanvelor.android.tabidachi.session.SessionStore
import jp.co.lanvelor.android.tabidachi.util.SimpleOptional
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.TimeZone

class TimelineListStore(private val fileStorage: SessionStore) {

    class TimelineListType : TypeReference<List<Timeline>>()

    companion object {
        private const val FILE_KEY_TIMELINE_LIST = "TIMELINE_LIST"
    }

    private var timelines: List<Timeline> = emptyList()

    private val objectMapper = ObjectMapper().apply {
        registerModule(JodaModule())
        dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        // Lets a stored single object that is not wrapped in an array still read as a one-element
        // list.
        configure(DeserializationFeature.ACCEPT_SINGLE_VALUE_AS_ARRAY, true)
    }

    private fun loadTimelines() {
        try {
            val timelinesStringOptional: SimpleOptional<String> = fileStorage.read(FILE_KEY_TIMELINE_LIST)
            // When nothing is stored, timelines keeps its previous value, which is the empty list
            // until a read succeeds.
            if (timelinesStringOptional.isPresent) {
                // The time zone is set before each read and each write, so dateFormat's text is
                // interpreted as UTC both ways.
                objectMapper.setTimeZone(TimeZone.getTimeZone("UTC"))
                timelines = objectMapper.readValue(
                    timelinesStringOptional.get(),
                    TimelineListType()
                )
            }
        } catch (e: IOException) {
            // The previously loaded list is kept when reading fails
        }
    }

    fun getTimelines(): List<Timeline> {
        loadTimelines()
        return timelines
    }

    fun saveTimelines(timelineList: List<Timeline>) {
        objectMapper.setTimeZone(TimeZone.getTimeZone("UTC"))
        val timelineListString = objectMapper.writeValueAsString(timelineList)
        fileStorage.write(FILE_KEY_TIMELINE_LIST, timelineListString)
    }
}
