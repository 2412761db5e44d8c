/*
 * Room entity for a session event whose solutions are stored as a JSON array in a BLOB column;
 * toPayload turns it into a SolutionEventPayload.
 */
package app.event.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import app.event.model2.SolutionEventPayload
import org.json.JSONArray

@Entity(tableName = "apx_event_session")
class SessionEvent(
    @PrimaryKey
    val identifier: String,
    val name: String,
    val timestamp: Long,
    @ColumnInfo(typeAffinity = ColumnInfo.BLOB)
    val solutions: ByteArray
) {

    val toPayload: SolutionEventPayload get() = SolutionEventPayload(
        identifier,
        name,
        timestamp,
        try {
            // Unparseable or non-array content falls back to an empty array.
            JSONArray(String(solutions))
        } catch (e: Exception) {
            JSONArray()
        }
    )
}
