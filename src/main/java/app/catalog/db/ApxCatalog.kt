/*
 * Room entity for the apx_catalog table. Each row is keyed by catalogId and links to a
 * LanguageEntity code through its languageId column.
 */
package app.catalog.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * NO_ACTION means a LanguageEntity row that catalog rows still reference cannot be deleted. The
 * index covers the child column.
 */
@Entity(tableName = "apx_catalog", foreignKeys = [ForeignKey(entity = LanguageEntity::class,
    parentColumns = ["code"],
    childColumns = ["languageId"],
    onDelete = ForeignKey.NO_ACTION)],
    indices = [Index(value = ["languageId"], name = "index_catalog_languageId_fk")])
class ApxCatalog(@PrimaryKey @ColumnInfo(name = "catalogId") val catalogId: String,
                 val url: String,
                 @ColumnInfo(name = "name") val description:String?) {

    /**
     * The path property is stored as the languageId foreign key. While it is null, the row links
     * to no language.
     */
    @ColumnInfo(name = "languageId")
    var path: String? = null
}
