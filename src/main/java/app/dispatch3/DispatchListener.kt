/*
 * Adapts one object to many callback interfaces from Android, Jetpack, Google Play services,
 * Firebase, Stripe and others. Each override casts [target] to the type that callback expects and
 * forwards the call to it. Where several uses share one interface, [kind] picks the branch, so the
 * pair given at construction must match: a target of another type makes the cast throw
 * ClassCastException when the callback fires. The class keeps no state between calls beyond its
 * two constructor values. The file-level suppression lets the code reach declarations that Kotlin
 * would otherwise treat as not visible.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.dispatch3

import androidx.camera.camera2.internal.Camera2CameraImpl

import android.database.Cursor
import android.graphics.ColorSpace
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.preference.Preference
import app.adapters.TasteSummaryAdapter
import adventures.AdventureRepository
import app.callbacks3.Callback
import app.cellar.FollowRelationships
import graphics.TransferFunction
import androidx.compose.ui.graphics.colorspace.TransferParameters
import database.DatabaseHelper
import app.events.ListenerSet
import app.events.Observer
import app.feed2.FindFriendsAdapter
import app.friends.FriendFollowTask
import app.presenters.SettingsPresenter
import app.presenters.SettingsScreen
import com.google.mlkit.vision.text.Text
import app.settings.SettingsFragment
import app.transport.PairLoader
import app.useranalysis.OnboardingId
import app.useranalysis.SocialActionType
import app.viewmodels.HomeViewModel
import com.google.firebase.messaging.FirebaseMessaging
import com.stripe.android.view.CardMultilineWidget
import com.stripe.android.view.StripeEditText
import com.soltator.fragments.ProfileAdapter
import com.soltator.fragments.ProfileHostFragment
import com.soltator.helpers.CartCounter
import com.soltator.helpers.SignInGate
import com.soltator.helpers.UriReader
import com.soltator.presentation.premium.story.PremiumStoriesActivity
import com.soltator.retrofit.ApiClient
import com.soltator.ralvatix.activities.ChangeWineryActivityImpl
import com.soltator.views.designcomponents.CustomGenericBannerDialog
import com.soltator.wine_adventure.fragments.SelneNiaChapterFragment
import com.soltator.workers.SendSocialActionWorker
import java.util.concurrent.RejectedExecutionException
import soltator.web.app.R

/**
 * Shared callback implementation; [kind] selects which branch handles the call for [target].
 */
