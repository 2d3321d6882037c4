/*
 * Runs the sign-in and sign-up flow and holds its state and events, doing network work on the IO
 * dispatcher. Each entry point first records the chosen method in currentSiSuMethod and the email
 * in validatedUserEmail. These entry points are the email check, password sign-in, external
 * provider sign-in, unverified account creation and guest merge. Each then calls the REST
 * interface and reports the outcome through LiveData and single-fire events, using postValue
 * because it runs off the main thread. The companion helpers take the view model as an argument,
 * and startUserSignIn passes it on to CheckUserExistsCoroutine. onUserSignedIn and
 * trackLoginSuccess branch on currentSiSuMethod, so it must be set before either runs.
 */
package app.viewmodels

import android.content.SharedPreferences
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsTracker as Analytics
import app.api.AnalyticsTracker
import app.defaults.UserHelper
import app.helpers.AppUtils
import com.birbit.android.jobqueue.JobManager
import events.AnalyticsEvent
import app.market.MarketSettingsLoader
import androidx.work.WorkManager
import com.google.gson.JsonObject
import com.soltator.CoreApplication
import com.soltator.databasemanager.othermodels.UserVisibility
import com.soltator.helpers.Common
import com.soltator.helpers.FacebookConnectHelper
import com.soltator.helpers.ImageFileHelper
import com.soltator.helpers.Navigation
import com.soltator.helpers.OnboardingHelper
import com.soltator.helpers.PremiumBillingManager
import com.soltator.helpers.SingleLiveEvent
import com.soltator.helpers.SocialConnector
import com.soltator.models.Country
import com.soltator.models.InputFieldErrorModel
import com.soltator.restmanager.jsonModels.EmailValidityCheckModel
import com.soltator.restmanager.vivinomodels.UserBackend
import com.soltator.retrofit.ApiClient
import com.soltator.retrofit.SoltatorGoRestInterface
import com.soltator.startup.AnalysisInitializer
import com.soltator.views.designcomponents.ClickablePatternType
import com.soltator.views.designcomponents.ErrorMessageType
import com.soltator.workers.NewPasswordWorker
import com.squareup.picasso.Picasso
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.io.IOException

/**
 * workManager is not kept as a field; it is used only once, to build workInfos.
 */
