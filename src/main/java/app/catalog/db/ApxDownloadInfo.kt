/*
 * Room entity for download status per ItemEntity. It is joined by itemId and removed by CASCADE
 * with that item.
 */
package app.catalog.db

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import com.tornemex.paxsdk.model.APXItem

@Entity(tableName = "apx_download_info", foreignKeys = [ForeignKey(entity = ItemEntity::class, parentColumns = ["uuid"], childColumns = ["itemId"], onDelete = ForeignKey.CASCADE)], indices = [Index(value = ["itemId"], name = "index_download_info_itemId_fk")])
class ApxDownloadInfo(val itemId: String,
                      val mediaCategory: String) {

    @PrimaryKey(autoGenerate = true)
    var downloadId: Long = 0

    /**
     * New rows start Pending, stored as that state's Int value.
     */
    var downloadState: Int = APXItem.APXDownloadState.Pending.value
}
