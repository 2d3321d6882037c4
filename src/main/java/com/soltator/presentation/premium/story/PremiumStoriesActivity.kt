/*
 * Builds the intent that opens the premium stories screen. The starting story's key, the source
 * and the origin screen go in as extras, and the deep-link URI is set as the intent data.
 */
package com.soltator.presentation.premium.story

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.os.bundleOf
import dagger.hilt.android.AndroidEntryPoint
import app.useranalysis.OnboardingId

@AndroidEntryPoint
internal class PremiumStoriesActivity : PremiumStoriesActivityImpl() {
    companion object IntentFactory {
        const val DEFAULT_CODE: Int = 0

        @JvmName("createIntent")
        internal fun createIntent(
            context: Context,
            startingStory: OnboardingId,
            source: String?,
            data: Uri?,
            from: String?,
        ): Intent {
            val id = startingStory.key
            return Intent(context, PremiumStoriesActivity::class.java).apply {
                this.data = data
                // These extra keys must match the keys that PremiumStoriesActivityImpl.onCreate
                // reads. A null source or from is stored as a null extra, and onCreate then reads
                // it the same as a missing one.
                putExtras(
                    bundleOf(
                        "new_signup_starting_story" to id,
                        "arg_source" to source,
                        "from" to from,
                    ),
                )
            }
        }
    }
}