class SiSuViewModel(
    private val mPrefs: SharedPreferences,
    internal val tracker: AnalyticsTracker,
    internal val api: SoltatorGoRestInterface,
    private val jobManager: JobManager,
    workManager: WorkManager,
    private val billingHelper: PremiumBillingManager,
) : SingleMessageViewModel() {
    /**
     * Gives code in the same module read access to the preferences that the companion helpers and
     * sign-in steps write.
     */
    internal val preferences: SharedPreferences get() = mPrefs
    val methodState = MutableLiveData<Navigation.Destination>()
    val validatedEmailState = MutableLiveData<String>()
    var profileImageUri: Uri? = null
    var externalUserId: String? = null
    var accessToken: String? = null
    /**
     * Reading this before any entry point assigns it throws, because it is lateinit;
     * getCurrentSiSuMethod checks isInitialized first and returns null in that case.
     */
    internal lateinit var currentSiSuMethod: Navigation.SocialProvider
    /**
     * Shared backing value for validatedEmail, getValidatedEmail and setValidatedEmail;
     * requestPasswordReset needs it to be non-null.
     */
    private var validatedUserEmail: String? = null
    var password: String? = null
    /**
     * handleEmailValidation sets this to true only when the response carries an error and the
     * email goes on to the user-exists check; every other branch sets it back to false.
     */
    var validationPending = false

    val countries = SingleLiveEvent<Country>()
    val emailError = SingleLiveEvent<InputFieldErrorModel>()
    val externalEmailError = SingleLiveEvent<InputFieldErrorModel>()
    val loginSuccess = SingleLiveEvent<Boolean>()
    val registerSuccess = SingleLiveEvent<Boolean>()
    val loadingState = SingleLiveEvent<Boolean>()
    val agreedToTerms = SingleLiveEvent<Boolean>()
    val passwordError = SingleLiveEvent<String>()
    /** Sign-in failures not tied to a field, as a message key ("NO_INTERNET", "SOMETHING_WENT_WRONG"). */
    val generalError = SingleLiveEvent<String>()
    val signInSuccess = SingleLiveEvent<Boolean>()
    val invalidCredentialsMessage = SingleLiveEvent<String>()
    val unverifiedUserCreated = SingleLiveEvent<Boolean>()
    val resetRequested = SingleLiveEvent<Boolean>()
    val nonExistingUser = SingleLiveEvent<Boolean>()
    val mergeRequired = SingleLiveEvent<Boolean>()
    /**
     * Starts at 0 and grows by one on each failed password sign-in; after three such failures it
     * reads 3.
     */
    val failedAttempts = SingleLiveEvent<Int>().apply { value = INITIAL_COUNT }
    /**
     * Unlike the single-fire events, this keeps its last value for new observers; setLoading posts
     * to it from any thread.
     */
    val loadingFlag = MutableLiveData<Boolean>()
    val mergeFailed = SingleLiveEvent<Boolean>()
    val mergeSucceeded = SingleLiveEvent<Boolean>()
    val guestSignInState = SingleLiveEvent<Boolean>()

    /**
     * Observes the state of all work queued with the "CreateUserWorker" tag.
     */
    val workInfos = workManager.getWorkInfosByTagLiveData("CreateUserWorker")

    /**
     * When true, the email validation events use the GUEST variants and signInWithPassword waits
     * for a token refresh before logging in.
     */
    var isGuest = false
    /**
     * mergeUsers does nothing while this is null or empty.
     */
    var guestToken: String? = null

    companion object {
        private const val INITIAL_COUNT = 0

        /**
         * Makes a blocking call through execute(), so it must run off the main thread. It asks for
         * the roles of the current user id, so the signed-in user has to be set on the client
         * first. A response that is not successful is dropped without saving anything.
         */
        internal fun refreshUserRoles(viewModel: SiSuViewModel) {
            val userRolesResponse =
                viewModel.api.getUserRoles(CoreApplication.getCurrentUserId()).execute()
            if (userRolesResponse.isSuccessful()) {
                UserHelper.saveUserRoles(userRolesResponse.body())
            }
        }

        /**
         * Sets the user on ApiClient before the analysis initializer, the user sync and the
         * billing refresh run.
         */
        internal fun onUserSignedIn(viewModel: SiSuViewModel, user: UserBackend) {
            ApiClient.setUser(user)
            AnalysisInitializer().create(CoreApplication.getInstance())
            app.defaults.UserHelper.syncUser(user)
            viewModel.billingHelper.onUserChanged()
            viewModel.billingHelper.refresh()
            // Of all the enum values, only the one that matches currentSiSuMethod gets trackScreen
            // and trackStop. For example, GOOGLE tracks SignInMethod.GOOGLE once and nothing else,
            // while UNVERIFIED tracks nothing.
            Analytics.SignInMethod.values().forEach { signInMethod ->
                when {
                    viewModel.currentSiSuMethod == Navigation.SocialProvider.EMAIL && signInMethod == Analytics.SignInMethod.EMAIL -> {
                        viewModel.tracker.trackScreen(signInMethod)
                        viewModel.tracker.trackStop(signInMethod)
                    }

                    viewModel.currentSiSuMethod == Navigation.SocialProvider.FACEBOOK && signInMethod == Analytics.SignInMethod.FACEBOOK -> {
                        viewModel.tracker.trackScreen(signInMethod)
                        viewModel.tracker.trackStop(signInMethod)
                    }

                    viewModel.currentSiSuMethod == Navigation.SocialProvider.GOOGLE && signInMethod == Analytics.SignInMethod.GOOGLE -> {
                        viewModel.tracker.trackScreen(signInMethod)
                        viewModel.tracker.trackStop(signInMethod)
                    }
                }
            }
            viewModel.tracker.setUserId(user.id)
            viewModel.mPrefs.edit().putBoolean("profile_modified", true).apply()

            // Clears any account_deleted flag so a new sign-in is not treated as a deleted
            // account.
            viewModel.mPrefs.edit().remove("account_deleted").apply()
        }

        /**
         * method defaults to EMAIL. A null email or errorSignature is passed on as "", while
         * errorMessage stays nullable.
         */
        internal fun startUserSignIn(
            viewModel: SiSuViewModel,
            email: String?,
            method: Navigation.SocialProvider = Navigation.SocialProvider.EMAIL,
            errorMessage: String? = null,
            errorSignature: String? = null,
        ) {
            val currentMethod = method
            viewModel.currentSiSuMethod = currentMethod
            viewModel.validatedUserEmail = email
            viewModel.viewModelScope.launch(Dispatchers.IO) {
                CheckUserExistsCoroutine(viewModel, email.orEmpty(), currentMethod, errorSignature.orEmpty(), errorMessage).run()
            }
        }
    }

    /**
     * Runs four steps in order: create an unregistered account, log in with its email and an empty
     * password, set its visibility to none, then sync the updated user. If any response is not
     * successful, or an IOException is thrown, unverifiedUserCreated gets false.
     */
    fun createUnverifiedUser() {
        currentSiSuMethod = Navigation.SocialProvider.UNVERIFIED
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val response = api.createUnregisteredUser(HashMap<String, Any>()).execute()
                if (response.isSuccessful()) {
                    val userBackend = response.body()!!
                    val validationResult = ApiClient.login(userBackend.email, "")
                    if (validationResult.isSuccessful()) {
                        val jsonObject = JsonObject()
                        jsonObject.addProperty("visibility", UserVisibility.none.toString())
                        val settingsResponse =
                            api.updateUserSettings(userBackend.id, jsonObject).execute()
                        if (settingsResponse.isSuccessful()) {
                            val updatedUser = settingsResponse.body()!!
                            app.defaults.UserHelper.syncUser(updatedUser)
                            ApiClient.setUser(updatedUser)
                            // Runs after ApiClient.setUser, because refreshUserRoles looks up the
                            // roles of the current user id.
                            refreshUserRoles(this@SiSuViewModel)
                            val userId = updatedUser.id
                            updatedUser.visibility = UserVisibility.none
                            mPrefs.edit().putLong("userId", userId).apply()
                            mPrefs.edit()
                                .putBoolean("profile_modified", false).apply()
                            // The key ends with the user id, so user 42 gets
                            // "new_user_my_wines42".
                            mPrefs.edit()
                                .putBoolean("new_user_my_wines" + userId, true).apply()
                            mPrefs.edit()
                                .putBoolean("IS_NEWS_BADGE_TO_BE_SHOWED_FOR_NEW_USER", true)
                                .apply()
                            AnalysisInitializer().create(CoreApplication.getInstance())
                            trackLoginSuccess()
                            OnboardingHelper.isNewUser = true
                            mPrefs.edit().putBoolean("GUEST_USER_SISU_REMINDER_PER_SESSION_SHOWN", true).apply()
                            // Posting true comes last, after every preference and the analytics
                            // step have been written.
                            unverifiedUserCreated.postValue(true)
                        } else {
                            unverifiedUserCreated.postValue(false)
                        }
                    } else {
                        unverifiedUserCreated.postValue(false)
                    }
                } else {
                    unverifiedUserCreated.postValue(false)
                }
            } catch (exception: IOException) {
                unverifiedUserCreated.postValue(false)
            }
        }
    }

    // Null until a sign-in method has been chosen.
    fun getCurrentSiSuMethod(): Navigation.SocialProvider? {
        return if (::currentSiSuMethod.isInitialized) currentSiSuMethod else null
    }

    /** Starts a Facebook login from the activity and signs in with its account when it succeeds. */
    fun signInWithFacebook(activity: androidx.activity.ComponentActivity) {
        val callbackManager = com.facebook.CallbackManager.Factory.create()
        val sdk = com.facebook.login.LoginManager.getInstance()
        sdk.registerCallback(callbackManager, object : com.facebook.FacebookCallback<com.facebook.login.LoginResult> {
            override fun onSuccess(result: com.facebook.login.LoginResult) = facebookLogin(result)
            override fun onCancel() = setLoading(false)
            override fun onError(error: com.facebook.FacebookException) {
                setLoading(false)
                postMessage("SOMETHING_WENT_WRONG")
            }
        })
        sdk.logInWithReadPermissions(activity, callbackManager, listOf("public_profile", "email"))
    }

    /** Signs in with the account of a finished Facebook login. */
    fun facebookLogin(loginResult: com.facebook.login.LoginResult) {
        val token = loginResult.accessToken
        signInWithExternal(Navigation.SocialProvider.FACEBOOK, token.userId, token.token, null)
    }

    /** The last email that passed validation, or null (getValidatedEmail() gives "" instead). */
    @set:JvmName("setValidatedEmailOrNull")
    @get:JvmName("validatedEmailOrNull")
    var validatedEmail: String?
        get() = validatedUserEmail
        set(value) {
            validatedUserEmail = value
        }

    /** Checks whether an account exists for the email and continues with sign-in or sign-up. */
    fun startUserSignIn(email: String?) = startUserSignIn(this, email)

    fun getValidatedEmail(): String {
        return validatedUserEmail ?: ""
    }

    var emptyString = ""

    /**
     * Reads CoreApplication.getCurrentUserId(), so it must run after the new user is stored. It
     * resets the following and invited counters to 0 before the analytics branch.
     */
    fun trackLoginSuccess() {
        val userId = CoreApplication.getCurrentUserId()
        tracker.setSessionId(userId)
        tracker.setUserId(CoreApplication.getCurrentUserId())
        MarketSettingsLoader.refresh()
        val analyticsEvent = AnalyticsEvent()
        jobManager.addJobInBackground(analyticsEvent)
        mPrefs.edit()
            .putInt("total_followings", INITIAL_COUNT)
            .putInt("total_invited", INITIAL_COUNT)
            .putBoolean("IS_NEWS_BADGE_TO_BE_SHOWED_FOR_NEW_USER", true)
            .apply()

        // A null method, which means none has been chosen yet, takes the else branch and is
        // tracked as EMAIL.
        when (getCurrentSiSuMethod()) {
            // Google and Facebook connect using the externalUserId and accessToken that
            // signInWithExternal stored.
            Navigation.SocialProvider.GOOGLE -> {
                tracker.trackStart(Analytics.SignInMethod.GOOGLE)
                SocialConnector().connectGoogle(externalUserId, accessToken)
            }

            Navigation.SocialProvider.FACEBOOK -> {
                tracker.trackStart(Analytics.SignInMethod.FACEBOOK)
                FacebookConnectHelper.connectFacebook(api, externalUserId, accessToken)
            }

            Navigation.SocialProvider.UNVERIFIED -> {
                tracker.trackStart(Analytics.SignInMethod.UNREGISTERED)
            }

            else -> {
                tracker.trackStart(Analytics.SignInMethod.EMAIL)
            }
        }
    }

    /**
     * Sends mergeData as 1 for true and 0 for false. On success it marks the merge choice as
     * confirmed and removes the stored guest token. Any exception posts mergeFailed, the same as a
     * failed response.
     */
    fun mergeUsers(mergeData: Boolean) {
        if (!guestToken.isNullOrEmpty()) {
            viewModelScope.launch(Dispatchers.IO) {
                try {
                    val mergeResponse =
                        api.mergeUser(guestToken, if (mergeData) 1 else 0)
                            .execute()
                    if (mergeResponse.isSuccessful()) {
                        mPrefs.edit().putBoolean("MERGE_POPUP_SELECTION_CONFIRMED", true).apply()
                        mPrefs.edit().remove("GUEST_USER_TOKEN").apply()
                        mergeSucceeded.postValue(true)
                    } else {
                        mergeFailed.postValue(true)
                    }
                } catch (exception: Exception) {
                    mergeFailed.postValue(true)
                }
            }
        }
    }

    /**
     * Checks the fields in a fixed order: suggestion, then warning, then error, then valid, then
     * the fallback. For example, a model with both a warning and an error set takes the warning
     * branch. The suggestion and warning branches stop loading and show a warning without calling
     * onValid. The error branch hands the email to the user-exists check together with the error.
     * The valid and fallback branches call onValid, but only the valid branch sends an analytics
     * event.
     */
    fun handleEmailValidation(
        model: EmailValidityCheckModel,
        email: String,
        errorSignature: String?,
        onValid: () -> Unit
    ) {
        if (model.suggestionModel != null) {
            setLoading(false)
            validatedUserEmail = email
            validationPending = false
            // The suggestion is posted as a clickable warning with ClickablePatternType.EMAIL,
            // unlike the plain warning in the next branch.
            emailError.postValue(
                InputFieldErrorModel(
                    ErrorMessageType.WARNING,
                    model.suggestionModel,
                    true,
                    ClickablePatternType.EMAIL
                )
            )
            tracker.trackEvent(
                if (isGuest) {
                    Analytics.AnalyticsEvent.GUEST_EMAIL_SCREEN_VALIDATION_RESPONSE
                } else {
                    Analytics.AnalyticsEvent.SISU_EMAIL_SCREEN_VALIDATION_RESPONSE
                },
                "status", "suggestion"
            )
        } else if (model.warning != null) {
            setLoading(false)
            validatedUserEmail = email
            validationPending = false
            emailError.postValue(InputFieldErrorModel(ErrorMessageType.WARNING, model.warning))
            tracker.trackEvent(
                if (isGuest) {
                    Analytics.AnalyticsEvent.GUEST_EMAIL_SCREEN_VALIDATION_RESPONSE
                } else {
                    Analytics.AnalyticsEvent.SISU_EMAIL_SCREEN_VALIDATION_RESPONSE
                },
                "status", "warning"
            )
        } else if (model.error != null) {
            setLoading(false)
            validationPending = true
            startUserSignIn(this, email, errorMessage = model.error, errorSignature = errorSignature)
        } else if (model.valid) {
            validatedUserEmail = email
            validationPending = false
            onValid()
            tracker.trackEvent(
                if (isGuest) {
                    Analytics.AnalyticsEvent.GUEST_EMAIL_SCREEN_VALIDATION_RESPONSE
                } else {
                    Analytics.AnalyticsEvent.SISU_EMAIL_SCREEN_VALIDATION_RESPONSE
                },
                "status", "valid"
            )
        } else {
            validatedUserEmail = email
            validationPending = false
            onValid()
        }
    }

    /**
     * Precondition: an email must have been recorded first, because the null assertion throws
     * otherwise.
     */
    fun requestPasswordReset() {
        NewPasswordWorker.enqueuePasswordReset(validatedUserEmail!!)
    }

    /**
     * Picasso's get() blocks while it loads the image, which is why this runs on the IO
     * dispatcher. The camera file is created only while profileImageUri is null, so later calls
     * write over the same file. Any failure is only logged.
     */
    fun saveProfileImage(profileImageUrl: String) {
        val uri = Uri.parse(profileImageUrl)
        viewModelScope.launch(Dispatchers.IO) {
            try {
                if (!TextUtils.isEmpty(uri.toString())) {
                    val bitmap = Picasso.get().load(uri).get()
                    if (profileImageUri == null) {
                        profileImageUri = Uri.parse(ImageFileHelper.createCameraFile().toString())
                    }
                    val path =
                        profileImageUri?.path?.let { File(it) }
                    ImageFileHelper.saveBitmap(bitmap, path)
                }
            } catch (e: Exception) {
                Log.e("t2", "error loading image")
            }
        }
    }

    fun setGuestMode() {
        isGuest = true
    }

    /**
     * Uses setValue, so it must be called on the main thread.
     */
    fun setMethodState(destination: Navigation.Destination) {
        methodState.value = destination
    }

    fun setLoading(isLoading: Boolean) {
        loadingFlag.postValue(isLoading)
    }

    /**
     * Does the same as the validatedEmail setter, but accepts only a non-null email.
     */
    fun setValidatedEmail(email: String) {
        validatedUserEmail = email
    }

    /**
     * Stores the external id and token that trackLoginSuccess later uses to connect the Google or
     * Facebook account. The email may be null, and a null is posted to validatedEmailState as
     * well.
     */
    fun signInWithExternal(
        method: Navigation.SocialProvider,
        externalUserId: String,
        accessToken: String,
        email: String?
    ) {
        this.externalUserId = externalUserId
        this.accessToken = accessToken
        this.validatedUserEmail = email
        validatedEmailState.postValue(email)
        currentSiSuMethod = method
        viewModelScope.launch(Dispatchers.IO) {
            SiSuSocialSignInCoroutine(this@SiSuViewModel, method, externalUserId, accessToken)
        }
    }

    /**
     * When isGuest is set, the token refresh is awaited before login starts. If the login succeeds
     * but getUser fails, signInSuccess gets false and the attempt counter goes up. If the login
     * itself fails, loading stops, the counter goes up and the error body decides which event
     * fires. An IOException posts false without changing the counter.
     */
    fun signInWithPassword(email: String, password: String) {
        validatedUserEmail = email
        this.password = password
        currentSiSuMethod = Navigation.SocialProvider.EMAIL
        viewModelScope.launch(Dispatchers.IO) {
            if (isGuest) {
                viewModelScope.async(Dispatchers.IO) { SiSuRefreshTokenCoroutine(this@SiSuViewModel) }.await()
            }
            try {
                val validationResult = ApiClient.login(email, password)
                if (validationResult.isSuccessful()) {
                    val userResponse = api.getUser(null).execute()
                    if (userResponse.isSuccessful()) {
                        val user = userResponse.body()
                        // A null body skips onUserSignedIn, but roles are still refreshed and
                        // success is still posted.
                        if (user != null) {
                            onUserSignedIn(this@SiSuViewModel, user)
                        }
                        refreshUserRoles(this@SiSuViewModel)
                        signInSuccess.postValue(true)
                    } else {
                        signInSuccess.postValue(false)
                        // failedAttempts is changed on the main thread because it is updated with
                        // setValue, and each failure adds exactly one.
                        withContext(Dispatchers.Main) { failedAttempts.value?.let { failedAttempts.value = it + 1 } }
                    }
                } else {
                    setLoading(false)
                    withContext(Dispatchers.Main) { failedAttempts.value?.let { failedAttempts.value = it + 1 } }
                    var isErrorHandled = false
                    val errorResponse = AppUtils.parseErrorResponse(validationResult.errorBody())
                    if (errorResponse != null && errorResponse.error != null) {
                        isErrorHandled = true
                        // "invalid_credentials" and "non_existing_user" each have their own event;
                        // any other code shows the server's message through messages.
                        when (errorResponse.error?.code) {
                            "invalid_credentials" ->
                                invalidCredentialsMessage.postValue(errorResponse.error?.message)

                            "non_existing_user" ->
                                nonExistingUser.postValue(true)

                            else ->
                                messages.postValue(errorResponse.error?.message)
                        }
                    }
                    // Runs only when the error body has no error object: a 504 status maps to
                    // "NO_INTERNET" and any other status to "SOMETHING_WENT_WRONG".
                    if (!isErrorHandled) {
                        if (validationResult.code() == 504) {
                            messages.postValue("NO_INTERNET")
                        } else {
                            messages.postValue("SOMETHING_WENT_WRONG")
                        }
                    }
                }
            } catch (exception: IOException) {
                signInSuccess.postValue(false)
            }
        }
    }
}
