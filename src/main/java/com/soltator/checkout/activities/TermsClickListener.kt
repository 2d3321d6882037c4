/*
 * Opens the premium terms page when the underlined terms link is tapped, with debouncing inherited
 * from DebouncedClickListener.
 */
package com.soltator.checkout.activities

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import com.soltator.helpers.CustomTabLauncher
import app.di2.DebouncedClickListener

private const val PREMIUM_TERMS_URL = "https://www.wineapp.example/premium-terms"

class TermsClickListener : DebouncedClickListener() {
    override fun onSingleClick(view: View) {
        CustomTabLauncher(view.context).apply { url = PREMIUM_TERMS_URL }.also {
            // If no browser handles custom tabs, it falls back to a plain view intent for the same
            // URL.
            try {
                it.openInCustomTab()
            } catch (e: ActivityNotFoundException) {
                // Falls back to any app that can open the link
                val i = Intent(Intent.ACTION_VIEW)
                i.data = Uri.parse(PREMIUM_TERMS_URL)
                view.context.startActivity(i)
            }
        }
    }
}
