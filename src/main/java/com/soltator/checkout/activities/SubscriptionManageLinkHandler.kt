/*
 * Opens a subscription management page with an ACTION_VIEW intent. An iPhone-platform subscription
 * gets a fixed support URL. Otherwise the Play subscriptions page is opened, narrowed to the given
 * product and this app's package when a product id is supplied.
 */
package com.soltator.checkout.activities

import android.content.Intent
import android.net.Uri
import com.soltator.models.PremiumSubscriptionPlatform

internal class SubscriptionManageLinkHandler(
    private val activity: PremiumSignUpActivityImpl,
) : (String?) -> Unit {
    override fun invoke(productId: String?) {
        val url =
            when {
                // The platform check comes first, so an iPhone subscription ignores any productId
                // passed in.
                activity.subscription?.platform == PremiumSubscriptionPlatform.IPHONE -> {
                    "https://getsupport.apple.com/?caller=kbase&PGF=PGF63006&category_id=SC0060&symptom_id=23208"
                }
                productId != null -> {
                    String.format(
                        "https://play.google.com/store/account/subscriptions?product=%s&package=%s",
                        productId,
                        activity.packageName,
                    )
                }
                else -> {
                    "https://play.google.com/store/account/subscriptions"
                }
            }
        // If no installed app handles the view intent, startActivity throws
        // ActivityNotFoundException.
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
}
