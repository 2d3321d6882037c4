package dispatch

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.util.Log
import com.soltator.activities.RedirectActivity
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException

/**
 * Opens an app link on its screen: a shortened or tracking link is followed to where it
 * redirects, then the app's deep-link router (RedirectActivity) opens the final link and the
 * calling screen closes. Runs network I/O, so it must run off the main thread.
 */
class SwitchRunnable(private val link: String, private val activity: Activity) : Runnable {

    override fun run() {
        val target = resolve(link)
        activity.runOnUiThread {
            activity.startActivity(Intent(activity, RedirectActivity::class.java).setData(Uri.parse(target)))
            activity.finish()
        }
    }

    /** The link after HTTP redirects; the link itself when it is not http(s) or cannot be reached. */
    private fun resolve(link: String): String {
        if (!link.startsWith("http://") && !link.startsWith("https://")) {
            return link
        }
        return try {
            client.newCall(Request.Builder().url(link).head().build()).execute().use { response ->
                response.request.url.toString()
            }
        } catch (e: IOException) {
            Log.w("SwitchRunnable", "Could not follow $link", e)
            link
        } catch (e: IllegalArgumentException) {
            link
        }
    }

    companion object {
        private val client = OkHttpClient()
    }
}
