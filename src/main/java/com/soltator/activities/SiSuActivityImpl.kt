package com.soltator.activities

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.widget.FrameLayout
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import app.callbacks2.SiSuBackStackCallback
import app.viewmodels.SiSuViewModel
import com.soltator.fragments.sisu.CreatePasswordFragment
import com.soltator.fragments.sisu.EnterEmailFragment
import com.soltator.fragments.sisu.GuestUserSignupFragment
import com.soltator.fragments.sisu.GuestUserWarningFragment
import com.soltator.fragments.sisu.MagicLinkFragment
import com.soltator.fragments.sisu.MergeAccountsFragment
import com.soltator.fragments.sisu.UserLandingFragment
import com.soltator.fragments.sisu.UserSignInFragment
import com.soltator.fragments.sisu.UserSignupDetailsFragment
import com.soltator.helpers.AppHelpers
import com.soltator.helpers.GoogleSignInHelper
import com.soltator.helpers.HomeLauncherIntentBuilder
import com.soltator.helpers.Navigation
import com.soltator.views.designcomponents.CustomGenericBannerDialog
import com.soltator.workers.DownloadUserWineDataWorker
import soltator.web.app.R

/**
 * Sign in / sign up. The fragments share [siSuViewModel]; each step sets its methodState to the
 * next screen, which this activity puts on the back stack. A guest ("IS_ANONYMOUS_USER_SISU")
 * starts at the guest sign-up screen, everyone else at the landing screen with the sign-in
 * choices; a magic link ("NEXT_PAGE_DATA") opens its own step directly, a new link asked for
 * ("USER_EMAIL_DATA") for that address.
 */
open class SiSuActivityImpl : BaseActivity() {

    companion object {
        const val EXTRA_ANONYMOUS = "IS_ANONYMOUS_USER_SISU"
        const val EXTRA_NEXT_PAGE = "NEXT_PAGE_DATA"
        const val EXTRA_USER_EMAIL = "USER_EMAIL_DATA"
        const val SUPPORT_URL = "https://help.winehelp.example/"
    }

    val siSuViewModel: SiSuViewModel by viewModels()

    /** Runs on every back stack change, e.g. to colour the status bar for the screen shown. */
    open fun getStatusBarUpdater(): () -> Unit = {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val container = FrameLayout(this)
        container.id = R.id.fragment_container
        setContentView(container)

        siSuViewModel.isGuest = intent.getBooleanExtra(EXTRA_ANONYMOUS, false)
        supportFragmentManager.addOnBackStackChangedListener(SiSuBackStackCallback(getStatusBarUpdater()))
        siSuViewModel.methodState.observe(this) { destination -> destination?.let(::showStep) }
        // Every way in (password, social, new account, guest) ends in signInSuccess.
        siSuViewModel.signInSuccess.observe(this) { signedIn ->
            siSuViewModel.setLoading(false)
            if (signedIn == true) openHome()
        }
        // Failures that no field shows ("GOOGLE_SISU_FAILED", "NO_INTERNET", ...) as a banner.
        val showError = Observer<String?> { key ->
            siSuViewModel.setLoading(false)
            if (!key.isNullOrEmpty()) {
                CustomGenericBannerDialog(this, AppHelpers.getLocalizedErrorMessage(this, key), CustomGenericBannerDialog.BannerLevel.ERROR).show()
            }
        }
        siSuViewModel.messages.observe(this, showError)
        siSuViewModel.generalError.observe(this, showError)

        if (savedInstanceState == null) {
            val next = intent.getSerializableExtra(EXTRA_NEXT_PAGE) as? Navigation.Destination
            intent.getStringExtra(EXTRA_USER_EMAIL)?.let { email ->
                siSuViewModel.setValidatedEmail(email)
                siSuViewModel.requestPasswordReset()
            }
            when {
                next != null -> showStep(next)
                siSuViewModel.isGuest -> showFragment(GuestUserSignupFragment(), "GuestUserSignupFragment")
                else -> showFragment(UserLandingFragment(), "UserLandingFragment")
            }
        }
    }

    /** Shows the screen of a sign-in step on top of the current one. */
    fun showStep(destination: Navigation.Destination) {
        val fragment: Fragment = when (destination) {
            Navigation.Destination.EnterEmailFragment -> EnterEmailFragment()
            Navigation.Destination.UserSignInFragment -> UserSignInFragment()
            Navigation.Destination.CreatePasswordFragment -> CreatePasswordFragment()
            Navigation.Destination.UserSignupDetailsFragment -> UserSignupDetailsFragment()
            Navigation.Destination.MagicLinkFragment -> MagicLinkFragment()
            Navigation.Destination.MergeAccountsFragment -> MergeAccountsFragment()
            Navigation.Destination.GuestUserWarningFragment -> GuestUserWarningFragment()
        }
        val tag = fragment.javaClass.simpleName
        // The same step asked for twice stays one screen.
        if (supportFragmentManager.findFragmentById(R.id.fragment_container)?.javaClass == fragment.javaClass) {
            Log.d("SiSuActivity", "Already showing $tag")
            return
        }
        showFragment(fragment, tag)
    }

    private fun showFragment(fragment: Fragment, tag: String) {
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, fragment, tag)
            .addToBackStack(tag)
            .commit()
    }

    /**
     * The user is signed in: their wines are downloaded, as the splash screen's login flow does,
     * and the app starts over at home, without the sign-in screens.
     */
    private fun openHome() {
        DownloadUserWineDataWorker.enqueue(this)
        val deepLink = intent.data
        val home = HomeLauncherIntentBuilder(this).apply {
            setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            setFrom("SiSu")
            deepLink?.let(::setData)
        }.build()
        startActivity(home)
        finish()
    }

    /** The Google sign-in that the landing and sign-in screens start answers here. */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        GoogleSignInHelper.getInstance().onActivityResult(requestCode, resultCode, data)
    }

    /** Leaves the sign-in screen: back to the previous step, or out when it was the first. */
    fun exitLoginScreen() {
        if (supportFragmentManager.backStackEntryCount > 1) {
            supportFragmentManager.popBackStack()
        } else {
            finish()
        }
    }

    /** Opens the help centre in the browser. */
    fun openSupportLink() {
        val launcher = createCustomTabLauncher()
        launcher.url = SUPPORT_URL
        try {
            launcher.openInCustomTab()
        } catch (e: RuntimeException) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(SUPPORT_URL)))
        }
    }

    override fun onBackPressed() {
        if (supportFragmentManager.backStackEntryCount <= 1) {
            finish()
        } else {
            super.onBackPressed()
        }
    }
}
