package com.soltator.activities

import com.twitter.sdk.android.core.Callback
import com.twitter.sdk.android.core.Result
import com.twitter.sdk.android.core.TwitterException
import com.twitter.sdk.android.core.TwitterSession

/**
 * Told how the Twitter sign-in started from the share screen ended: a signed-in user's name is
 * stored and sharing to Twitter turned on; a failure leaves the Twitter box unchecked.
 */
class PremiumStoriesEvent(private val activity: ShareWishlistActivity) : Callback<TwitterSession>() {
    override fun success(result: Result<TwitterSession>) {
        activity.preferences.edit().putString("twitter_user_name", result.data?.userName).apply()
        activity.twitterCheckBox.isChecked = true
        activity.updateTwitterSharing()
    }

    override fun failure(exception: TwitterException) {
        activity.twitterCheckBox.isChecked = false
    }
}
