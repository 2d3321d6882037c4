/*
 * Routes the profile screen's incoming deep links and otherwise hosts one profile fragment for a
 * user id or SEO name. onCreate matches the data URI path against purchase-order, edit, review,
 * activity and user patterns; most matches start another activity and finish without inflating a
 * layout. Paths that reach no redirect fall through to the intent extras, which pick the
 * fragment's user. The options menu offers report, block and unblock for other users, and
 * prepare-time visibility comes from the cached UserRelationship row. Unblocking goes through the
 * shared UserRelationViewModel, whose LiveData result triggers a toast and a recreate.
 */
package com.soltator.profile

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.app.ActionBar
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.commit
import androidx.lifecycle.ViewModelProvider

import callbacks.BlockUserDialogListener
import callbacks.UnblockFailureListener
import callbacks.UserInfoCallback
import database.DatabaseHelper
import reporting.ErrorReporter
import com.soltator.retrofit.ApiClient
import app.viewmodels.ReviewCallback
import app.viewmodels.UnblockUserCallback
import app.viewmodels.UserRelationViewModel

import com.soltator.CoreApplication
import com.soltator.activities.BaseFragmentActivity
import com.soltator.activities.CommentFeedActivity
import com.soltator.activities.MyWinesActivity
import com.soltator.activities.RankActivity
import com.soltator.activities.RatedWinesActivity
import com.soltator.activities.SiSuActivity
import com.soltator.activities.WishListedWinesActivity
import com.soltator.databasemanager.othermodels.UGCReportObjectType
import com.soltator.databasemanager.vivinomodels.Review
import com.soltator.databasemanager.vivinomodels.ReviewDao
import com.soltator.databasemanager.vivinomodels.User
import com.soltator.databasemanager.vivinomodels.UserDao
import com.soltator.databasemanager.vivinomodels.UserRelationship
import com.soltator.databasemanager.vivinomodels.UserRelationshipDao
import com.soltator.dialogfragments.BlockUserDialogFragment
import com.soltator.fragments.ProfileFragment
import com.soltator.fragments.ProfileHostFragment
import com.soltator.helpers.HomeLauncherIntentBuilder
import com.soltator.helpers.ViewModelHelper
import com.soltator.elbevik.activities.OrderHistoryActivity
import com.soltator.elbevik.activities.UGCReportTypeWithBottomSheetBehaviour
import com.soltator.restmanager.vivinomodels.UserBackend
import com.soltator.settings.SettingsActivity

import java.util.regex.Pattern

import soltator.web.app.R

class UserProfileActivity : BaseFragmentActivity() {
    /**
     * Cached in onCreate only when the theme supplies a support action bar.
     */
    private var actionBar: ActionBar? = null
    /**
     * Assigned only at the end of onCreate, so on any deep-link path that returns early it stays
     * uninitialised and reading it throws.
     */
    lateinit var profileFragment: ProfileFragment
    /**
     * Set when the user segment of a deep link does not parse as a Long, or copied from a locally
     * found user.
     */
    var userSeo: String? = null
    lateinit var viewModel: UserRelationViewModel
    /**
     * 0 means no user id is known yet; onCreate finishes if neither this nor userSeo is set.
     */
    var userId: Long = 0L