class DispatchListener(
    val target: Any,
    val kind: Int,
) : androidx.concurrent.futures.CallbackToFutureAdapter.Resolver<Any?>,
    TransferFunction,
    PairLoader.Callback,
    ListenerSet.Listener,
    Observer,
    com.google.android.gms.tasks.Continuation<Any?, Any?>,
    com.google.android.gms.tasks.SuccessContinuation<Any?, Any?>,
    StripeEditText.AfterTextChangedListener,
    FollowRelationships.FollowRefreshListener,
    androidx.appcompat.widget.PopupMenu.OnMenuItemClickListener,
    com.google.android.gms.tasks.OnSuccessListener<Any?>,
    AdventureRepository.Listener,
    SignInGate.SuccessCallback,
    Preference.OnPreferenceClickListener,
    com.lapism.searchview.a_2.a_3,
    CartCounter.Listener {

    /**
     * Kind 13 refreshes a find-friends adapter. Every other kind assumes a profile adapter, so
     * only those two target types work here.
     */
    override fun onFollowChanged() {
        when (kind) {
            13 -> (target as FindFriendsAdapter).notifyDataSetChanged()
            else -> (target as ProfileAdapter).notifyChanged()
        }
    }

    /**
     * Splits one list into completed and active adventures through the shared repository and hands
     * both to the profile host in a single call. The list is cast unchecked to user adventures, so
     * elements of another type are not caught at this point.
     */
    fun updateWineLists(list: List<*>) {
        val host = target as ProfileHostFragment
        host.updateAdventures(
            AdventureRepository.getInstance().filterCompleted(list as List<com.soltator.databasemanager.vivinomodels.UserAdventure>),
            AdventureRepository.getInstance().filterActive(list as List<com.soltator.databasemanager.vivinomodels.UserAdventure>)
        )
    }

    /**
     * Here the target is the exception itself, and the argument is the DRM event dispatcher that
     * reports it.
     */
    override fun accept(p0: Any?) {
        val exception = target as Exception
        (p0 as com.google.android.exoplayer2.drm.DrmSessionEventListener.EventDispatcher).drmSessionManagerError(exception)

    }

    /**
     * Groups cursor rows by the long in column 0 and adds a pair built from columns 1 and 2 to
     * that id's set, creating the set the first time an id appears. For rows (5,a,b), (5,c,d) and
     * (7,e,f), the map ends as 5 → {(a,b),(c,d)} and 7 → {(e,f)}. Reading starts after the
     * cursor's current position, and the cursor is left open for its owner to close. The method
     * returns null; the filled map is the result.
     */
    override fun apply(p0: Any?): Any? {
        @Suppress("UNCHECKED_CAST")
        val pairsById = target as MutableMap<Long, MutableSet<PairLoader.Pair>>
        val cursor = p0 as Cursor
        while (cursor.moveToNext()) {
            val gcs_id = cursor.getLong(0)
            var set: MutableSet<PairLoader.Pair>? = pairsById[gcs_id]
            if (set == null) {
                set = HashSet()
                pairsById[gcs_id] = set
            }
            set.add(PairLoader.Pair(cursor.getString(1), cursor.getString(2)))
        }
        return null
    }

    /**
     * Forwards to the router with the target as the router instance. No kind check applies.
     */
    fun dispatchEvent(event: DispatchEvent) = EventRouter.route(target as EventRouter, event)

    /**
     * Copies the clicked suggestion's text into the search view's query. The non-null assertion
     * throws if the row view has no view with that id.
     */
    override fun d(view: View) {
        val host = target as ChangeWineryActivityImpl
        val text = view.findViewById<TextView>(com.soltator.ralvatix.R.id.textView_item_text)!!.getText().toString()
        host.binding.searchView.setQuery(text)
    }

    override fun then(p0: Any?): com.google.android.gms.tasks.Task<Any?> {
        // The topic unsubscription, through the public call that runs on the same subscriber.
        @Suppress("UNCHECKED_CAST")
        return FirebaseMessaging.getInstance().unsubscribeFromTopic(target as String) as com.google.android.gms.tasks.Task<Any?>
    }

    /**
     * Posts the camera work to the host's executor and returns a label, which the future adapter
     * uses only to describe the pending future. Kind 0 lets a rejected execution propagate out of
     * this call, while other kinds catch it.
     */
    override fun attachCompleter(p0: androidx.concurrent.futures.CallbackToFutureAdapter.Completer<Any?>): Any? {
        when (kind) {
            0 -> {
                val host = target as CameraCallbacks
                val k = MultiTaskRunnable(0, host, p0)
                host.executor.execute(k)
                return "updateSessionConfigAsync"
            }

            else -> {
                val host = target as Camera2CameraImpl
                try {
                    host.mExecutor.execute(TaskRunner2(0, host, p0))

                } catch (e: RejectedExecutionException) {
                    // Failing the completer here keeps the returned future from staying pending
                    // forever once the executor has shut down.
                    p0.setException(RuntimeException("Unable to check if MeteringRepeating is attached. Camera executor shut down."))
                }
                return "isMeteringRepeatingAttached"
            }
        }
    }

    /**
     * Builds the terms address from the current country code. Returning true tells the preference
     * framework the click was handled.
     */
    override fun onPreferenceClick(preference: Preference): Boolean {
        val fragment = target as SettingsFragment
        fragment.updateToolbarTitle("https://www.wineapp.example/terms?country=" + ApiClient.getCountryCode())
        return true
    }

    override fun invoke(p0: Any?) {
        when (kind) {
            // Kind 7 pushes the presenter's current state into the view passed as the argument.
            7 -> {
                val presenter = target as SettingsPresenter
                (p0 as SettingsScreen.SettingsView).render(presenter.state)
            }

            else -> {
                p0 as Callback<*>
            }
        }
    }

    /**
     * Kind 3 delegates to the platform color space's opto-electronic transfer function. Any other
     * kind inverts a parametric curve: at or above the break point d·c it returns (x^(1/gamma) −
     * b)/a, and below it the linear x/c. With a=1, b=0, c=1, d=0.5 and gamma=2, x=0.25 is below
     * 0.5 and gives 0.25, while x=0.81 gives sqrt(0.81)/1 = 0.9.
     */
    override fun transfer(p0: Double): Double {
        val t = target
        return when (kind) {
            3 -> (t as ColorSpace.Rgb).getOetf().applyAsDouble(p0)
            else -> {
                t as TransferParameters
                val d = t.a
                val e = t.d
                val f = t.c
                if (p0 >= e * f) (Math.pow(p0, 1.0 / t.gamma) - t.b) / d else p0 / f

            }
        }
    }

    /**
     * Reads the cart counter's badge count at completion time and passes it to the home view
     * model's badge helper.
     */
    override fun onComplete() {
        val viewModel = target as HomeViewModel
        val tasteBadgeCount = CartCounter.getBadgeCount()
        viewModel.homeBadgeCountHelper.update(tasteBadgeCount)
    }

    /**
     * Handles the taste summary popup menu. Delete and edit call straight into the host. The two
     * view toggles differ only in showStructure. Both mark the structure loaded, clear the
     * animated positions and copy the displayed pairs into the structure pairs before asking the
     * host to clear reviews, so the host acts on the updated state. True is returned for every
     * item, including ones that no branch matches.
     */
    override fun onMenuItemClick(menuItem: MenuItem): Boolean {
        val fragment = target as TasteSummaryAdapter
        val itemId = menuItem.getItemId()
        val fragment2 = fragment.host
        when (itemId) {
            R.id.delete -> fragment2.onTasteChanged()

            R.id.edit -> fragment2.setExpanded(false)

            R.id.show_average -> {
                val summaryState = fragment.state
                summaryState.showStructure = false
                summaryState.structureLoaded = true
                summaryState.animatedPositions.clear()
                val summaryState2 = fragment.state
                summaryState2.structurePairs = summaryState2.displayedPairs
                fragment2.onClearReviews()
            }

            R.id.show_my_input -> {
                val summaryState3 = fragment.state
                summaryState3.showStructure = true
                summaryState3.structureLoaded = true
                summaryState3.animatedPositions.clear()
                val summaryState4 = fragment.state
                summaryState4.structurePairs = summaryState4.displayedPairs
                fragment2.onClearReviews()
            }
            else -> {}
        }
        return true
    }

    /**
     * Kind 19 flips the friend's following flag and picks the action type from the old value: a
     * followed friend yields UNFOLLOW, and an unfollowed one yields FOLLOWING. The action is
     * queued for sending and the changed friend is written to the local table. The callback runs
     * last, so listeners see the stored state.
     */
    override fun onSuccess() {
        when (kind) {
            19 -> {
                val followTask = target as FriendFollowTask
                val friend = followTask.user
                val isFollowing = friend.getIs_following()
                val type: SocialActionType
                if (isFollowing) {
                    friend.setIs_following(false)
                    type = SocialActionType.UNFOLLOW
                } else {
                    friend.setIs_following(true)
                    type = SocialActionType.FOLLOWING
                }
                val friend_soltatorId = friend.getFriend_soltatorId()
                SendSocialActionWorker.enqueueSocialAction(followTask.context, friend_soltatorId, type)
                friend.setScreen(2)
                DatabaseHelper.getUsersFbFriendsDao2().insertOrReplace(friend)
                followTask.callback.onFollowChanged()
            }

            else -> {
                // Other kinds gate the premium stories screen. A user who is already premium gets
                // only an error banner. Anyone else is sent to the premium screen through the
                // fragment's result launcher, so the result returns to that fragment.
                val fragment = target as SelneNiaChapterFragment
                val premiumStatus = fragment.viewModel.searchUseCase
                if (premiumStatus.isPremium()) {
                    CustomGenericBannerDialog(
                        fragment.requireContext(),
                        fragment.getString(com.soltator.wine_adventure.R.string.error_msg_for_already_premium_subscriber),
                        CustomGenericBannerDialog.BannerLevel.ERROR,
                    ).show()
                } else {
                    val context = fragment.requireContext()
                    val intent = PremiumStoriesActivity.IntentFactory.createIntent(
                        context,
                        OnboardingId.WINE_ADVENTURE,
                        "wine adventure",
                        null,
                        null
                    )
                    fragment.activityResultLauncher.launch(intent, null)
                }
            }
        }
    }

    override fun onTextChanged(p0: String) {
        // Looks up a declared static method on the card widget by name and by parameter types
        // (widget, String). It makes the method accessible and calls it with a null receiver,
        // passing the target widget and the new text. The lookup repeats on every text change.
        CardMultilineWidget::class.java.getDeclaredMethod("_init_\$lambda\$18", CardMultilineWidget::class.java, String::class.java).apply { isAccessible = true }.invoke(null, target as CardMultilineWidget, p0)
    }

    override fun then(p0: com.google.android.gms.tasks.Task<Any?>): Any? {
        @Suppress("UNCHECKED_CAST")
        val callbacks = target as com.google.android.gms.tasks.TaskCompletionSource<Any?>
        // When p0.isSuccessful() is true, p0.getResult() goes to e. Otherwise only a non-null p0.getException() goes to d. If
        // neither holds, no callback runs, and null is always returned.
        if (p0.isSuccessful()) {
            // The try variants leave an already completed source unchanged instead of throwing. A
            // canceled task has no exception, so it falls into the case where the source is left
            // untouched.
            callbacks.trySetResult(p0.getResult())
        } else if (p0.getException() != null) {
            callbacks.trySetException(p0.getException()!!)
        }
        return null
    }

    override fun onSuccess(p0: Any?) {
        when (kind) {
            // For kind 15 the target is a plain function that receives p0 unchanged. Other kinds
            // hand the recognized text to the UriCallback.
            15 -> {
                @Suppress("UNCHECKED_CAST")
                val function = target as (Any?) -> Any?
                function.invoke(p0)
            }
            else -> {
                val callback = target as UriReader.UriCallback
                // Only the full recognized text string reaches the callback; the blocks and lines
                // of the result are not passed on.
                val result = p0 as Text
                callback.onSuccess(result.text)
            }
        }
    }
}
