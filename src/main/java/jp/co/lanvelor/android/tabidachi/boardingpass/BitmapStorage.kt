/*
 * Saves a Bitmap as a JPEG file under a package-specific folder below the given root directory and
 * returns its path, and deletes files by path. getFilePathOfSavedBackgroundImage resolves the
 * target through getOutputImageFile, which creates the folder when needed, then writes through the
 * overridable writeToStorage.
 */
package jp.co.lanvelor.android.tabidachi.boardingpass

import android.content.Context
import android.graphics.Bitmap
import java.io.File
import java.io.FileOutputStream

open class BitmapStorage(
    val applicationContext: Context,
    private val directory: String
) {
    open fun writeToStorage(imageFile: File, imageBitmap: Bitmap) {
        val fos = FileOutputStream(imageFile)
        imageBitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos)
        fos.close()
    }

    /**
     * @param imageBitmap 保存したいBitmap
     */
    fun getFilePathOfSavedBackgroundImage(
        imageBitmap: Bitmap,
        imageFileName: String
    ): String? {
        val outputFile = getOutputImageFile(imageFileName) ?: return null
        writeToStorage(outputFile, imageBitmap)

        return outputFile.path
    }

    fun getOutputImageFile(imageFileName: String): File? {
        val outputDirectory = "$directory/Android/data/${applicationContext.packageName}/Files"
        val dir = File(outputDirectory)
        // Null is returned only when the folder is absent and mkdirs fails, and the caller then
        // returns null without writing anything.
        if (!dir.exists() && !dir.mkdirs()) {
            return null
        }
        val outputPath: String = dir.path + File.separator + imageFileName
        return File(outputPath)
    }

    fun deleteFile(path: String?) {
        path?.let { File(path).delete() }
    }
}
