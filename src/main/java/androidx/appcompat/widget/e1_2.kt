package androidx.appcompat.widget

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import app.callbacks4.ActivityFeedFragment
import app.callbacks4.FindFriendsFragment2
import app.clicks.MixedCaseActivity2
import app.clicks.SaveResultCallback
import app.feed2.FeedAdapter
import app.fragments.MarketFragment
import app.market.bands.WishlistBand
import checkout.ClubSubscriptionLoader
import com.soltator.activities.SearchWineActivity
import com.soltator.elbevik.activities.WineClubSubscriptionManagementActivity2
import com.soltator.helpers.BackgroundLoader
import com.soltator.helpers.UserSearchCallback
import java.io.File
import java.io.IOException
import soltator.web.app.R

/**
 * One Runnable for several single-target tasks; [code] picks the task and [target] is the object
 * it acts on, of the type that branch casts to.
 */
class e1_2(@JvmField val target: Any, @JvmField val code: Int) : Runnable {

    override fun run() {
        when (code) {
            // Debug menu: the app's log so far is written to the cache for a bug report.
            11 -> dumpLog(target as Activity)

            // The search field of the wine search gets the focus and the keyboard.
            13 -> {
                val activity = target as SearchWineActivity
                val input = activity.searchView.findViewById<EditText>(R.id.editText_input) ?: return
                input.requestFocus()
                val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT)
            }

            // The user search failed: its request is over, so the next query searches again.
            15 -> {
                val fragment = target as FindFriendsFragment2
                fragment.searchState.stop()
                FindFriendsFragment2.finishPendingRequest(fragment)
            }

            // A user with a personal email is registered: the feed drops its "register now" header.
            16 -> {
                val adapter = (target as ActivityFeedFragment).adapter
                synchronized(adapter) {
                    adapter.sections.remove(FeedAdapter.Section.REGISTER_NOW)
                }
                adapter.notifyDataSetChanged()
            }

            // The wishlist band loaded: it is shown and its host redraws.
            17 -> {
                val band = target as WishlistBand
                band.show()
                band.notifyChanged()
            }

            // Run on the loader's own thread: search answers arrive through the socket stream.
            21 -> {
                val loader = target as BackgroundLoader
                loader.client.fetchSearchFinder().start(UserSearchCallback(loader))
            }

            // The delayed end of a market refresh: the swipe indicator stops.
            22 -> (target as MarketFragment).swipeRefreshLayout?.isRefreshing = false

            // The mixed case is being fetched.
            23 -> (target as MixedCaseActivity2).loadingBar.show()

            // Run on a worker thread after a saved change: the subscription is loaded again, so
            // the screen shows what the server now holds.
            else -> {
                val activity: WineClubSubscriptionManagementActivity2 = (target as SaveResultCallback).activity
                ClubSubscriptionLoader(
                    activity.clubId,
                    WineClubSubscriptionManagementActivity2.SubscriptionLoadCallback(activity)
                ).run()
            }
        }
    }

    private fun dumpLog(activity: Activity) {
        val file = File(activity.cacheDir, "logcat.txt")
        try {
            val process = Runtime.getRuntime().exec(arrayOf("logcat", "-d", "-f", file.path))
            process.waitFor()
            Log.i("DebugMenu", "log written to " + file.path)
        } catch (e: IOException) {
            Log.w("DebugMenu", "log could not be written", e)
        } catch (e: InterruptedException) {
            Thread.currentThread().interrupt()
        }
    }
}
