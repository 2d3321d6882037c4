/*
 * Backs a support log export, exposing the produced zip File and a load result as live data.
 * addFileToZip copies one regular file into a caller-supplied ZipOutputStream as a single entry.
 * It reads in 2048-byte chunks and names the entry by the file's bare name. Errors are logged
 * rather than thrown, so one bad file does not stop the caller from adding the rest.
 */
package app.viewmodels

import android.content.SharedPreferences
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.soltator.retrofit.SoltatorGoRestInterface
import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

class ZipExportViewModel(
    val api: SoltatorGoRestInterface,
    val sharedPreferences: SharedPreferences
) : ViewModel() {
    val logTag: String = ZipExportViewModel::class.java.simpleName

    val file = MutableLiveData<File>()

    /** Builds the support log zip in outputDir and posts it to [file]; blocks on file I/O. */
    fun loadZipLog(context: android.content.Context, outputDir: File) = loadZipLogCoroutine(context, outputDir)
    val result = MutableLiveData<LoadResult>()

    /**
     * The caller owns zipOutputStream. This method neither finishes the entry nor closes the
     * stream; the next putNextEntry or the caller's finish or close does that.
     */
    fun addFileToZip(zipOutputStream: ZipOutputStream, file: File?) {
        val tag = this.logTag
        // Null files, directories and missing paths are skipped silently, and no entry is written
        // for them.
        if (file == null || !file.isFile) return
        var fileInputStream: BufferedInputStream? = null
        try {
            fileInputStream = BufferedInputStream(FileInputStream(file), 2048)
            val byteArray = ByteArray(2048)
            // Only the bare name is used. Two files named app.log from different folders give a
            // duplicate entry, which ZipOutputStream rejects with a ZipException that is logged
            // below.
            zipOutputStream.putNextEntry(ZipEntry(file.getName()))
            while (true) {
                // read returns -1 at end of file. A 5000-byte file is written as chunks of 2048,
                // 2048 and 904 bytes.
                val read = fileInputStream.read(byteArray, 0, 2048)
                if (read == -1) {
                    break
                }
                zipOutputStream.write(byteArray, 0, read)
            }
        } catch (exception: Exception) {
            Log.e(tag, "Exception", exception)
        } finally {
            // The input is closed whether or not the copy succeeded, and a failure to close is
            // only logged.
            try {
                fileInputStream?.close()
            } catch (exception: IOException) {
                Log.e(tag, "IOException", exception)
            }
        }
    }
}
