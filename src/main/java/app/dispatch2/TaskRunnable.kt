/*
 * Runs one of many unrelated small UI and callback actions against a single target object, with an
 * integer task id choosing the action. Each run() call casts target to the type its branch expects
 * and then calls into that object, so the id and the target's type must match or the cast throws
 * ClassCastException. Any id without a branch of its own, negative ones included, falls to the
 * last branch. Both values are fixed at construction, so running the same instance again repeats
 * the same action on the same object. The file-level suppression lets these branches reach members
 * that Kotlin would otherwise not treat as visible here.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.dispatch2

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.webkit.WebView
import android.widget.AbsListView
import androidx.core.widget.ContentLoadingProgressBar
import androidx.work.impl.background.systemalarm.DelayMetCommandHandler
import app.analytics.AnalyticsTracker
import androidx.dynamicanimation.animation.SpringAnimation
import app.callbacks.PriceFormatter
import app.callbacks2.ActivityRunnable
import app.callbacks4.SearchResultsFragment
import app.callbacks4.WineListFragment
import adventures.AdventureRepository
import app.checks.Requirements
import app.clicks.MixedCaseActivity2
import app.dispatch3.TaskDispatcher
import app.events.PlaceholderThree
import app.feed2.OnboardingAdapter
import androidx.concurrent.futures.CallbackToFutureAdapter
import app.progress.ProgressRunnable
import app.results.ResultsController
import app.ui.tasks.SwitchRunnable
import ixnonor.IxnoNorResultsHandler
import com.amazon.device.ads.DTBAdMRAIDBannerController
import com.amazon.device.ads.DTBAdRequest
import com.amazon.device.ads.DtbOmSdkSessionManager
import com.braze.ui.inappmessage.views.InAppMessageHtmlBaseView
import com.facebook.appevents.suggestedevents.ViewObserver
import com.facebook.bolts.Task
import com.facebook.bolts.TaskCompletionSource
import com.facebook.internal.FileLruCache
import com.google.android.exoplayer2.ui.PlayerControlView
import com.google.android.material.search.SearchView
import com.stripe.android.camera.Camera1Adapter
import com.stripe.android.stripecardscan.cardscan.CardScanActivity
import com.stripe.hcaptcha.webview.HCaptchaJSInterface
import com.soltator.CoreApplication
import com.soltator.activities.ExploreResultsActivity
import com.soltator.activities.HomeActivity3
import com.soltator.activities.WineListResultActivity
import com.soltator.databasemanager.othermodels.Challenge
import com.soltator.dialogfragments.premium.ReactionsBottomSheetDialogFragment
import com.soltator.fragments.FilterTypeFragment
import com.soltator.fragments.ProfileOnboardingFragment
import com.soltator.helpers.OnboardingHelper
import com.soltator.helpers.ScanSource
import com.soltator.elbevik.activities.TasteProfileSearchSignalBaseActivity
import com.soltator.elbevik.activities.TasteProfileSearchSignalExplainerActivity
import com.soltator.elbevik.activities.UserPreferenceActivity
import java.io.File
import soltator.web.app.R

/**
 * target is typed Any because each branch needs a different type; taskId picks the branch and
 * stays fixed for the instance's life.
 */
