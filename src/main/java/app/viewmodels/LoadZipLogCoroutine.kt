/*
 * Builds a support archive for bug reports. It writes a text file of device and user details into
 * outputDir, then zips that file with a copy of the database into SoltatorLog/zip/SupportLog.zip.
 * Each step catches and logs its own exceptions, so a failure in one step still lets the later
 * steps run. The zip File is posted to the view model's file LiveData at the end.
 */
package app.viewmodels

import android.content.Context
import android.os.Build
import android.util.Log
import database.DatabaseHelper
import com.soltator.CoreApplication
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.FileWriter
import java.io.IOException
import java.util.zip.ZipOutputStream

internal fun ZipExportViewModel.loadZipLogCoroutine(context: Context, outputDir: File) {
    var result: File? = null
    val string = logTag
    val basicBugDataFile = File(outputDir, "basic_bug_data.txt")
    val brand = Build.BRAND
    val model = Build.MODEL
    val device = Build.DEVICE
    val release = Build.VERSION.RELEASE
    val appPhone =
            StringBuilder().append(brand).append(" ").append(model).append(" ").append(device).append(" ").append(release).toString()
    var writer: FileWriter? = null
    try {
        // Passing false opens the file in overwrite mode, so each export replaces the previous bug
        // data file instead of appending to it.
        writer = FileWriter(basicBugDataFile, false)
        writer.write("app_platform: android\n")
        writer.write("app_version: 2024.28.0\n")
        writer.write("app_phone: $appPhone\n")
        writer.write("build_version: $release\n")
        writer.write("uuid: ${CoreApplication.getOrCreateDeviceUuid(sharedPreferences)}\n")
        writer.write("model: ${model}\n")
        writer.write("sdk_int: ${Build.VERSION.SDK_INT}\n")
        writer.write("user_id: ${CoreApplication.getCurrentUserId()}\n")
    } catch (ioexcpt: IOException) {
        Log.e(string, "Exception while creating a basic bug data file: $ioexcpt")
    } finally {
        if (writer != null) {
            try {
                writer.close()
            } catch (e: IOException) {
                Log.e(string, "Exception while closing file: $e")
            }
        }
    }
    val file = File(outputDir, "SoltatorLog")
    if (!file.exists()) {
        file.mkdirs()
    }
    try {
        val zipDirectory = File(file, "zip")
        if (!zipDirectory.exists()) {
            zipDirectory.mkdirs()
        }
        val zipFileName = "SupportLog.zip"
        val file3 = File(zipDirectory, zipFileName)
        result = file3
        if (!file3.exists()) {
            file3.createNewFile()
        }
        // use closes the stream, and with it the zip, even when an add throws. The database copy
        // has its own catch, so the bug data entry is kept if only the copy fails.
        ZipOutputStream(BufferedOutputStream(FileOutputStream(file3))).use { zipOutputStream ->
            addFileToZip(zipOutputStream, basicBugDataFile)
            try {
                val dbFile = DatabaseHelper.copyDatabaseToExternal(context)
                addFileToZip(zipOutputStream, dbFile)
            } catch (ex: Exception) {
                Log.e(string, "Exception", ex)
            }
        }
    } catch (ex: Exception) {
        Log.e(string, "Exception", ex)
    }
    // result is set before anything is written, so the path is posted even when zipping throws
    // later. It is null only if an exception came before that assignment.
    this.file.postValue(result)
}
