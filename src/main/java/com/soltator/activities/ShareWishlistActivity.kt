/*
 * Lets the user share a link to their wishlist by email, Facebook and Twitter, each chosen with a
 * check box. onCreate restores each box from stored sharing flags and the current login state,
 * starts the request for the share link, and wires the boxes to onClick. When a box is ticked
 * without a usable session, onClick starts a Facebook token refresh or login, or a Twitter
 * authorization. The Done menu action sends the typed comment, or a default message, with shareUrl
 * to every ticked channel, then closes the screen unless the Facebook share dialog was shown.
 * Results from login and from that dialog come back through onActivityResult.
 */
package com.soltator.activities

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import com.android.billingclient.api.h_2
import com.facebook.AccessToken
import com.facebook.login.LoginManager
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.widget.ShareDialog
import com.soltator.CoreApplication
import com.soltator.dialogfragments.NotificationDialogFragment
import com.soltator.helpers.Common
import com.soltator.helpers.FacebookLoginHelper
import com.soltator.helpers.FacebookTokenRefreshCallback
import com.soltator.helpers.ImageUrlHelper
import com.soltator.helpers.LoginHelper
import com.soltator.views.PicassoHelper
import com.soltator.views.ViewUtils
import com.squareup.picasso.Picasso
import app.network.NetworkUtils
import app.callbacks2.WishlistShareCallback
import com.twitter.sdk.android.core.identity.TwitterAuthClient
import java.util.Arrays
import soltator.web.app.R

class ShareWishlistActivity : BaseFragmentActivity(), View.OnClickListener {

    /**
     * Created only when the Twitter box is ticked without a stored username or session; stays null
     * otherwise, hence the safe call in onActivityResult.
     */
    var twitterLoginHandler: TwitterAuthClient? = null
    val facebookSession: FacebookLoginHelper = FacebookLoginHelper()

    /**
     * Filled from CoreApplication.getCurrentUserId() in onCreate and sent as the id for the
     * share-link request.
     */
    var wishlistId: Long = 0
    lateinit var progressBar: ProgressBar
    lateinit var commentsField: EditText
    /**
     * Read by all three share paths on Done; it starts empty, so a Done tap before it is assigned
     * shares an empty link.
     */
    @JvmField var shareUrl = ""
    /**
     * Set only when the Facebook share dialog is shown; while true, Done leaves the screen open so
     * the dialog's result can arrive.
     */
    var shareLaunched = false
    lateinit var emailCheckBox: CheckBox
    lateinit var facebookCheckBox: CheckBox
    lateinit var twitterCheckBox: CheckBox
    lateinit var userTypeImage: ImageView

