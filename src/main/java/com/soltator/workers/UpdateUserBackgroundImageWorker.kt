/*
 * Uploads a picture as the user's profile background and stores the resulting image location in
 * preferences. performWork downloads the image behind the given uri, re-encodes it as JPEG and
 * sends it Base64-encoded in a settings update. It then updates or clears the
 * preference_profile_background entry based on the returned user.
 */
package com.soltator.workers

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.text.TextUtils
import android.util.Base64
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import com.google.gson.JsonObject
import com.soltator.CoreApplication
import com.soltator.helpers.ImageFileHelper
import com.soltator.helpers.ImageUrlHelper
import com.soltator.restmanager.vivinomodels.UserBackend
import java.io.ByteArrayOutputStream
import java.io.IOException

class UpdateUserBackgroundImageWorker(context: Context, parameters: WorkerParameters) :
    ConnectedWorker(context, parameters) {

    override fun performWork(): Result {
        val uri = inputData.getString("uri")

        // An empty or missing uri fails the work outright.
        if (TextUtils.isEmpty(uri)) {
            return Result.failure()
        }

        var userBackend: UserBackend? = null

        try {
            val file = ImageFileHelper.downloadToFile(android.net.Uri.parse(uri))
            // A file that cannot be decoded as a bitmap ends the run as success, so it is not
            // retried.
            val bitmap = BitmapFactory.decodeFile(file.absolutePath) ?: return success()

            val baos = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos)
            val imageBytes = baos.toByteArray()

            val jsonObject = JsonObject()
            // Flag 0 is Base64.DEFAULT, whose output contains line breaks.
            jsonObject.addProperty("background_image", Base64.encodeToString(imageBytes, 0))
            val response = api.updateUserSettings(CoreApplication.getCurrentUserId(), jsonObject).execute()

            if (!response.isSuccessful) {
                return success()
            }

            userBackend = response.body() as UserBackend?
        } catch (e: IOException) {
            // Download or network errors ask WorkManager to retry later, unlike rejected
            // responses, which end as success.
            return Result.retry()
        }

        try {
            if (userBackend?.background_image == null) {
                prefs.edit().remove("preference_profile_background").apply()
            } else {
                val img = userBackend.background_image!!

                // The default background location is treated like having no background, so the
                // preference is cleared rather than stored.
                if ("//images.example/users/backgrounds/default_1.jpg".equals(img.location)) {
                    prefs.edit().remove("preference_profile_background").apply()
                } else {
                    val normalizedLocation = ImageUrlHelper.normalize(img.location)
                    prefs.edit().putString("preference_profile_background", normalizedLocation).apply()
                }
            }

            return success()
        } catch (e: IOException) {
            return Result.retry()
        }
    }
}
