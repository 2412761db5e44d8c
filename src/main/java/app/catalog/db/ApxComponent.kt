/*
 * Room entity for the apx_component table. Each row belongs to one MediaEntity through mediaId,
 * and CASCADE deletes it along with that media row.
 */
package app.catalog.db

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(tableName = "apx_component", foreignKeys = [ForeignKey(entity = MediaEntity::class,
    parentColumns = ["uuid"],
    childColumns = ["mediaId"],
    onDelete = ForeignKey.CASCADE)],
    indices = [Index(value = ["mediaId"], name = "index_component_mediaId_fk")])
class ApxComponent(var mediaId: String,
                   var filePath: String?,
                   val type: String?,
                   val duration: Long) {

    /**
     * When this is 0, Room assigns a fresh id on insert. A nonzero value targets that existing
     * row.
     */
    @PrimaryKey(autoGenerate = true)
    var componentId: Long = 0

    var title: String? = null
    var label: String? = null
    var sizeBytes: Long = 0
}
