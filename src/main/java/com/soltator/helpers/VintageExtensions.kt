package com.soltator.helpers

import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.widget.TextView
import androidx.palette.graphics.Palette
import com.soltator.CoreApplication
import com.soltator.databasemanager.othermodels.Statistics
import com.soltator.databasemanager.vivinomodels.DaoSession
import com.soltator.databasemanager.vivinomodels.Vintage
import com.soltator.databasemanager.vivinomodels.WineImage
import com.soltator.jsonModels.DishBackend
import com.soltator.restmanager.vivinomodels.VintageBackend
import io.noties.markwon.Markwon
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

// Kotlin-style entry points to VintageHelper and a few small view and file helpers.

fun VintageBackend?.getBottleImageUri(): Uri? = VintageHelper.getBottleImageUri(this)

fun VintageBackend.getBackendBackgroundUri(): Uri? = VintageHelper.getBackendBackgroundUri(this)

fun getLocalBottleUri(vintage: Vintage?): Uri? = VintageHelper.getLocalBottleUri(vintage)

fun getPreferredLabelUri(wineImage: WineImage?): Uri? = VintageHelper.getPreferredLabelUri(wineImage)

fun getWineNameWithYear(vintage: Vintage): String? = VintageHelper.getWineNameWithYear(vintage)

fun getWineryName(vintage: Vintage): String = VintageHelper.getWineryName(vintage)

fun hasEnoughMemory(): Boolean = VintageHelper.hasEnoughMemory

fun Vintage?.toLocalStatistics(): Statistics = VintageHelper.toLocalStatistics(this)

/**
 * The colour of the bitmap: the average of its maxChosen most common palette swatches, or
 * default when the palette finds none.
 */
fun Bitmap.getSwatchColor(default: Int, maxChosen: Int = 3): Int {
    val swatches = Palette.from(this).generate().swatches
        .sortedByDescending { it.population }
        .take(maxChosen.coerceAtLeast(1))
    if (swatches.isEmpty()) return default
    val total = swatches.sumOf { it.population }.toFloat()
    var red = 0f
    var green = 0f
    var blue = 0f
    for (swatch in swatches) {
        val weight = swatch.population / total
        red += Color.red(swatch.rgb) * weight
        green += Color.green(swatch.rgb) * weight
        blue += Color.blue(swatch.rgb) * weight
    }
    return Color.rgb(red.toInt(), green.toInt(), blue.toInt())
}

/** Shows markdown text (bold, italics, links) in the view. */
fun TextView.setMarkdownText(markdown: String) {
    Markwon.create(context).setMarkdown(this, markdown)
}

/** Stores the dish as recently searched (nothing for null). */
fun addDishToRecent(dish: DishBackend?, session: DaoSession) {
    AddDishToRecentJob(dish, session).run()
}

/** Downloads the URL into a new file in the app's cache folder and returns it. */
suspend fun Uri.downloadToFile(): File = withContext(Dispatchers.IO) {
    val connection = URL(toString()).openConnection() as HttpURLConnection
    try {
        if (connection.responseCode !in 200..299) {
            throw IOException("HTTP ${connection.responseCode} for $this")
        }
        val name = lastPathSegment?.substringAfterLast('/')?.takeIf { it.isNotEmpty() } ?: "download"
        val file = File.createTempFile("dl_", "_$name", CoreApplication.instance.cacheDir)
        connection.inputStream.use { input -> file.outputStream().use { input.copyTo(it) } }
        file
    } finally {
        connection.disconnect()
    }
}
