/*
 * Signs a user in from a deep link that carries login_token and email query parameters, or sends
 * them back to the splash screen. handleMagicLinkIntent uses the link and any stored user to
 * choose between returning to splash, showing an account-switch dialog or calling
 * requestMagicLinkToken. The token exchange feeds MagicLinkTokenCallback, whose success path
 * fetches the user through UserFetchCallback. ProfileUpdateTask then runs, either directly or
 * after a LogoutTask whose two listener callbacks must both fire first. The callbacks share
 * pendingOAuth, savedOAuth and currentUser through the activity, and all four network callbacks
 * stop early once the activity is finishing.
 */
package app.callbacks2

import app.analytics.AnalyticsTracker.AnalyticsEvent
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import app.defaults.UserHelper
import com.soltator.activities.BaseActivity
import com.soltator.activities.SiSuActivity
import com.soltator.activities.SplashActivity
import com.soltator.dialogfragments.ChangeAccountDialogFragment
import com.soltator.helpers.FacebookLoginHelper
import com.soltator.helpers.LogoutTask
import com.soltator.helpers.Navigation
import com.soltator.restmanager.jsonModels.OAuth
import com.soltator.restmanager.vivinomodels.UserBackend
import com.soltator.retrofit.ApiClient
import com.soltator.retrofit.SoltatorGoRestInterface
import com.soltator.views.designcomponents.CustomGenericBottomSheetDialogFragment
import soltator.web.app.R

open class MagicLinkActivity2 : BaseActivity(), LogoutTask.LogoutListener {

