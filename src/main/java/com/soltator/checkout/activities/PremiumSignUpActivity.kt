/*
 * Declares a premium sign-up screen whose IntentFactory builds its launch intent.
 */
package com.soltator.checkout.activities

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.soltator.activities.BaseActivity
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class PremiumSignUpActivity : Hilt_PremiumSignUpActivity() {
    object IntentFactory {
        /**
         * Puts the optional URI in the intent's data and the source string under "arg_source".
         */
        fun createIntent(context: Context, data: Uri?, source: String?): Intent {
            val intent = Intent(context, PremiumSignUpActivity::class.java)
            intent.data = data
            intent.putExtra("arg_source", source)
            return intent
        }
    }
}
