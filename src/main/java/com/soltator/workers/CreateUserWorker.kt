/*
 * Signs up a new account in the background and, on success, signs in and sets up local state for
 * that user. enqueue stores the form fields in the work input and the password in a companion
 * field, and passes the REPLACE policy. performWork reads both back, decodes and encodes the
 * optional photo, and posts the sign-up. It then logs in with the same credentials, writes the id,
 * roles, images and flags to preferences, links Facebook when it can, and records analytics. A
 * server error message goes out as output_error, and other failures end with no output.
 */
package com.soltator.workers

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.text.TextUtils
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import com.facebook.AccessToken
import com.soltator.CoreApplication
import com.soltator.helpers.VintageHelper
import com.soltator.helpers.Common
import com.soltator.helpers.FacebookConnectHelper
import com.soltator.helpers.ImageUrlHelper
import com.soltator.helpers.ImageFileHelper
import com.soltator.helpers.OnboardingHelper
import com.soltator.requestbodies.CreateNewUserBody
import com.soltator.restmanager.vivinomodels.UserBackend
import com.soltator.retrofit.ApiClient
import com.soltator.startup.AnalysisInitializer
import app.api.AnalyticsTracker
import app.api.RestProvider
import app.api.ServiceLocator
import app.api.TrackerProvider
import app.defaults.UserHelper
import app.helpers.AppUtils
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.Locale
import java.util.TimeZone

/**
 * Creates the account from the queued input and the password held in memory, logs in with the
 * same credentials, then stores the new user's id, profile, images and roles in preferences.
 */
