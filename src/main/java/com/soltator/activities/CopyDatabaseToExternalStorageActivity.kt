/*
 * Copies the app database to external storage through DatabaseHelper when created, catching any
 * IOException, and then finishes at once without setting a layout.
 */
package com.soltator.activities

import android.app.Activity
import android.os.Bundle
import database.DatabaseHelper
import java.io.IOException

class CopyDatabaseToExternalStorageActivity : Activity() {
	
	// region Overridden methods
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		
		try {
			val file = DatabaseHelper.copyDatabaseToExternal(baseContext)
			if (file != null) {
				val message = file.absolutePath
			}
		} catch (e: IOException) {
		}
		
		finish()
	}
	// endregion
}
