/*
 * Takes a downloaded component whose local path is held in component.label and places it under
 * dataFolder/itemUuid/mediaUuid. When the component type is "zip", the archive is first extracted
 * into a sibling folder named after it, its top-level entries are moved into the media folder, and
 * then both the archive and the extraction folder are deleted. Any other type is moved as a single
 * file, named from component.filePath. A rename is tried first, and a copy is used when the rename
 * fails. checkInterrupted runs before, between and after these steps.
 */
package app.work

import app.catalog.db.ApxComponent
import app.log.GlobalLogger
import com.tornemex.paxsdk.APXErrorKind
import com.tornemex.paxsdk.APXException
import net.lingala.zip4j.exception.ZipException
import net.lingala.zip4j.ZipFile
import java.io.File

class UnzipAndMoveWorker(
    private val component: ApxComponent,
    private val itemUuid: String,
    private val mediaUuid: String,
    private val dataFolder: File,
    private val password: String?
) : BaseWorker<UnzipAndMoveWorker.UnzipResult>() {

    @Throws(APXException::class, InterruptedException::class, ZipException::class)
    override fun call(): UnzipResult {
        GlobalLogger.logDebug("UnzipAndMoveWorker", "call start")
        checkInterrupted()
        // label is the local temp path. A null label becomes an empty path, which fails the exists
        // check below and throws FILE_SYSTEM_ERROR.
        val tempPath = File(component.label ?: "")
        val isArchive = component.type == "zip"
        if (!tempPath.exists()) {
            throw APXException("No file exist at temp path.", APXErrorKind.FILE_SYSTEM_ERROR)
        }
        val unzipFolder: File
        if (isArchive) {
            // Extraction goes beside the archive, e.g. label "/tmp/d/pack.zip" extracts into
            // "/tmp/d/pack".
            val unzipPath = File(
                File(component.label!!).parent, File(
                    component.label!!
                ).nameWithoutExtension
            )
            unzipPath.mkdirs()
            val zipArchive =
                ZipFile(File(component.label!!))
            // The password is applied only when one is given and the archive reports encryption.
            // An encrypted archive with no password makes extractAll throw ZipException.
            if (password != null && zipArchive.isEncrypted()) {
                zipArchive.setPassword(password.toCharArray())
            }
            zipArchive.extractAll(unzipPath.path)
            unzipFolder = unzipPath
        } else {
            unzipFolder = File(component.label ?: "")
        }

        var targetPath = File(File(dataFolder, itemUuid), mediaUuid)
        if (!targetPath.exists()) {
            targetPath.mkdirs()
        }
        // For plain files, targetPath changes from the media folder to a file inside it, e.g.
        // filePath "/a/clip.mp4?x=1#t" gives "clip.mp4".
        if (!isArchive) {
            // file name from the download path, without query and fragment
            targetPath =
                File(
                    targetPath,
                    component.filePath!!.substring(component.filePath!!.lastIndexOf('/') + 1)
                        .split("?")[0]
                        .split("#")[0]
                )
        }
        checkInterrupted()
        if (!isArchive) {
            // An existing file is removed first and any failure is ignored. If it was not removed,
            // the overwrite copy below can still replace it.
            if (targetPath.exists()) {
                try {
                    targetPath.delete()
                } catch (ex: Exception) {
                }
            }
            // renameTo can return false, for example across file systems. The file is then copied
            // with overwrite and the source is deleted.
            if (!unzipFolder.renameTo(targetPath)) {
                try {
                    unzipFolder.copyTo(targetPath, overwrite = true)
                } catch (ex: Exception) {
                    throw APXException("Could not move file to target path.", APXErrorKind.FILE_SYSTEM_ERROR)
                }
                unzipFolder.delete()
            }
        } else {
            // A null listing moves nothing. When a rename of an entry fails, it is copied
            // recursively instead, and the source is left for deleteRecursively below.
            val files = unzipFolder.listFiles()
            if (files != null) {
                for (srcFile in files) {
                    val dstFile = File(targetPath, srcFile.name)
                    if (!srcFile.renameTo(dstFile)) {
                        try {
                            srcFile.copyRecursively(dstFile, overwrite = true)
                        } catch (ex: Exception) {
                            throw APXException("Could not move files to target path.", APXErrorKind.FILE_SYSTEM_ERROR)
                        }
                    }
                }
            }

            // delete zip file
            if (tempPath.exists()) {
                tempPath.delete()
            }

            // delete unzip dir
            unzipFolder.deleteRecursively()
        }
        checkInterrupted()
        GlobalLogger.logDebug("UnzipAndMoveWorker", "call end")
        // For archives this is the media folder, and for plain files it is the file inside it.
        return UnzipResult(targetPath.absolutePath)
    }


    class UnzipResult(val localPath: String)


}