    /**
     * Clears the task and relaunches the home screen with tab 1 selected, then finishes this
     * activity; used when a deep-linked review or activity cannot be resolved.
     */
    fun restartApp() {
        HomeLauncherIntentBuilder(this).apply {
            setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_NO_ANIMATION or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            setShowTab(1)
            startActivity(build())
        }
        supportFinishAfterTransition()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ViewModelHelper.getInstance()
        viewModel = ViewModelProvider(this).get(UserRelationViewModel::class.java)
        // Deep-link handling runs only for intents carrying a data URI; each branch that returns
        // skips setContentView, so this activity never shows a layout on those paths.
        intent?.data?.let {
            val path = it.path!!
            // A suffix test, so any path ending in purchase_orders, such as
            // /users/5/purchase_orders, opens order history.
            if (path.endsWith("purchase_orders")) {
                supportFinishAfterTransition()
                startActivity(Intent(this, OrderHistoryActivity::class.java))
                return
            }
            // The whole path must match, so /users/abc/edit/x is not caught here and reaches the
            // later /users/(.*) branch.
            if (Pattern.compile("\\/users\\/(.*)\\/edit").matcher(path).matches()) {
                startActivity(
                    if (CoreApplication.getCurrentUserId() > 0) {
                        Intent(this, SettingsActivity::class.java)
                    } else {
                        Intent(this, SiSuActivity::class.java)
                    }
                )
                supportFinishAfterTransition()
                return
            }
            // The first group is greedy, but the second group only accepts digits, so
            // /users/a/b/reviews/77 still gives 77.
            val matcher = Pattern.compile("\\/users\\/(.*)\\/reviews\\/(\\d+)").matcher(path)
            if (matcher.matches()) {
                // The digits always match, so NumberFormatException arises only on overflow, for
                // example a 20-digit id, and then the activity just finishes.
                val id = try {
                    matcher.group(2).toLong()
                } catch (e: NumberFormatException) {
                    supportFinishAfterTransition()
                    return
                }

                // Tries the locally stored review first so the comment feed opens without a
                // network round trip.
                DatabaseHelper.getReviewDao2().queryBuilder().where(ReviewDao.Properties.Id.eq(id)).limit(1).unique()?.let {
                    startActivity(Intent(this, CommentFeedActivity::class.java).putExtra("activity_id", it.activityId))
                    supportFinishAfterTransition()
                } ?: run {
                    // The observer is registered before the request is enqueued, so the result is
                    // not missed; a null, error or empty result restarts the app.
                    viewModel.reviewResult.observe(this) { result ->
                        if (result != null && !result.isError && result.result != null) {
                            startActivity(Intent(this@UserProfileActivity, CommentFeedActivity::class.java).putExtra("activity_id", (result.result as Review).activityId))
                            supportFinishAfterTransition()
                        } else {
                            restartApp()
                        }
                    }
                    viewModel.api.getReview(id).enqueue(ReviewCallback(viewModel))
                }

                return
            }

            val matcher2 = Pattern.compile("\\/users\\/(.*)\\/activities\\/(\\d+)").matcher(path)
            if (matcher2.matches()) {
                // Unlike the review branch, an overflowing id here restarts the app instead of
                // only finishing.
                val id = try {
                    matcher2.group(2).toLong()
                } catch (e: NumberFormatException) {
                    restartApp()
                    return
                }

                startActivity(Intent(this, CommentFeedActivity::class.java).putExtra("activity_id", id))
                supportFinishAfterTransition()
                return
            }

            val matcher3 = Pattern.compile("\\/users\\/(.*)").matcher(path)
            // Example: /users/42/wishlist gives matched 42/wishlist, split [42, wishlist], section
            // wishlist and userId 42; /users/abc gives no section and userSeo abc.
            if (matcher3.matches()) {
                var section: String? = null
                try {
                    val matched = matcher3.group(1)
                    // This is a substring test, so a single segment that merely contains a keyword
                    // has no second part, is kept whole as idSeo and leaves section null.
                    val idSeo: String = if (matched.contains("latest")
                            || matched.contains("top")
                            || matched.contains("wishlist")
                            || matched.contains("wines")
                            || matched.contains("rankings")
                    ) {
                        // Trailing empty parts are dropped, so 42/top/ still yields [42, top].
                        val split = matched.split("/").dropLastWhile { part -> part.isEmpty() }
                        section = split.getOrNull(1)
                        split[0]
                    } else {
                        matched
                    }
                    try {
                        // The numeric id is also written into the intent so the getLongExtra call
                        // further down reads the same value.
                        userId = idSeo.toLong()
                        intent.putExtra("arg_user_id", userId)
                    } catch (e: NumberFormatException) {
                        userSeo = idSeo
                    }
                } catch (e: Exception) {
                    // unparsable path: fall back to the intent extras below
                }

                // Only a URL with a section redirects to a wine list; without one, control falls
                // through to the normal profile setup.
                section?.let {
                    val user: User?
                    val getUserInfoCall: retrofit2.Call<UserBackend>
                    // Both branches build a getUserInfo call, but it is enqueued only when no
                    // local user is found; a cached user opens the tab at once with its stored id
                    // and SEO name.
                    if (!TextUtils.isEmpty(userSeo)) {
                        user = DatabaseHelper.getUserDao2().queryBuilder().where(UserDao.Properties.Seo_name.eq(userSeo)).limit(1).unique()
                        getUserInfoCall = ApiClient.getService().getUserInfo(userSeo!!, true, true)
                    } else {
                        user = DatabaseHelper.getUserDao2().load(userId)
                        getUserInfoCall = ApiClient.getService().getUserInfo(userId, true, true)
                    }

                    if (user == null) {
                        getUserInfoCall.enqueue(UserInfoCallback(this, it))
                    } else {
                        userId = user.id
                        userSeo = user.seo_name
                        openTab(it)
                    }

                    return
                }
            }
        }

        // For an SEO-only link no id extra was written, so this leaves userId at 0 while userSeo
        // keeps the name.
        userId = intent.getLongExtra("arg_user_id", 0L)
        val privateProfile = intent.getBooleanExtra("ARG_USER_PRIVATE", false)

        setContentView(layoutInflater.inflate(R.layout.new_user_profile, null, false) as FragmentContainerView)

        supportActionBar?.let {
            actionBar = it
            it.setDisplayHomeAsUpEnabled(true)
            it.setDisplayShowHomeEnabled(true)
        }

        // An SEO name is resolved to a local id when the user is cached; otherwise userId stays 0
        // and the fragment receives only the SEO name.
        if (userId != 0L) {
            ErrorReporter.getInstance().setLong(userId, "mOwnerId")
        } else if (!TextUtils.isEmpty(userSeo)) {
            ErrorReporter.getInstance().setString("userSeo", userSeo)
            DatabaseHelper.getUserDao2().queryBuilder().where(UserDao.Properties.Seo_name.eq(userSeo)).limit(1).unique()?.let {
                userId = it.id
            }
        } else {
            supportFinishAfterTransition()
            return
        }

        profileFragment = ProfileHostFragment.newInstance(userId, userSeo, privateProfile)
        supportFragmentManager.commit {
            replace(R.id.fragment_container_view, profileFragment)
        }
    }

