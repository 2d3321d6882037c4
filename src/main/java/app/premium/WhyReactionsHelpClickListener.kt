/*
 * Opens a fixed help article when the why-reactions sheet is clicked. It tries a custom tab first
 * and falls back to a plain view intent if launching the tab throws ActivityNotFoundException.
 */
package app.premium

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import com.soltator.dialogfragments.premium.WhyReactionsBottomSheetDialogFragment
import com.soltator.helpers.CustomTabLauncher
import app.di2.DebouncedClickListener

class WhyReactionsHelpClickListener(private val fragment: WhyReactionsBottomSheetDialogFragment) :
    DebouncedClickListener() {
    override fun onSingleClick(v: View) {
        val customTabLauncher = CustomTabLauncher(fragment.activity)
        customTabLauncher.url = "https://help.winehelp.example/articles/wine-recommendations"
        try {
            customTabLauncher.openInCustomTab()
        } catch (e: ActivityNotFoundException) {
            // Fall back to a plain browser intent when custom tabs are unavailable
            val i = Intent(Intent.ACTION_VIEW)
            // Uses the same URL as the custom tab, so both paths open the same article.
            i.data = Uri.parse("https://help.winehelp.example/articles/wine-recommendations")
            fragment.startActivity(i)
        }
    }
}