class TaskRunnable(val target: Any, val taskId: Int) : Runnable {
    override fun run() {
        when (taskId) {
            0 -> {
                (target as CallbackToFutureAdapter.Completer<Any?>).setException(Exception("Failed to snapshot: OpenGLRenderer not ready."))
                return
            }
            1 -> {
                val view = target as View
                val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // Flag 0 asks for the keyboard with neither the implicit nor the forced flag.
                imm.showSoftInput(view, 0)
                return
            }
            2 -> {
                val bar = target as ContentLoadingProgressBar
                // hide() cancels a pending show and keeps the bar up until it has been visible for
                // at least 500 ms; after that it goes away at once.
                bar.hide()
                return
            }
            3 -> {
                PriceFormatter.handle(target)
                throw NullPointerException()
            }
            4 -> {
                // stopWork is looked up among the handler's own declared methods and made
                // accessible before it is invoked. If it is missing, getDeclaredMethod throws
                // NoSuchMethodException, and anything stopWork itself throws arrives wrapped in
                // InvocationTargetException.
                DelayMetCommandHandler::class.java.getDeclaredMethod("stopWork").apply { isAccessible = true }.invoke(target as DelayMetCommandHandler)
                return
            }
            5 -> {
                DTBAdMRAIDBannerController.n(target as DTBAdMRAIDBannerController)
                return
            }
            6 -> {
                DTBAdRequest.c(target as DTBAdRequest)
                return
            }
            7 -> {
                DtbOmSdkSessionManager.i(target as DtbOmSdkSessionManager)
                return
            }
            8 -> {
                // A finished message's web view is blanked, paused and emptied (as the view's finishWebViewDisplay).
                val webView = target as WebView
                webView.loadUrl("about:blank")
                webView.onPause()
                webView.removeAllViews()
                return
            }
            // Calls the observer's layout callback directly, without waiting for a real global
            // layout pass.
            9 -> {
                (target as ViewObserver).onGlobalLayout()
                return
            }
            // trySetResult completes the task with a null result; if the task has already
            // finished, it returns false and keeps that outcome.
            10 -> {
                (target as TaskCompletionSource<*>).trySetResult(null)
                return
            }
            // The result of each file's delete() is dropped, so a file that cannot be deleted is
            // skipped silently; an empty array does nothing.
            11 -> {
                (target as Array<File>).forEach { it.delete() }
                return
            }
            12 -> {
                (target as PlayerControlView).hide()
                return
            }
            13 -> {
                val searchView = target as SearchView
                // Focus leaves the text field and the soft keyboard is hidden.
                searchView.clearFocusAndHideKeyboard()
                return
            }
            14 -> {
                Camera1Adapter.c(target as Camera1Adapter)
                return
            }
            15 -> {
                CardScanActivity.g3(target as CardScanActivity)
                return
            }
            // Tells the verifier held by the interface that loading has finished.
            16 -> {
                (target as HCaptchaJSInterface).captchaVerifier.onLoaded()

                return
            }
            // notifyDataSetChanged makes the adapter rebind every visible row, not only the
            // changed ones.
            17 -> {
                (target as ExploreResultsActivity).resultsAdapter.notifyDataSetChanged()
                return
            }
            18 -> {
                val activity = target as HomeActivity3
                // The challenge path runs only when the repository is enabled, a scan result
                // exists and the source is SCAN. Otherwise the ready check decides, and if neither
                // holds nothing is posted.
                if (AdventureRepository.getInstance().isEnabled() && activity.scanResult != null && ScanSource.SCAN == activity.scanSource) {
                    val accounts = activity.premiumBillingManager
                    Requirements.check(activity.session)
                    // Only premium accounts get the repository's SCAN challenges for this result;
                    // other accounts pass an empty list, so the dispatcher still runs.
                    val challenges = if (accounts.isPremium()) {
                        AdventureRepository.getInstance().getChallenges(activity.scanResult, Challenge.Action.SCAN)
                    } else {
                        ArrayList()
                    }
                    // runOnUiThread runs the dispatcher at once when already on the main thread
                    // and posts it otherwise.
                    activity.runOnUiThread(TaskDispatcher(14, activity, challenges))
                } else if (activity.isReady()) {
                    activity.runOnUiThread(ActivityRunnable(activity, 1))
                }
                return
            }
            19 -> {
                val activity = target as WineListResultActivity
                val wineListView = activity.wineListView
                // Nothing happens while the list view is absent; once it is present it gets its
                // background file, is made visible and moves to the saved selection, in that
                // order.
                if (wineListView != null) {
                    wineListView.setBackgroundFile(activity.backgroundFile)
                    activity.wineListView.visibility = View.VISIBLE
                    activity.wineListView.setSelection(activity.selectedPosition)
                }
                return
            }
            20 -> {
                (target as ReactionsBottomSheetDialogFragment).dismiss()
                return
            }
            21 -> {
                val spring = target as SpringAnimation
                // start() must be called on the main thread, or it throws AndroidRuntimeException.
                spring.start()
                return
            }
            22 -> {
                val fragment = target as WineListFragment
                // Reports the idle scroll state to the fragment's own listener as if scrolling had
                // just stopped, so the listener's idle handling runs now.
                fragment.scrollListener.onScrollStateChanged(fragment.listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
                return
            }
            // Enables the holder's item view so it can receive clicks.
            23 -> {
                (target as FilterTypeFragment.FilterAdapter.FilterViewHolder).itemView.isEnabled = true
                return
            }
            // Turns the scroll listener of the outer fragment's list view back on, reached through
            // the failure listener's link to that fragment.
            24 -> {
                (target as SearchResultsFragment.SearchFailureListener).outer.listView.enableOnScrollListener()
                return
            }
            25 -> {
                val fragment = target as ProfileOnboardingFragment
                val resId = OnboardingHelper.OnboardingType.BASIC
                // cat is used only in the four-card path, as its first card.
                val cat = OnboardingHelper.CardType.TRACK_A_LIST
                // BASIC gets five cards, and every other type, a null type included, gets four, so
                // the list is created with its final size.
                val capacity = if (resId == fragment.onboardingType) 5 else 4
                val items = ArrayList<OnboardingAdapter.OnboardingItem>(capacity)
                var count = 0
                val isBasic = resId == fragment.onboardingType
                if (isBasic) {
                    val createProfile = OnboardingHelper.CardType.CREATE_PROFILE
                    items.add(OnboardingAdapter.OnboardingItem(R.string.profile_onboarding_create_profile, OnboardingHelper.getAction(createProfile), OnboardingHelper.isCompleted(createProfile)))
                    val scanLabel = OnboardingHelper.CardType.SCAN_A_LABEL
                    items.add(OnboardingAdapter.OnboardingItem(R.string.profile_onboarding_scan_label, OnboardingHelper.getAction(scanLabel), OnboardingHelper.isCompleted(scanLabel)))
                    items.add(OnboardingAdapter.OnboardingItem(R.string.profile_onboarding_search_wine, OnboardingHelper.getAction(OnboardingHelper.CardType.SEARCH_WINES), OnboardingHelper.isCompleted(OnboardingHelper.CardType.SEARCH_WINES)))
                    val rateWine = OnboardingHelper.CardType.RATE_A_WINE
                    items.add(OnboardingAdapter.OnboardingItem(R.string.profile_onboarding_rate_wine, OnboardingHelper.getAction(rateWine), OnboardingHelper.isCompleted(rateWine)))
                    val setPref = OnboardingHelper.CardType.SET_UP_YOUR_PREFERENCES
                    items.add(OnboardingAdapter.OnboardingItem(R.string.profile_onboarding_set_pref, OnboardingHelper.getAction(setPref), OnboardingHelper.isCompleted(setPref)))
                } else {
                    items.add(OnboardingAdapter.OnboardingItem(R.string.profile_onboarding_scan_list, OnboardingHelper.getAction(cat), OnboardingHelper.isCompleted(cat)))
                    val compare = OnboardingHelper.CardType.COMPARE_WINES
                    items.add(OnboardingAdapter.OnboardingItem(R.string.profile_onboarding_compare_wines, OnboardingHelper.getAction(compare), OnboardingHelper.isCompleted(compare)))
                    val follow = OnboardingHelper.CardType.FOLLOW_USER
                    items.add(OnboardingAdapter.OnboardingItem(R.string.profile_onboarding_follow_user, OnboardingHelper.getAction(follow), OnboardingHelper.isCompleted(follow)))
                    val wishlist = OnboardingHelper.CardType.WISHLIST_A_WINE
                    items.add(OnboardingAdapter.OnboardingItem(R.string.profile_onboarding_wishlist_wine, OnboardingHelper.getAction(wishlist), OnboardingHelper.isCompleted(wishlist)))
                }
                // count is the number of cards whose selected flag is set; for example, a BASIC
                // profile with three of its five cards set gives 3.
                for (item in items) {
                    if (item.selected) {
                        count++
                    }
                }
                // The list is never empty, so this holds only when every card is set: 5 of 5 for
                // BASIC, 4 of 4 otherwise. With 3 of 5 the completion steps below are skipped.
                if (count == items.size) {
                    // The activity is checked before each use because the fragment may be detached
                    // or its activity may be finishing.
                    if (fragment.getActivity() != null && !fragment.getActivity()!!.isFinishing) {
                        fragment.getActivity()!!.runOnUiThread(androidx.activity.m_2(fragment, 24))
                    }
                    // A finished BASIC list hides the progress display and turns on the level-up
                    // display; finishing any other type turns the level-up display off.
                    if (resId == fragment.onboardingType) {
                        // apply() updates the in-memory preferences at once and writes to disk in
                        // the background; each put uses its own editor.
                        CoreApplication.instance.getWineListPreferences().edit().putBoolean("display onboarding progress", false).apply()
                        CoreApplication.instance.getWineListPreferences().edit().putBoolean("display onboarding level up", true).apply()
                    } else {
                        CoreApplication.instance.getWineListPreferences().edit().putBoolean("display onboarding level up", false).apply()
                    }
                    // The runnable goes to the confetti container's message queue, and the
                    // PlaceholderThree event goes to the subscribers of the default EventBus.
                    fragment.confettiContainer.post(SwitchRunnable(fragment, 18))
                    org.greenrobot.eventbus.EventBus.getDefault().post(PlaceholderThree())
                }
                // Progress is posted whether or not all cards are set, and it carries the count
                // and the built list.
                if (fragment.getActivity() != null && !fragment.getActivity()!!.isFinishing) {
                    fragment.getActivity()!!.runOnUiThread(ProgressRunnable(fragment, count, 1, items))
                }
                // The analytics type is the type's label followed by " expanded", or empty text
                // when the type is null; the event also records count.
                var typeName = ""
                if (fragment.onboardingType != null) {
                    val sb = StringBuilder()
                    sb.append(fragment.onboardingType!!.label)
                    sb.append(" expanded")
                    typeName = sb.toString()
                }
                AnalyticsTracker.getInstance().trackEvent(AnalyticsTracker.AnalyticsEvent.PROFILE_ONBOARDING_SHOW, "Type", typeName, "Completed items", count)
                return
            }
            26 -> {
                (target as MixedCaseActivity2).loadingBar.hide()
                return
            }
            27 -> {
                val activity = target as TasteProfileSearchSignalBaseActivity
                // Called with only the activity, makeSceneTransitionAnimation gives a transition
                // with no shared elements. Its bundle is passed with the intent, so the explainer
                // opens with that animation.
                val options = androidx.core.app.ActivityOptionsCompat.makeSceneTransitionAnimation(activity).toBundle()
                val intent = Intent(activity, TasteProfileSearchSignalExplainerActivity::class.java)
                // The three tracking values and the search type are copied from this activity, so
                // the explainer receives the same values.
                intent.putExtra("TRACKING_EVENT_SHOW", activity.getTrackingEventShow())
                intent.putExtra("TRACKING_EVENT_ACTION", activity.getTrackingEventAction())
                intent.putExtra("TRACKING_TYPE_NAME", activity.getTrackingTypeName())
                intent.putExtra("SEARCH_TYPE", activity.searchType)
                activity.startActivity(intent, options)
                return
            }
            28 -> {
                val activity = target as UserPreferenceActivity
                // The chip indicator moves onto the chip group's first child view.
                activity.binding.chipIndicator.moveTo(activity.chipGroup.getChildAt(0))
                return
            }
            else -> {
                // Every id not matched above, negatives and values over 28 included, lands here,
                // so target must then be an IxnoNorResultsHandler. Its fragment's controller is
                // cast to ResultsController and told that loading has stopped.
                val handler = target as IxnoNorResultsHandler
                (handler.fragment.controller as ResultsController).setLoading(false)
                return
            }
        }
    }
}
