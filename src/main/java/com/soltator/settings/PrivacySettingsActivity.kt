/*
 * Puts the privacy fragment in the content area and gives the action bar an up arrow that closes
 * the activity.
 */
package com.soltator.settings

import android.os.Bundle
import android.view.MenuItem
import dagger.hilt.android.AndroidEntryPoint

/** Who may see the user's activity: hosts [PrivacySettingsFragment]. */
@AndroidEntryPoint
class PrivacySettingsActivity : Hilt_PrivacySettingsActivity() {

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Only on a first start: after recreation the fragment manager brings the fragment back,
        // and the existing one is kept.
        if (bundle == null) {
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, PrivacySettingsFragment())
                .commit()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