    @JvmField var reminderFlow = false
    var email: String? = null
    /**
     * Lateinit: it must be assigned before requestMagicLinkToken runs, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var restInterface: SoltatorGoRestInterface
    @JvmField var currentUser: UserBackend? = null
    /**
     * Tokens that ApiClient held before a switch-account exchange replaced them. Set only when
     * isFromLogin is true, and put back into ApiClient once the user fetch ends.
     */
    var pendingOAuth: OAuth? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_magic_link)
        handleMagicLinkIntent(intent)
    }


    /**
     * Sends the one-time login token with grant type one_time_token. The answer arrives
     * asynchronously in MagicLinkTokenCallback, which carries isFromLogin to choose the
     * account-switch path.
     */
    fun requestMagicLinkToken(loginToken: String, reminderFlow: Boolean, isFromLogin: Boolean) {
        this.reminderFlow = reminderFlow
        val grantType = "one_time_token"

        val call = restInterface.requestOAuthTokenMagicLink(
            grantType,
            loginToken,
            "YOUR_CLIENT_ID",
            "YOUR_CLIENT_SECRET"
        )

        call.enqueue(MagicLinkTokenCallback(isFromLogin))
    }

    fun handleMagicLinkIntent(intent: Intent?) {
        // get the token and email from the intent
        if (intent != null) {
            val intentUri = intent.data

            // An intent without a data URI runs no branch at all, so the screen stays open.
            if (intentUri != null) {
                val loginToken = intentUri.getQueryParameter("login_token") ?: ""
                val email = intentUri.getQueryParameter("email") ?: ""
                val isReminder = "reminder".equals(intentUri.getQueryParameter("flow"), ignoreCase = true)

                // A missing or empty token or email ends the flow at splash.
                if (android.text.TextUtils.isEmpty(loginToken) || android.text.TextUtils.isEmpty(email)) {
                    returnToSplash()
                } else {
                    this.email = email

                    val currentUser = UserHelper.loadCurrentUser()

                    if (currentUser != null) {
                        // If currently logged in, we should check if the current logged in user is the same as email in deep link.
                        val profileModified = preferences.getBoolean("profile_modified", false)

                        // With a stored user, the link is acted on only if the profile_modified
                        // preference is true; otherwise the user goes straight to splash.
                        if (profileModified) {
                            val savedEmail = ApiClient.getUserEmail()
                            // email is known to be non-empty here. An empty saved email skips the
                            // comparison and exchanges the token as a fresh sign-in, and emails
                            // that differ only in letter case count as the same account.
                            if (!android.text.TextUtils.isEmpty(email) && !android.text.TextUtils.isEmpty(savedEmail)) {
                                // if the email is the same we should go to splash
                                if (email.equals(savedEmail, ignoreCase = true)) {
                                    returnToSplash()
                                } else {
                                    // ask the user whether to switch to the account from the link
                                    val changeAccountDialog = ChangeAccountDialogFragment()
                                    val args = Bundle()
                                    args.putString("OLD_EMAIL_KEY", savedEmail)
                                    args.putString("NEW_EMAIL_KEY", email)
                                    changeAccountDialog.arguments = args
                                    // The token and reminder flag go to ChangeAccountListener, and
                                    // no token request is made here for this case.
                                    changeAccountDialog.listener =
                                        ChangeAccountListener(this, loginToken, isReminder)
                                    changeAccountDialog.show(supportFragmentManager, "ChangeAccountDialogFragment")
                                    tracker.trackEvent(AnalyticsEvent.SISU_CHANGE_ACCOUNT_POPUP)
                                }
                            } else {
                                requestMagicLinkToken(loginToken, isReminder, false)
                            }
                        } else {
                            returnToSplash()
                        }
                    } else {
                        // request a login
                        requestMagicLinkToken(loginToken, isReminder, false)
                    }
                }
            }
        } else {
            returnToSplash()
        }
    }

    /** The sign-in error was acknowledged: the user starts over from the splash screen. */
    fun onDialogDismissed() = returnToSplash()

    fun returnToSplash() {
        startActivity(Intent(this, SplashActivity::class.java))
        // Finishing right after starting splash keeps back navigation from returning to this
        // screen.
        supportFinishAfterTransition()
    }

    /**
     * A link delivered to the running instance is handled the same way as in onCreate.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleMagicLinkIntent(intent)
    }

    companion object {
        /**
         * The OK button has an empty handler, so it only closes the dialog. Dismissal finishes the
         * activity without opening splash, unlike returnToSplash.
         */
        fun showLoginErrorDialog(activity: MagicLinkActivity2) {
            val errorDialog = AlertDialog.Builder(activity)
            errorDialog.setTitle(R.string.oops_error)
            errorDialog.setMessage(R.string.please_make_sure_you_are_online)
            errorDialog.setPositiveButton(android.R.string.ok, DialogInterface.OnClickListener { _, _ -> }).setOnDismissListener(
                DialogInterface.OnDismissListener {
                    activity.finish()
                }
            )
            errorDialog.show()
        }
    }
    /**
     * Tokens from the new link's exchange, kept while LogoutTask runs with the previous tokens
     * restored in ApiClient.
     */
    @JvmField var savedOAuth: OAuth? = null

    override fun onLogoutStarted() {
        // Turns off Google credential auto sign-in, then marks this half as done.
        // ProfileUpdateTask(this, true) starts from whichever of the two logout callbacks comes
        // second, so if each fires once, the task starts once.
        val googleApiClient = com.google.android.gms.auth.api.credentials.Credentials.getClient(this, com.google.android.gms.auth.api.credentials.CredentialsOptions.DEFAULT)

        com.google.android.gms.common.internal.PendingResultUtil.toVoidTask(
            com.google.android.gms.auth.api.Auth.CredentialsApi.disableAutoSignIn(googleApiClient.asGoogleApiClient())
        )
        signInReady = true
        if (loadReady) {
            ProfileUpdateTask(this, true).execute()
        }
    }

    /**
     * Readiness flags, set by onLogoutStarted and onLogoutFinished respectively.
     */
    var signInReady = false
    var loadReady = false

    override fun onLogoutFinished() {
        // A finishing activity returns before setting loadReady, so the profile update never
        // starts from this path.
        if (this.isFinishing) {
            return
        }

        val facebookLoginHelper = FacebookLoginHelper()
        FacebookLoginHelper.clearFacebookPreferences(preferences)

        loadReady = true
        if (signInReady) {
            ProfileUpdateTask(this, true).execute()
        }
    }

    inner class MagicLinkTokenCallback(private val isFromLogin: Boolean) : retrofit2.Callback<OAuth> {
        override fun onResponse(call: retrofit2.Call<OAuth>, response: retrofit2.Response<OAuth>) {
            if (this@MagicLinkActivity2.isFinishing) {
                return
            }

            if (response.isSuccessful()) {
                val oAuth = response.body()
                // The old session's tokens are copied before setOAuth replaces them with the
                // link's tokens, so UserFetchCallback can put them back.
                if (isFromLogin) {
                    pendingOAuth = OAuth(
                        ApiClient.oAuth.getAccessToken(),
                        ApiClient.oAuth.getRefreshToken(),
                        ApiClient.oAuth.getExpires()
                    )
                }
                // getUser is enqueued only after setOAuth, and the new tokens are also handed to
                // UserFetchCallback.
                ApiClient.setOAuth(oAuth)

                // Make a call to get the user information from server
                restInterface.getUser(null).enqueue(UserFetchCallback(oAuth))
            } else {
                // Display error
                val magicLinkExpiredBottomSheetDesign = CustomGenericBottomSheetDialogFragment.newInstance(
                    getString(R.string.login_link_expired),
                    getString(R.string.link_expired_message),
                    null,
                    getString(R.string.request_link),
                    null
                )
                // A response that isn't successful shows the expired-link sheet. Its main button
                // opens SiSuActivity at MagicLinkFragment with the stored email and closes this
                // screen, while its other two actions do nothing.
                class MagicLinkExpiredHelper : CustomGenericBottomSheetDialogFragment.IHelper {
                    override fun onCtaClick() {
                        tracker.trackEvent(AnalyticsEvent.SISU_MAGIC_LINK_GET_NEW_LINK)
                        val intent = Intent(this@MagicLinkActivity2, SiSuActivity::class.java)
                        intent.putExtra("NEXT_PAGE_DATA", Navigation.Destination.MagicLinkFragment)
                        intent.putExtra("USER_EMAIL_DATA", email)
                        this@MagicLinkActivity2.startActivity(intent)
                        this@MagicLinkActivity2.supportFinishAfterTransition()
                    }

                    override fun onUnderlinedCtaClick() {
                    }

                    override fun onDismissed() {
                    }
                }
                magicLinkExpiredBottomSheetDesign.setListener(MagicLinkExpiredHelper())
                magicLinkExpiredBottomSheetDesign.show(supportFragmentManager, CustomGenericBottomSheetDialogFragment.TAG)
                tracker.trackEvent(AnalyticsEvent.SISU_MAGIC_LINK_EXPIRED)
            }
        }

        /**
         * When no response arrives at all, the offline error dialog is shown.
         */
        override fun onFailure(call: retrofit2.Call<OAuth>, t: Throwable) {
            if (this@MagicLinkActivity2.isFinishing) {
                return
            }
            showLoginErrorDialog(this@MagicLinkActivity2)
        }

        inner class UserFetchCallback(private val oauth: OAuth?) : retrofit2.Callback<UserBackend> {
            override fun onResponse(call: retrofit2.Call<UserBackend>, response: retrofit2.Response<UserBackend>) {
                if (this@MagicLinkActivity2.isFinishing) {
                    return
                }

                if (response.isSuccessful()) {
                    val user = response.body()
                    currentUser = user

                    // On the switch-account path, savedOAuth keeps the new tokens, ApiClient gets
                    // the previous ones back, and LogoutTask runs with this activity as its
                    // LogoutListener.
                    if (isFromLogin) {
                        savedOAuth = oauth
                        ApiClient.setOAuth(pendingOAuth)
                        val logoutTask = LogoutTask(restInterface, preferences, this@MagicLinkActivity2)
                        logoutTask.execute()
                    } else {
                        // A plain sign-in goes straight to ProfileUpdateTask with false.
                        ProfileUpdateTask(this@MagicLinkActivity2, false).execute()
                    }
                } else {
                    // A failed fetch restores the previous tokens in ApiClient before the error
                    // dialog is shown.
                    if (isFromLogin) {
                        ApiClient.setOAuth(pendingOAuth)
                    }
                    showLoginErrorDialog(this@MagicLinkActivity2)
                }
            }

            override fun onFailure(call: retrofit2.Call<UserBackend>, t: Throwable) {
                if (this@MagicLinkActivity2.isFinishing) {
                    return
                }
                showLoginErrorDialog(this@MagicLinkActivity2)
            }
        }
    }
}
