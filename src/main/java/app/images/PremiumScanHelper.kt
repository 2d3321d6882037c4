/*
 * Decides whether the premium upsell should appear, and builds and shows the premium showcase
 * sheet for the wine-list scanner. shouldShowPremium returns true unless billing is ready and
 * reports the user as premium. showWineListPremium turns a tweakable free-scan quota and a stored
 * scan count into the sheet's title, subtitle and optional secondary button. It then attaches that
 * data to a new fragment as arguments and shows it.
 */
package app.images

import android.os.Bundle
import app.api.KeyValueStore
import com.soltator.activities.BaseActivity
import com.soltator.bottomsheet.PremiumFeatureShowcaseFragment
import com.soltator.camera.R
import com.soltator.helpers.AnalysisLogger
import com.soltator.helpers.PremiumBillingManager
import premium.PremiumUsers

object PremiumScanHelper {

    @JvmStatic
    fun shouldShowPremium(
        billingHelper: PremiumBillingManager,
        keyValueStore: KeyValueStore,
    ): Boolean {
        // While billing is not ready the user counts as not premium, so the upsell is shown.
        val alreadyPremium = if (billingHelper.isBillingReady) {
            val premiumUserIds = PremiumUsers.IDS
            keyValueStore.getLongValue("userId")
            billingHelper.isPremium()
        } else {
            false
        }
        return !alreadyPremium
    }

    @JvmStatic
    fun showWineListPremium(
        activity: BaseActivity,
        analysisLogger: AnalysisLogger,
        keyValueStore: KeyValueStore,
    ): PremiumFeatureShowcaseFragment {
        val numberOfWineListFreeScans =
            analysisLogger.getIntegerTweak(3, "wine_list_scanner_free_scans").toInt()
        // A scan count above the quota gives a negative result. For example, quota 3 and count 5
        // gives -2, which is clamped to 0 on the next line.
        var remainingFreeScans = numberOfWineListFreeScans - keyValueStore
            .getInt("CountScanWineList", 0)
        remainingFreeScans = if (remainingFreeScans > 0) remainingFreeScans else 0
        val defaultFeatureType = PremiumFeatureShowcaseFragment.defaultFeatureType
        // The secondary button id is 0 when the quota is 0 or less or no scans remain. In both
        // title and subtitle, the quota check comes first, so a disabled quota wins over any
        // remaining count.
        val featureData = PremiumFeatureShowcaseFragment.PremiumShowCaseFeatureData(
            R.drawable.premium_wls,
            R.string.join_premium,
            if (numberOfWineListFreeScans > 0 && remainingFreeScans > 0) R.string.secondaryButtonWineList else 0,
            activity.getString(
                when {
                    numberOfWineListFreeScans <= 0 -> R.string.titlePremiumWineList
                    remainingFreeScans > 0 -> R.string.scan_wine_list
                    else -> R.string.out_of_free_scans_wine_list_title
                }
            ),
            when {
                numberOfWineListFreeScans <= 0 -> activity.getString(R.string.experiment_no_scans_wine_list_sub_title)
                // With more than one scan left, the plural string is formatted with the count. For
                // example, quota 3 and count 1 gives 2.
                remainingFreeScans > 1 -> com.amazon.aps.ads.util.adview.d_2.b(
                    arrayOfNulls<Any>(0),
                    0,
                    activity.getString(
                        R.string.subTitlePremiumWineListPlural,
                        remainingFreeScans
                    ),
                    "format(...)"
                )
                remainingFreeScans == 1 -> activity.getString(R.string.subTitlePremiumWineListSingle)
                else -> com.amazon.aps.ads.util.adview.d_2.b(
                    arrayOfNulls<Any>(0),
                    0,
                    activity.getString(R.string.out_of_free_scans_wine_list, numberOfWineListFreeScans),
                    "format(...)"
                )
            },
        )
        val bundle = Bundle()
        bundle.putInt("FeatureType", 1)
        // The data goes in as a Serializable argument, so PremiumShowCaseFeatureData must stay
        // serializable.
        bundle.putSerializable("FeatureData", featureData)
        val fragment = PremiumFeatureShowcaseFragment()
        fragment.arguments = bundle
        // The sheet is already showing when the fragment is returned to the caller.
        fragment.show(activity.supportFragmentManager, "PremiumFeatureShowcaseFragment")
        return fragment
    }
}
