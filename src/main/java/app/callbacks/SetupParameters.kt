/*
 * Collects the SDK setup options for one application: id, servers, flags, timeout, working
 * folders, open mode and optional reader settings. Construction creates Data and Temp folders
 * under the app's data directory and throws if either cannot be made. It then builds reader
 * parameters only when the press reader type is supported. Most settings cannot be set from
 * outside. isValid checks only for an id and at least one server, and toString prints a summary
 * with the key masked.
 */
package app.callbacks

import android.app.Application
import android.os.Build
import app.reader.ReadersManager
import com.tornemex.adr.ADRSetupParameter
import com.tornemex.paxsdk.model.APXMediaOpenMode
import com.tornemex.paxsdk.model.APXReaderType
import java.io.File

class SetupParameters(val application: Application,
                      val applicationId: String,
                      val servers: List<ServerConfig>) {

    var collectUsageStatistics: Boolean = false
        private set
    var verbose: Boolean = true
        private set
    var articleModeActive: Boolean = true

    private var requestTimeOut: Int = 10
    /**
     * The timeout is stored in seconds and converted on each read, so the default 10 gives 10000.
     */
    val requestTimeoutMillis: Int
        get() = requestTimeOut.times(1000)

    var dataDir: File
        private set
    var tempDir: File
        private set
    var openMode = APXMediaOpenMode.DOWNLOAD
        private set
    var encryptionKey: String
        private set

    var reader : ADRSetupParameter? = null
        private set

    init {
        // Both folders sit under the app data directory in AdaptivePax, and each path ends with
        // the separator.
        val dataPrefix : String = application.applicationInfo.dataDir + "${File.separator}AdaptivePax${File.separator}"
        val dataDirFile = File("${dataPrefix}Data${File.separator}")
        val tempDirFile = File("${dataPrefix}Temp${File.separator}")
        // Temp is tried only once Data exists. Either failure throws, so the constructor never
        // finishes with dataDir or tempDir unassigned.
        if (dataDirFile.exists() || dataDirFile.mkdirs())
            if (tempDirFile.exists() || tempDirFile.mkdirs()) {
                dataDir = dataDirFile
                tempDir = tempDirFile
            }
            else throw Exception("Failed to create AdaptivePax/Temp dir")
        else throw Exception("Failed to create AdaptivePax/Data dir")

            // When the press reader is not supported, reader stays null and no right-to-left or
            // application setting is made.
            if (ReadersManager().supportsReader(APXReaderType.PRESS_READER)) {
                reader = ADRSetupParameter.create()
                reader?.setRightToLeft(true)
                reader?.setApplication(application)
            }
        encryptionKey = "<ENCRYPTION_KEY>"

    }

    /**
     * An id made only of spaces counts as blank, so it is invalid.
     */
    val isValid : Boolean get() = applicationId.isNotBlank() && servers.isNotEmpty()

    override fun toString(): String {
        val sb = StringBuffer()

        sb.appendLine("APXSetupParameter --> ")
        sb.appendLine("PAXCompilationMode --> RELEASE")
        sb.appendLine("applicationId = $applicationId")
        sb.appendLine("servers = ${servers.size}")
        sb.appendLine("isVerbose = ${verbose}")
        sb.appendLine("encryptionKey = ***")
        sb.appendLine("AdaptiveSDK = ${versionName}")
        sb.appendLine("ArticleModeActive = ${articleModeActive}")
        sb.appendLine("RequestTimeOut = $requestTimeOut in s")
        sb.appendLine("CollectUsageStatistics = ${collectUsageStatistics}")
        // A fresh ReadersManager is asked again, so this line matches the choice made in init.
        if(ReadersManager().supportsReader(APXReaderType.PRESS_READER)) {
            sb.appendLine("hasDigitalReader = YES")
        } else {
            sb.appendLine("hasDigitalReader = NO")
        }
        return  sb.toString()
    }

    companion object {
        val sdkVersion get() = Build.VERSION.SDK_INT
        val deviceModel: String get() = Build.MODEL
        val versionName get() = "3.17.0"
    }

}
