/*
 * Deletes SDK data under a given directory. It first removes the items subdirectory recursively,
 * then removes top-level files whose names end in apx or equal passwords.properties, logging each
 * outcome as a warning.
 */
package app.util

import app.log.GlobalLogger
import java.io.File
import java.io.FilenameFilter

object LocalFilesHelper {
    private const val TAG = "LocalFilesHelper"

    /**
     * Method responsible to clean all local downloaded items from the SDK
     */
    

    fun clearSdkData(currentSDKDataPath: String) {
        // items files
        val itemsLocation = File(currentSDKDataPath, "items")

        if (itemsLocation.exists()) {
            // deleteRecursively returns false as soon as any entry could not be removed, and that
            // case is logged as a partial removal.
            if (itemsLocation.deleteRecursively()) {
                GlobalLogger.logWarning(TAG, "File ${itemsLocation.name} was removed from the system")
            } else
                GlobalLogger.logWarning(TAG, "File ${itemsLocation.name} was partially removed from the system")
        }

        // files ending with apx and passwords.properties
        File(currentSDKDataPath).listFiles(ApxFileFilter)?.forEach {
            // Only top-level entries are listed. listFiles gives null for a missing or
            // non-directory path, in which case nothing is deleted.
            if (it.delete()) {
                GlobalLogger.logWarning(TAG, "File ${it.name} was removed from the system")
            } else
                GlobalLogger.logWarning(TAG, "File ${it.name} wasn't removed from the system")
        }
    }

    private object ApxFileFilter : FilenameFilter {
        override fun accept(dir: File?, name: String): Boolean {
            // Both checks ignore case, and the suffix check has no dot, so "data.APX" and "myapx"
            // both match.
            return name.endsWith(suffix = "apx", ignoreCase = true) ||
                    name.equals("passwords.properties", ignoreCase = true)
        }

    }
}
