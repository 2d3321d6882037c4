/*
 * Opens the terms page in a custom tab and, if no activity can show the tab, falls back to a plain
 * view intent for the same address, started from the fragment.
 */
package app.listeners4

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import com.soltator.fragments.sisu.UserSignupDetailsFragment
import com.soltator.helpers.CustomTabLauncher
import app.callbacks5.ViewClickListener

class UserSignupTermsClickListener(
    private val fragment: UserSignupDetailsFragment
) : ViewClickListener {

    override fun onClick(view: View) {
        val customTabLauncher = CustomTabLauncher(fragment.activity)
        // The address appears here and again in the fallback, so both must be changed together.
        customTabLauncher.url = "https://www.app.example/terms"
        try {
            customTabLauncher.openInCustomTab()
        } catch (e: ActivityNotFoundException) {
            // ACTION_VIEW with an http address lets any installed browser open the page.
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse("https://www.app.example/terms")
            fragment.startActivity(intent)
        }
    }
}
