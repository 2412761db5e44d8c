/*
 * Room entity for an interaction event whose parameters are stored as a JSON array in the params
 * BLOB column; toPayload turns it into an ActionEventPayload.
 */
package app.event.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import app.event.model2.ActionEventPayload
import org.json.JSONArray

@Entity(tableName = "apx_event_interact")
class InteractionEvent(
    @PrimaryKey val identifier: String,
    val name: String,
    val category: String?,
    val timestamp: Long,
    @ColumnInfo(name = "params", typeAffinity = ColumnInfo.BLOB) val jsonParams: ByteArray
) {
    var synced: Boolean = false

    val toPayload: ActionEventPayload get() = ActionEventPayload(
        identifier,
        name,
        timestamp,
        try {
            // Bytes decode as UTF-8, and unparseable content gives an empty array rather than an
            // exception.
            JSONArray(String(jsonParams))
        } catch (e: Exception) {
            JSONArray()
        }
    )
}
