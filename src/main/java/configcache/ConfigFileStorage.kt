package configcache

import android.content.Context

/** The file in the app's private storage that keeps one cached config container. */
class ConfigFileStorage(val context: Context, val fileName: String)