    /**
     * Adds the slide-out exit animation to every way this screen closes through finish().
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.steady_animation, R.anim.out_from_bottom)
    }

    /**
     * Ticks the box and stores true, then updateFacebookSharing checks the token again, so without
     * a current token both are reset to false.
     */
    fun enableFacebookSharing() {
        facebookCheckBox.isChecked = true
        preferences.edit().putBoolean("fb_sharing_button", true).apply()
        updateFacebookSharing()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        // A result with request code 64207 closes the screen at once and is not passed to the
        // Twitter or Facebook handlers or to super.
        if (requestCode == 64207) {
            supportFinishAfterTransition()
            return
        }

        // Forwards every other result to Twitter authorization and the Facebook callback manager,
        // which need it to finish a login started from onClick.
        twitterLoginHandler?.onActivityResult(requestCode, resultCode, data)
        facebookSession.callbackManager?.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * The click has already toggled the box, so isChecked is the state the user just chose;
     * offline, every box is forced back to unchecked with a message.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.checkBox_email -> {
                if (NetworkUtils.isNetworkAvailable()) {
                    if (emailCheckBox.isChecked) {
                        h_2.d(preferences, "mail_sharing_button", true)
                    } else {
                        h_2.d(preferences, "mail_sharing_button", false)
                    }
                } else {
                    emailCheckBox.isChecked = false
                    showMessage(getString(R.string.no_internet_connection))
                }
            }
            R.id.checkBox_fb -> {
                if (NetworkUtils.isNetworkAvailable()) {
                    if (facebookCheckBox.isChecked) {
                        preferences.getBoolean("profile_modified", false)
                        val accessToken = AccessToken.getCurrentAccessToken()

                        // A missing token or one with an empty string counts as not logged in, and
                        // the box stays unchecked until login completes.
                        if (accessToken == null || TextUtils.isEmpty(accessToken.token)) {
                            facebookCheckBox.isChecked = false
                            h_2.d(preferences, "fb_sharing_button", false)
                            // A session token held by facebookSession leads to an async refresh of
                            // the current token; without one, a fresh login asks for the read
                            // permissions in Common.FACEBOOK_READ_PERMISSIONS.
                            if (facebookSession.accessToken != null) {
                                val refreshAccessTokenCallback = FacebookTokenRefreshCallback(facebookSession, this)
                                AccessToken.refreshCurrentAccessTokenAsync(refreshAccessTokenCallback)
                            } else {
                                LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList(*Common.FACEBOOK_READ_PERMISSIONS))
                            }
                        } else {
                            // With a valid token, updateFacebookSharing stores the flag as true.
                            facebookCheckBox.isChecked = true
                            updateFacebookSharing()
                        }
                    } else {
                        h_2.d(preferences, "fb_sharing_button", false)
                    }
                } else {
                    showMessage(getString(R.string.no_internet_connection))
                    facebookCheckBox.isChecked = false
                }
            }
            R.id.checkBox_twitter -> {
                if (NetworkUtils.isNetworkAvailable()) {
                    if (twitterCheckBox.isChecked) {
                        val twitterUsername = preferences.getString("twitter_user_name", "")
                        // Both a stored Twitter username and a live session are needed; either
                        // missing means the box is unticked and authorization starts instead.
                        if (TextUtils.isEmpty(twitterUsername) || !LoginHelper.hasTwitterSession()) {
                            twitterCheckBox.isChecked = false
                            preferences.edit().putBoolean("twitter_sharing_button", false).apply()
                            twitterLoginHandler = TwitterAuthClient()
                            // PremiumStoriesEvent(this) receives the authorization outcome.
                            twitterLoginHandler?.authorize(this, PremiumStoriesEvent(this))
                        } else {
                            updateTwitterSharing()
                        }
                    } else {
                        h_2.d(preferences, "twitter_sharing_button", false)
                    }
                } else {
                    showMessage(getString(R.string.no_internet_connection))
                    twitterCheckBox.isChecked = false
                }
            }
            else -> {}
        }
    }

    /**
     * Order matters: the lateinit views must be found before any listener or update method touches
     * them, and the share-link request is sent before the social boxes are set up.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.share_wishlist_activity)

        // The wishlist id used for the share link is the current user's id.
        wishlistId = CoreApplication.getCurrentUserId()
        facebookSession.login(this)

        progressBar = findViewById(R.id.progressBar1)
        commentsField = findViewById(R.id.edtComments)
        // Touching the comment field shows the cursor and focuses it; returning false lets the
        // EditText still handle the touch.
        commentsField.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                commentsField.isCursorVisible = true
                commentsField.requestFocus()
                return false
            }
        })

        val profilePic = findViewById<View>(R.id.profilepic) as ImageView
        profilePic.setImageDrawable(PicassoHelper.getUserPlaceholderImage())
        preferences.getString("pref_key_logo", "")
        var logo = preferences.getString("pref_key_logo", "")

        // The stored logo is resolved only when non-empty, and it is loaded only if the resolved
        // URL is non-empty too, so the placeholder stays otherwise.
        if (!TextUtils.isEmpty(logo)) {
            logo = ImageUrlHelper.resolveUrl(logo)
        }
        if (!TextUtils.isEmpty(logo)) {
            val requestCreator = Picasso.get().load(logo)
            requestCreator.fit()
            requestCreator.centerCrop()
            requestCreator.placeholder(PicassoHelper.getUserPlaceholderImage())
            requestCreator.transform(PicassoHelper.profileImageTransformation)
            requestCreator.into(profilePic, null)
        }

        userTypeImage = findViewById(R.id.imgUserType)
        try {
            // The featured badge is shown only when pref_key_featured is true; any failure while
            // setting it is logged and ignored.
            if (preferences.getBoolean("pref_key_featured", false)) {
                userTypeImage.visibility = View.VISIBLE
                userTypeImage.setBackgroundResource(R.drawable.badge_small_featured)
            }
        } catch (e: Exception) {
            Log.e("ShareWishlistActivity", "Exception: ", e)
        }

        emailCheckBox = findViewById(R.id.checkBox_email)
        // Offline, the email box is disabled and left in its default state; onResume enables it
        // again once online.
        if (NetworkUtils.isNetworkAvailable()) {
            emailCheckBox.isEnabled = true
            if (preferences.getBoolean("mail_sharing_button", false)) {
                emailCheckBox.isChecked = true
            } else {
                emailCheckBox.isChecked = false
            }
        } else {
            emailCheckBox.isEnabled = false
        }
        emailCheckBox.setOnClickListener(this)

        // The progress bar is shown while WishlistShareCallback handles the share-link response.
        progressBar.visibility = View.VISIBLE
        apiService.getWishlistShareLink(wishlistId).enqueue(WishlistShareCallback(this))

        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        ViewUtils.setActionBarTypeface(this)

        facebookCheckBox = findViewById(R.id.checkBox_fb)
        twitterCheckBox = findViewById(R.id.checkBox_twitter)

        if (NetworkUtils.isNetworkAvailable()) {
            facebookCheckBox.isEnabled = true
            twitterCheckBox.isEnabled = true
            // The Facebook box is restored from fb_sharing_button only when a non-empty current
            // token exists; otherwise it is unticked and false goes to h_2.d.
            if (AccessToken.getCurrentAccessToken() == null || TextUtils.isEmpty(AccessToken.getCurrentAccessToken()!!.token)) {
                facebookCheckBox.isChecked = false
                h_2.d(preferences, "fb_sharing_button", false)
            } else {
                facebookCheckBox.isChecked = preferences.getBoolean("fb_sharing_button", false)
                if (preferences.getBoolean("fb_sharing_button", false)) {
                    updateFacebookSharing()
                }
            }

            val twitterUsername = preferences.getString("twitter_user_name", "")
            // The same username-and-session test as in onClick decides whether the Twitter box may
            // be restored from twitter_sharing_button.
            if (TextUtils.isEmpty(twitterUsername) || !LoginHelper.hasTwitterSession()) {
                twitterCheckBox.isChecked = false
                h_2.d(preferences, "twitter_sharing_button", false)
            } else {
                twitterCheckBox.isChecked = preferences.getBoolean("twitter_sharing_button", false)
                if (preferences.getBoolean("twitter_sharing_button", false)) {
                    updateTwitterSharing()
                }
            }
            // Facebook and Twitter listeners are attached here when online at creation, else in
            // onResume once back online.
            facebookCheckBox.setOnClickListener(this)
            twitterCheckBox.setOnClickListener(this)
        } else {
            facebookCheckBox.isEnabled = false
            twitterCheckBox.isEnabled = false
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.share_wishlist, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {

            // With no box ticked, a notification dialog asks whom to share with; otherwise each
            // ticked channel is sent in the order Facebook, Twitter, email.
            R.id.action_done -> {
                if (NetworkUtils.isNetworkAvailable()) {
                    if (!emailCheckBox.isChecked && !facebookCheckBox.isChecked && !twitterCheckBox.isChecked) {
                        val supportFragmentManager = supportFragmentManager
                        val transaction = supportFragmentManager.beginTransaction()
                        // Any dialog already shown under the same tag is removed in the same
                        // transaction, so repeated taps leave only one on screen.
                        val prev = supportFragmentManager.findFragmentByTag("notificationDialog")

                        if (prev != null) {
                            transaction.remove(prev)
                        }
                        transaction.addToBackStack(null)

                        val newFragment = NotificationDialogFragment.newInstance(NOTIFICATION_DIALOG_TYPE,
                                getString(R.string.whoToShareTo),
                                getString(R.string.youCanShareViaFbTwitterGooglePlusEmail))
                        newFragment.show(transaction, "notificationDialog")

                    } else {
                        var shareMessage: String

                        if (facebookCheckBox != null && facebookCheckBox.isChecked) {

                            // Trimming drops leading and trailing characters at or below a space,
                            // for example "  hi\n" becomes "hi"; an empty result falls back to the
                            // default message.
                            shareMessage = commentsField.text.toString().trim { it <= ' ' }
                            if (TextUtils.isEmpty(shareMessage)) {
                                shareMessage = resources.getString(R.string.shareWishListDefaultMessage)
                            }

                            val accessToken = AccessToken.getCurrentAccessToken()
                            // The Facebook share dialog opens only with a valid token; a ticked
                            // box without one shares nothing and does not keep the screen open.
                            if (accessToken != null && !TextUtils.isEmpty(accessToken.token)) {
                                shareLaunched = true

                                val content = ShareLinkContent.Builder()
                                        .setContentUrl(Uri.parse(shareUrl))
                                        .setQuote(shareMessage)
                                        .build()
                                ShareDialog(this).show(content)
                            }
                        }

                        // A ticked Twitter box is used only while a Twitter session exists at the
                        // moment of sharing.
                        if (twitterCheckBox != null && twitterCheckBox.isChecked && LoginHelper.hasTwitterSession()) {

                            shareMessage = commentsField.text.toString().trim { it <= ' ' }

                            if (TextUtils.isEmpty(shareMessage)) {
                                shareMessage = resources.getString(R.string.shareWishListDefaultMessage)
                            }

                            // The message is passed with a space to h_2.c and the share URL is
                            // appended to the result.
                            shareMessage = h_2.c(shareMessage, " ").append(shareUrl).toString()

                            if (LoginHelper.hasTwitterSession()) {
                                // Tweets are cut to 140 characters, keeping the link whole
                                val shareMessageTwitter = if (shareMessage.length > 140) {
                                    // Example: a 200-character message with a 30-character URL
                                    // keeps the first 140 - 30 - 3 - 1 = 106 characters, then "...
                                    // " and the URL, giving exactly 140.
                                    shareMessage.substring(0, 140 - shareUrl.length - 3 - 1) + "... " + shareUrl
                                } else {
                                    shareMessage
                                }
                                val twitterApiClient = com.twitter.sdk.android.core.TwitterCore.getInstance().apiClient
                                val statusesService = twitterApiClient.statusesService
                                statusesService.update(shareMessageTwitter, null, false, null, null, null, false, false, null).enqueue(kotlin.jvm.internal.p_2() as retrofit2.Callback<com.twitter.sdk.android.core.models.o_2>)
                            }
                        }

                        // The keyboard is hidden before the email chooser opens; a failure here is
                        // logged and does not stop the sharing.
                        try {
                            Common.hideKeyboard(applicationContext, commentsField)
                        } catch (e: Exception) {
                            Log.e("ShareWishlistActivity", "Exception: ", e)
                        }

                        // Email text is the message, then a space and a line break given to h_2.c,
                        // then the share URL; the chooser is titled with R.string.send_mail.
                        if (emailCheckBox != null && emailCheckBox.isChecked) {
                            shareMessage = commentsField.text.toString().trim { it <= ' ' }
                            if (TextUtils.isEmpty(shareMessage)) {
                                shareMessage = resources.getString(R.string.shareWishListDefaultMessage)
                            }
                            shareMessage = h_2.c(shareMessage, " \n").append(shareUrl).toString()
                            val shareIntent = Intent(android.content.Intent.ACTION_SEND)
                            shareIntent.type = "plain/text"
                            shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.shareWishListDefaultMessageSubject))
                            shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareMessage)
                            startActivity(Intent.createChooser(shareIntent, getString(R.string.send_mail)))
                        }

                        // Unless the Facebook dialog opened, the screen closes right after
                        // starting the Twitter request and the email chooser.
                        if (!shareLaunched) {
                            supportFinishAfterTransition()
                        }
                    }
                } else {
                    showMessage(getString(R.string.no_internet_connection))
                }
                return true
            }
            android.R.id.home -> {
                finish()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    /**
     * Each resume hides the soft keyboard and, when online, re-enables the boxes that onCreate
     * left disabled while offline; it never disables them.
     */
    override fun onResume() {
        super.onResume()
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)

        if (NetworkUtils.isNetworkAvailable() && emailCheckBox != null) {
            emailCheckBox.isEnabled = true
        }

        if (NetworkUtils.isNetworkAvailable() && facebookCheckBox != null && twitterCheckBox != null) {
            facebookCheckBox.isEnabled = true
            twitterCheckBox.isEnabled = true
            facebookCheckBox.setOnClickListener(this)
            twitterCheckBox.setOnClickListener(this)
        }
    }

    /**
     * Writes true only with a non-empty current Facebook token; otherwise it unticks the box and
     * writes false.
     */
    fun updateFacebookSharing() {
        if (AccessToken.getCurrentAccessToken() == null || TextUtils.isEmpty(AccessToken.getCurrentAccessToken()!!.token)) {
            facebookCheckBox.isChecked = false
            h_2.d(preferences, "fb_sharing_button", false)
        } else {
            h_2.d(preferences, "fb_sharing_button", true)
        }
    }

    /**
     * Checks only the stored Twitter username, not the session, before writing true; with no
     * username it unticks the box.
     */
    fun updateTwitterSharing() {
        if (TextUtils.isEmpty(preferences.getString("twitter_user_name", ""))) {
            twitterCheckBox.isChecked = false
            h_2.d(preferences, "twitter_sharing_button", false)
        } else {
            h_2.d(preferences, "twitter_sharing_button", true)
        }
    }

    companion object {
        /**
         * Dialog type passed to NotificationDialogFragment for the "who to share to" prompt.
         */
        const val NOTIFICATION_DIALOG_TYPE = 0
    }

}
