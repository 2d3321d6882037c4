/*
 * Syncs the signed-in user's social-network friends with their follow list in the background. A
 * single call starts an IO coroutine that fetches friends with the current Facebook access token.
 * It then either records unfollowed friends as ones to skip or follows them one by one. A set of
 * friend id strings in the key-value store is the state shared between runs: it is read at the
 * start, grows during the run and is written back at the end, so an id recorded there is skipped
 * later. Follow errors reach the UI as text events on the default EventBus.
 */
package com.soltator.helpers

import android.text.TextUtils
import android.util.ArraySet
import app.api.KeyValueStore
import app.events.TextEvent
import app.helpers.AppUtils
import com.facebook.AccessToken
import com.soltator.databasemanager.othermodels.UserVisibility
import com.soltator.jsonModels.SocialNetwork
import com.soltator.restmanager.vivinomodels.UserBackend
import com.soltator.retrofit.SoltatorGoRestInterface
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object FriendAutoFollow {

    /**
     * Returns at once because the work runs on an IO coroutine not tied to any lifecycle; it does
     * nothing for user id 0 or when there is no current access token.
     */
    @JvmStatic
    fun autoFollowFriends(userId: Long, api: SoltatorGoRestInterface, kvs: KeyValueStore) {
        CoroutineScope(Dispatchers.IO).launch {
            if (userId != 0L) {
                if (AccessToken.getCurrentAccessToken() != null) {
                    // Ids of friends already handled by earlier runs; a null from the store counts
                    // as empty.
                    val defaultStringSet =
                        kvs.getKeys("pref_non_followed_friends") ?: setOf()

                    val nonFollowedFriends = ArraySet<String>().apply { addAll(defaultStringSet) } // create a modifiable set

                    // failures of the network calls or the storage are ignored
                    runCatching {
                        val friendsResponse = api.getSocialFriends(
                            SocialNetwork.facebook,
                            AccessToken.getCurrentAccessToken()?.userId,
                            AccessToken.getCurrentAccessToken()?.token
                        ).execute()

                        // A failed response, or an empty or null friend list, skips straight to
                        // the storage write.
                        if (friendsResponse.isSuccessful) {
                            val socialFriends = friendsResponse.body()
                            if (!socialFriends.isNullOrEmpty()) {
                                // see if overall feature shall be activated
                                val autoFollowActive =
                                    kvs.getBoolean(
                                        "prefs_fb_autofollow_friends",
                                        false
                                    )

                                // In this branch, friends with no relationship data are left out,
                                // since a null is_followed_by_me is not equal to false.
                                if (!autoFollowActive) {
                                    // "inverse or ignore mode": just add all not-followed friends
                                    // to a list of people whom I don't want to follow
                                    socialFriends
                                        .filter { user -> user.relationship?.is_followed_by_me == false }
                                        .mapTo(nonFollowedFriends) { user -> user.id.toString() }

                                } else if (kvs.getBoolean("prefs_fb_autofollow_friends", false)) {
                                    // autofollow all remaining friends
                                    for (user in socialFriends) {
                                        // Example: with stored set {"5"} and unfollowed, visible
                                        // friends 5 and 7, only friend 7 gets a follow request,
                                        // and the set becomes {"5", "7"}.
                                        if (isFulfillingAutoFollowCriteria(
                                                user,
                                                nonFollowedFriends
                                            )
                                        ) {
                                            // if user is visible and not followed yet, follow
                                            if (user.visibility == UserVisibility.all || user.visibility == UserVisibility.authorized) {
                                                // Waits two seconds before each follow request, so
                                                // successive requests start at least two seconds
                                                // apart; if the sleep is interrupted, the exception
                                                // is ignored and the follow still goes ahead.
                                                try {
                                                    withContext(Dispatchers.IO) {
                                                        Thread.sleep(2000)
                                                    }
                                                } catch (e: Exception) {
                                                }
                                                // Enqueued asynchronously, so its result may arrive
                                                // after the loop and the storage write; a transport
                                                // failure is dropped silently.
                                                api.followUser(user.id.toLong())
                                                    .enqueue(object :
                                                        Callback<Void> {
                                                        override fun onResponse(
                                                            call: Call<Void>,
                                                            response: Response<Void>
                                                        ) {
                                                            ErrorResponseHandler
                                                                .showErrorMessage(
                                                                    response
                                                                )
                                                        }

                                                        override fun onFailure(
                                                            call: Call<Void>,
                                                            t: Throwable
                                                        ) {
                                                        }
                                                    })
                                            }
                                            // Recorded even when the friend is not visible and no
                                            // follow was sent, so later runs skip them as well.
                                            nonFollowedFriends.add(user.id.toString())
                                        }
                                    }
                                }
                            }
                        }
                        // update storage for not followed friends
                        if (nonFollowedFriends.isNotEmpty()) {
                            // Written as a HashSet copy and only when non-empty, so an empty set
                            // leaves the stored value untouched.
                            kvs.putStringSet2("pref_non_followed_friends", HashSet(nonFollowedFriends))
                        }
                    }
                }
            }
        }
    }

    /**
     * Turns an unsuccessful response into a user-facing message by parsing the error body and
     * posting its message as a TextEvent; a successful response, an unparsable body or a blank
     * message posts nothing.
     */
    object ErrorResponseHandler {
        @JvmStatic
        fun showErrorMessage(response: Response<*>) {
            if (response.isSuccessful == false) {
                val errorBackend = AppUtils.parseErrorFromResponse(response)
                if (errorBackend?.error != null && !TextUtils.isEmpty(errorBackend.error.message)) {
                    EventBus.getDefault().post(TextEvent(errorBackend.error.message))
                }
            }
        }
    }


    /**
     * Eligible only when the friend has relationship data showing they are not followed by me and
     * their id string is not in the handled set.
     */
    private fun isFulfillingAutoFollowCriteria(
        user: UserBackend,
        nonFollowedFriends: Set<String>
    ): Boolean {
        return user.relationship?.is_followed_by_me == false && !nonFollowedFriends.contains(
            user.id.toString()
        )
    }


}
