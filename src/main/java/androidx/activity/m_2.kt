package androidx.activity

import android.util.Log
import android.view.View
import app.callbacks2.TranslationPopupActivity
import app.clicks.MixedCaseActivity2
import app.dispatch.DispatchRunnable2
import com.soltator.activities.FilterSelectActivity
import com.soltator.activities.HomeActivity2
import com.soltator.activities.WineListResultActivity
import com.soltator.camera.presentation.ui.fragments.RecentScansFragment
import com.soltator.fragments.ProfileHostFragment
import com.soltator.fragments.ProfileOnboardingFragment
import com.soltator.restmanager.jsonModels.Translation
import java.io.IOException
import java.util.Locale

/**
 * One Runnable for several single-target tasks; [code] picks the task and [target] is the object
 * it acts on, of the type that branch casts to.
 */
class m_2(@JvmField val target: Any, @JvmField val code: Int) : Runnable {

    override fun run() {
        when (code) {
            // A facet arrived: the tab badges and the "clear all" button follow the filters.
            17 -> {
                val activity = target as FilterSelectActivity
                activity.tabLayout?.let { activity.updateTabBadges(it) }
                activity.updateClearAllVisibility()
            }
            // The app bar settled: the call to action is shown again.
            18 -> (target as HomeActivity2).binding.ctaButton.alpha = 1.0f
            // Run on its own thread: the text is translated into the device language.
            19 -> translate(target as TranslationPopupActivity)
            // The cart badge shows its count once the cart icon is in place.
            20 -> {
                val badge = (target as WineListResultActivity).cartBadge
                badge.visibility = if (badge.text.isNullOrEmpty()) View.GONE else View.VISIBLE
            }
            // After a scan the recent scans follow the scan mode current by then.
            21 -> {
                val fragment = target as RecentScansFragment
                fragment.updateRecentScansVisibility(fragment.recentScanViewModel.currentScanMode, false)
            }
            // Run on a worker thread: the onboarding progress of the own profile.
            23 -> (target as ProfileHostFragment).updateOnboardingProgress()
            // Every onboarding step is done: the progress ring is full and gives way to the title.
            24 -> {
                val fragment = target as ProfileOnboardingFragment
                fragment.progressIndicator.visibility = View.GONE
                fragment.confettiContainer.visibility = View.VISIBLE
            }
            // Adding the mixed case failed: the loading bar goes away.
            else -> (target as MixedCaseActivity2).loadingBar.hide()
        }
    }

    private fun translate(activity: TranslationPopupActivity) {
        val text = activity.intent.getStringExtra("BUNDLE_KEY_TEXT") ?: return
        val from = activity.intent.getStringExtra("BUNDLE_KEY_FROM")
        val to = Locale.getDefault().language
        try {
            val token = activity.tokenRestInterface.issueToken().execute().body() ?: return
            val response = activity.translateRestInterface
                .translate("Bearer $token", listOf(Translation(text)), from, to)
                .execute()
            val translated = response.body()?.firstOrNull()?.translations?.firstOrNull()?.text ?: return
            activity.runOnUiThread(DispatchRunnable2(13, activity, translated))
        } catch (e: IOException) {
            Log.w("TranslationPopup", "translation failed", e)
        }
    }
}