class CreateUserWorker(context: Context, workerParameters: WorkerParameters) :
        ConnectedWorker(context, workerParameters) {

    /**
     * enqueue and performWork share this field, so a later enqueue overwrites the password for any
     * run still pending.
     */
    companion object {
        /** Kept in memory only, so the password is never written to the work database. */
        private var pendingPassword: String? = null

        @JvmStatic
        fun enqueue(email: String?,
                    password: String?,
                    firstName: String?,
                    lastName: String?,
                    userImage: Uri?,
                    state: String?,
                    country: String?,
                    language: String?,
                    subscribedForOffers: Boolean) {
            // Tags later crash reports with the address, and a null email is recorded as an empty
            // string.
            FirebaseCrashlytics.getInstance().setCustomKey("email", email ?: "")
            val map = HashMap<String, Any?>()
            map["email"] = email
            pendingPassword = password
            map["first_name"] = firstName
            map["last_name"] = lastName
            // The Uri's string form is parsed back later and decoded from a file path or a content
            // stream.
            map["user_image"] = userImage?.toString()
            map["state"] = state
            map["country"] = country
            map["language"] = language
            map["subscribed_for_offers"] = subscribedForOffers
            val data = Data.Builder().putAll(map).build()

            // With REPLACE, a second sign-up enqueued before the first runs takes its place.
            enqueueWork("CreateUserWorker", data, CreateUserWorker::class.java, androidx.work.ExistingWorkPolicy.REPLACE)
        }
    }

    /**
     * Every preference write below uses commit(), so each value is on disk before the next step,
     * and this suppresses the lint warning about that.
     */
    @SuppressLint("ApplySharedPref")
    override fun performWork(): ListenableWorker.Result {
        val email = inputData.getString("email")
        // It is set only if enqueue ran earlier in this same process, and otherwise it is null and
        // sent as such.
        val password = pendingPassword
        val firstName = inputData.getString("first_name")
        val lastName = inputData.getString("last_name")
        val userImage = inputData.getString("user_image")
        val state = inputData.getString("state")
        val country = inputData.getString("country")
        val language = inputData.getString("language")
        val subscribedForOffers = inputData.getBoolean("subscribed_for_offers", false)

        // No image path means no image is sent; decoding returns null for an image it cannot
        // decode.
        val resizedImage = if (userImage != null) {
            UpdateUserPhotoWorker.encodeBitmap(decodeImage(userImage))
        } else {
            null
        }

        // The tracker is fetched before the requests so the success path can record the creation
        // time and UID.
        val tracker: AnalyticsTracker = (ServiceLocator.get(applicationContext, TrackerProvider::class.java) as TrackerProvider).tracker()

        try {
            ApiClient.getInstance()
            // The call blocks this worker thread, and an IOException from it or from the login
            // lands in the catch at the end and gives a plain failure.
            val retrofitResponse = ApiClient.getService().createNewUser(CreateNewUserBody(
                    email,
                    password,
                    firstName,
                    lastName,
                    resizedImage,
                    state,
                    country,
                    language,
                    subscribedForOffers)).execute()

            if (retrofitResponse.isSuccessful()) {
                val userBackend = retrofitResponse.body() as UserBackend
                // Login uses the typed email, or the server's email when the input was null or
                // empty, and the same value is later saved as user_name.
                val emailOrName = if (TextUtils.isEmpty(email)) userBackend.email else email
                val userLoginRetrofitResponse = ApiClient.login(emailOrName, password)
                // If sign-up succeeded but login does not, nothing is stored and the method falls
                // through to a failure with no output data.
                if (userLoginRetrofitResponse.isSuccessful()) {

                    val userId = userBackend.id
                    // The same id keys the new_user_my_wines flag below, so id 42 gives
                    // new_user_my_wines42.
                    CoreApplication.getInstance().wineListPreferences.edit().putLong("userId", userId).commit()
                    ApiClient.setUser(userBackend)
                    val ctx: Context = CoreApplication.getInstance()
                    AnalysisInitializer().create(ctx)
                    app.defaults.UserHelper.syncUser(userBackend)
                    ApiClient.getInstance()
                    // Roles are requested for the current user id, and an unsuccessful reply is
                    // ignored, so sign-up still succeeds without saved roles.
                    val userRolesResponse = ApiClient.getService().getUserRoles(CoreApplication.getCurrentUserId()).execute()
                    if (userRolesResponse.isSuccessful()) {
                        UserHelper.saveUserRoles(userRolesResponse.body())
                    }

                    CoreApplication.getInstance().wineListPreferences.edit()
                            .putBoolean("profile_modified", true)
                            .putString("user_name", emailOrName)
                            .commit()

                    val userImage = userBackend.image
                    if (userImage != null) {
                        // Only the medium variation is kept as the logo, and with no variations or
                        // no medium one nothing is written here.
                        val mediumVariationUri = userImage.variations?.let { VintageHelper.getMediumVariationUri(it) }
                        if (mediumVariationUri != null) {
                            CoreApplication.getInstance().wineListPreferences.edit().putString("pref_key_logo", "$mediumVariationUri").commit()
                        }
                    }

                    val backgroundImage = userBackend.background_image
                    // A background equal to the fixed default location is not stored, so only a
                    // custom one is saved after ImageUrlHelper formats it.
                    if (backgroundImage != null && "//images.example/users/backgrounds/default_1.jpg" != backgroundImage.location) {
                        CoreApplication.getInstance().wineListPreferences.edit().putString("preference_profile_background", ImageUrlHelper.formatUrl(backgroundImage.location)).commit()
                    }
                    CoreApplication.getInstance().wineListPreferences.edit().putBoolean("new_user_my_wines" + userId, true).commit()

                    val userImage2 = userBackend.image
                    if (userImage2 != null) {
                        val mediumVariationUri = userImage2.variations?.let { VintageHelper.getMediumVariationUri(it) }
                        if (mediumVariationUri != null) {
                            CoreApplication.getInstance().wineListPreferences.edit().putString("pref_key_logo", "$mediumVariationUri").commit()
                        } else {
                            // In this second pass a missing medium variation removes
                            // pref_key_logo, so any earlier value is cleared; with no image at all
                            // the key is left as it is.
                            CoreApplication.getInstance().wineListPreferences.edit().remove("pref_key_logo").commit()
                        }
                    }

                    val backgroundImage2 = userBackend.background_image
                    if (backgroundImage2 != null && "//images.example/users/backgrounds/default_1.jpg" != backgroundImage2.location) {
                        CoreApplication.getInstance().wineListPreferences.edit().putString("preference_profile_background", ImageUrlHelper.formatUrl(backgroundImage2.location)).commit()
                    }
                    CoreApplication.getInstance().wineListPreferences.edit().putBoolean("new_user_my_wines" + userId, true).commit()

                    val loginResult = AccessToken.getCurrentAccessToken()
                    val facebookToken = if (loginResult != null) loginResult.token else null
                    val facebookId = CoreApplication.getInstance().wineListPreferences.getString("facebook_user_id", "")

                    // Facebook is linked only when a user id above 0 is set, the SDK holds an
                    // access token and facebook_user_id is non-empty; that preference defaults to
                    // an empty string, so a missing entry skips linking.
                    if (CoreApplication.getCurrentUserId() > 0 && !TextUtils.isEmpty(facebookToken) && !TextUtils.isEmpty(facebookId)) {
                        val restProvider = ServiceLocator.get(applicationContext, RestProvider::class.java) as RestProvider
                        FacebookConnectHelper.connectFacebookAndNotify(applicationContext.resources, restProvider.goRestInterface(), facebookId, facebookToken)
                    }

                    // Creation time is formatted in UTC with English month abbreviations, whatever
                    // the device locale and zone.
                    val s = SimpleDateFormat("yyyy-MMM-dd HH:mm:ss", Locale.US)
                    s.timeZone = TimeZone.getTimeZone("UTC")

                    // The escaped dollar makes the property key the literal text $created.
                    tracker.setPropertyObject(s.format(Date()), "\$created")
                    tracker.setPropertyObject(userId, "UID")

                    // This flag is set only on this full success path.
                    OnboardingHelper.isNewUser = true

                    return ListenableWorker.Result.Success()
                }
            } else {
                val errorResponse = AppUtils.parseErrorResponse(retrofitResponse.errorBody())
                // The server's message is used when the error body parses and has an error, and
                // otherwise the fixed SOMETHING_WENT_WRONG code is returned under output_error.
                val outputError: String = if (errorResponse == null || errorResponse.getError() == null) {
                    "SOMETHING_WENT_WRONG"
                } else {
                    errorResponse.getError().getMessage()
                }
                val map = HashMap<String, Any?>()
                map["output_error"] = outputError
                val outputData = Data.Builder().putAll(map).build()

                return ListenableWorker.Result.Failure(outputData)
            }
        } catch (e: IOException) {
        }

        // This is reached after an IOException or a failed login, and no output_error is set in
        // those cases.
        return ListenableWorker.Result.Failure()
    }

    /**
     * A string with no scheme or the file scheme is read as a plain file path; any other scheme,
     * such as content, goes through the content resolver with sampling, and an IOException there
     * gives null.
     */
    private fun decodeImage(image: String): Bitmap? {
        val uri = Uri.parse(image)
        if (uri.scheme == null || uri.scheme == "file") return BitmapFactory.decodeFile(uri.path)
        return try {
            ImageFileHelper.decodeSampledBitmap(applicationContext.contentResolver, uri)
        } catch (e: IOException) {
            null
        }
    }
}
