/*
 * Stores one language code per row, with the code itself as the key.
 */
package app.catalog.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "apx_language")
class LanguageEntity(

    @ColumnInfo(name = "code")
    @PrimaryKey
    val code: String
)