    /**
     * Report and block menus are inflated only when the viewed id differs from the signed-in
     * user's id.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val currentUserId = CoreApplication.getCurrentUserId()
        if (userId != currentUserId) {
            menuInflater.inflate(R.menu.report_menu, menu)
            menuInflater.inflate(R.menu.block_user_menu, menu)
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_menu_report -> {
                val intent = Intent(this, UGCReportTypeWithBottomSheetBehaviour::class.java)
                intent.putExtra("UGC_REPORT_OBJECT_TYPE", UGCReportObjectType.USER)
                intent.putExtra("UGC_REPORT_OBJECT_ID", userId)
                startActivity(intent)
            }

            R.id.action_menu_block_user -> {
                val currentUserId = CoreApplication.getCurrentUserId()
                // The block dialog needs the user's alias from the local database; with no cached
                // user the item does nothing beyond the default handling.
                val user = DatabaseHelper.getUserDao2().load(userId) ?: return super.onOptionsItemSelected(item)
                val rootView = findViewById<View>(android.R.id.content).rootView as ViewGroup
                val alias: String = user.alias

                BlockUserDialogFragment().apply {
                    arguments = Bundle().apply { putString("USER_ALIAS", alias) }
                    listener = BlockUserDialogListener(this@UserProfileActivity, currentUserId, user, rootView)
                }.show(supportFragmentManager, "BlockUserDialogFragment")

                onDialogShown()
            }

            R.id.action_menu_unblock_user -> {
                val currentUserId = CoreApplication.getCurrentUserId()
                val blockedUserId = userId

                // LiveData replays its current value to a new observer, so the old value is kept
                // to ignore that replay, and earlier observers are removed so repeated taps do not
                // stack toasts.
                val previousResult = viewModel.unblockResult.value
                viewModel.unblockResult.removeObservers(this)
                viewModel.unblockResult.observe(this) { response ->
                    if (response != null && response !== previousResult) {
                        Toast.makeText(
                            this@UserProfileActivity,
                            if (!response.isError && response.result != null) {
                                // On success the activity is recreated so the menu and profile
                                // reload with the new relationship state.
                                recreate()
                                application.getString(R.string.unblock_user_succeed_message)
                            } else {
                                application.getString(R.string.unblock_user_failed_message)
                            },
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }

                viewModel.api.unblockUser(currentUserId, blockedUserId).enqueue(
                    UnblockUserCallback(viewModel, blockedUserId, UnblockFailureListener())
                )
            }
        }
        // Every item, handled or not, is also passed on to the default handling.
        return super.onOptionsItemSelected(item)
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        try {
            // The relationship row is looked up by the viewed user's id; a missing row counts as
            // not blocked.
            val relationship: UserRelationship? = viewModel.daoSession.userRelationshipDao.queryBuilder()
                .where(UserRelationshipDao.Properties.Id.eq(userId)).limit(1).unique()
            val isUserBlockedByCurrentUserId =
                if (relationship != null) relationship.is_blocked_by_me else false
            // Block and unblock are mutually exclusive: with is_blocked_by_me true only unblock
            // shows. On the own profile these items are never inflated, so findItem yields null
            // and the exception lands in the catch below.
            menu.findItem(R.id.action_menu_block_user).isVisible =
                userId != CoreApplication.getCurrentUserId() && !isUserBlockedByCurrentUserId
            menu.findItem(R.id.action_menu_unblock_user).isVisible =
                userId != CoreApplication.getCurrentUserId() && isUserBlockedByCurrentUserId
        } catch (e: Exception) {
            // menu items keep their current visibility
        }
        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * Maps a deep-link section to its wine list screen, passing the current userId and userSeo;
     * latest and top share one screen told apart by the TAB extra, and any other section, such as
     * wines, opens MyWinesActivity.
     */
    fun openTab(section: String) {
        val intent = when (section) {
            "latest", "top" -> Intent(this, RatedWinesActivity::class.java).apply { putExtra("TAB", section) }
            "wishlist" -> Intent(this, WishListedWinesActivity::class.java)
            "rankings" -> Intent(this, RankActivity::class.java)
            else -> Intent(this, MyWinesActivity::class.java)
        }
        intent.putExtra("arg_user_id", userId)
        intent.putExtra("arg_user_seo", userSeo)

        startActivity(intent)
        supportFinishAfterTransition()
    }

    companion object {
        const val ZERO = 0
    }
}
