/*
 * Room entity for rows that pair a media uuid with a language code, one row per pair.
 */
package entity

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import app.catalog.db.LanguageEntity
import app.catalog.db.MediaEntity

/**
 * Join table linking a media to its subtitle languages (table apx_media_subtitle_language of
 * PaxDatabase_Impl).
 */
@Entity(tableName = "apx_media_subtitle_language",
    indices = [
        Index(name = "index_media_join_subtitle_mediaId_fk", value = ["mediaId"], unique = false),
        Index(name = "index_language_join_subtitle_languaId_fk", value = ["languageId"], unique = false)],
    primaryKeys = ["mediaId", "languageId"],
    foreignKeys = [
        ForeignKey(entity = LanguageEntity::class, parentColumns = ["code"], childColumns = ["languageId"],
            onUpdate = ForeignKey.CASCADE, onDelete = ForeignKey.CASCADE),
        ForeignKey(entity = MediaEntity::class, parentColumns = ["uuid"], childColumns = ["mediaId"],
            onUpdate = ForeignKey.CASCADE, onDelete = ForeignKey.CASCADE)
    ])
/**
 * The two columns form the primary key, so each pair is stored at most once. Changing or deleting
 * the referenced language code or media uuid updates or deletes the matching rows here, and each
 * column has its own non-unique index.
 */
class ApxStatistic(
    val mediaId: String,
    val languageId: String
)
