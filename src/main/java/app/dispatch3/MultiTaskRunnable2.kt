package app.dispatch3

import android.view.View
import android.widget.Toast
import app.callbacks4.ActivityFeedFragment
import app.callbacks4.ReviewShareFragment
import app.clicks.MixedCaseActivity2
import app.feed2.FeedAdapter
import app.fragments.MarketFragment
import app.market.bands.WorthTastingBand
import com.soltator.CoreApplication
import com.soltator.camera.presentation.ui.fragments.RecentScansFragment

/**
 * One Runnable for several single-target tasks; [code] picks the task and [target] is the object
 * it acts on, of the type that branch casts to.
 */
class MultiTaskRunnable2(val target: Any?, val code: Int) : Runnable {
    override fun run() {
        when (code) {
            // A text toast; the string form of ShowToastTask. The toast is kept so the next
            // showToast call can cancel it.
            11 -> {
                CoreApplication.toast = Toast.makeText(CoreApplication.instance, target as String, Toast.LENGTH_SHORT)
                CoreApplication.toast.show()
            }

            // The promo page is local HTML, so the progress view is taken away after its delay.
            12 -> (target as View).visibility = View.GONE

            // End of the premium view fade: a view faded out to 0 leaves the layout.
            14 -> {
                val premiumView = (target as RecentScansFragment).binding.header.premiumView
                premiumView.visibility = if (premiumView.alpha == 0f) View.GONE else View.VISIBLE
            }

            // A user who follows someone no longer needs the onboarding section of the feed.
            16 -> {
                val adapter = (target as ActivityFeedFragment).adapter
                synchronized(adapter) {
                    adapter.sections.remove(FeedAdapter.Section.ONBOARDING)
                }
                adapter.notifyDataSetChanged()
            }

            // The band loaded at least two wines: it is shown and its host redraws.
            17 -> {
                val band = target as WorthTastingBand
                band.show()
                band.notifyChanged()
            }

            // Run on a worker thread: the user's saved places are fetched and stored for the
            // place row.
            18 -> (target as ReviewShareFragment).loadOfflinePlaces()

            // Reloads the market's campaigns; the swipe indicator is reset by the delayed step.
            22 -> (target as MarketFragment).viewModel.loadCMSContent()

            // The deep-linked mixed case is being fetched.
            23 -> (target as MixedCaseActivity2).loadingBar.show()

            else -> throw IllegalArgumentException("Unknown task code $code")
        }
    }
}
