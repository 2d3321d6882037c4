/*
 * Casts each emitted value to the type the selected handler expects, so a kind paired with the
 * wrong target or value type fails with ClassCastException. Kind 0 turns the active exact search
 * facets into an SQL WHERE fragment for the wine list. The other kinds cache paged follower
 * results, show errors, rebind a touch listener, launch onboarding prompts, roll back the quantity
 * picker after a failed quote, sync share toggles or queue campaigns. The local flag z is reused
 * across kinds: it marks a pending separator in kind 0 and acts as the "no pending changes" gate
 * in kind 6.
 */
package app.callbacks2

import android.view.View
import androidx.lifecycle.Observer
import app.callbacks4.ReviewShareFragment
import database.DatabaseHelper
import app.events.ComposeHelpers
import app.fragments.MarketFragment
import app.helpers.AppUtils
import app.locationpicker.LocationPickerFragment2
import app.locationpicker.SearchTouchListener
import app.useranalysis.OnboardingId
import app.search3.SearchFacet
import app.feed2.ReviewAdapter
import app.tags.TagCategory
import app.viewmodels.VintageViewModel
import app.wine.PromptData
import com.soltator.activities.BaseWineListActivity
import com.soltator.activities.FollowersActivity
import com.soltator.activities.FriendsListActivity
import com.soltator.checkout.activities.DeliveryAddressActivityImpl
import com.soltator.databasemanager.vivinomodels.CorrectionsDao
import com.soltator.databasemanager.vivinomodels.DrinkingWindowDao
import com.soltator.databasemanager.vivinomodels.FoodToWineDao
import com.soltator.databasemanager.vivinomodels.GrapeToWineDao
import com.soltator.databasemanager.vivinomodels.PriceDao
import com.soltator.databasemanager.vivinomodels.RecommendedDrinkingWindowDao
import com.soltator.databasemanager.vivinomodels.UserVintageDao
import com.soltator.databasemanager.vivinomodels.UserVintageUnified
import com.soltator.databasemanager.vivinomodels.UsersFbFriendsDao
import com.soltator.databasemanager.vivinomodels.WineDao
import com.soltator.dialogfragments.NotificationDialogFragment
import com.soltator.fragments.ProfileHostFragment
import com.soltator.fragments.QuantityPickerBottomSheetDialogFragment2
import com.soltator.helpers.Common
import com.soltator.helpers.MessageHelper
import com.soltator.helpers.Result
import com.soltator.helpers.PremiumSessionHandler
import com.soltator.jsonModels.address.AddressFormat
import com.soltator.jsonModels.address.ValidShippingLocations
import com.soltator.presentation.premium.contextualOnboarding.PremiumContextualOnboardingActivity
import com.soltator.restmanager.jsonModels.MerchandizingCampaign
import com.soltator.restmanager.vivinomodels.UserBackend
import com.soltator.views.R
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import java.util.Objects
import retrofit2.Response

// LiveData observer shared by several screens; `dispatch_kind` selects which
// screen's handler runs for the target held in `dispatch_target`.
class DispatchingObserver(
    val `dispatch_target`: Any,
    val `dispatch_kind`: Int,
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        // z starts false on each call. In kind 6 it stays false when no pending changes checker is
        // set, so no prompt is launched.
        var z = false
        when (`dispatch_kind`) {
            0 -> {
                val activity = `dispatch_target` as BaseWineListActivity
                // The emitted list goes to the adapter unchanged before any filtering is worked
                // out.
                val list = value as List<*>
                activity.wineListAdapter.submitWines(list, false)
                val fragment = activity.wineListFragment
                val viewModel = activity.viewModel
                // This is null before the first emission, which leaves avlFilterTags empty and
                // makes staleWhere an empty string.
                val activeFilters = viewModel.activeFilters.getValue()
                // Exact facets grouped by category, in first-seen order.
                val avlFilterTags: ArrayList<Pair<TagCategory?, List<String>>>
                if (activeFilters != null) {
                    // Facets that are not exact are dropped and never reach the WHERE fragment.
                    val result = ArrayList<SearchFacet>()
                    for (item in activeFilters) {
                        if (item.exact) {
                            result.add(item)
                        }
                    }
                    // LinkedHashMap keeps categories in first-seen order and ids in facet order.
                    // For example, facets (GRAPE,1), (STYLE,5), (GRAPE,2) become [(GRAPE,[1,2]),
                    // (STYLE,[5])].
                    val grouped = LinkedHashMap<TagCategory?, MutableList<String>>()
                    for (facet in result) {
                        val category = facet.category
                        var ids = grouped[category]
                        if (ids == null) {
                            ids = ArrayList()
                            grouped[category] = ids
                        }
                        ids.add(facet.id)
                    }
                    avlFilterTags = ArrayList(grouped.size)
                    for ((key, ids) in grouped) {
                        avlFilterTags.add(Pair(key, ids))
                    }
                } else {
                    avlFilterTags = ArrayList()
                }
                val statement = StringBuilder()
                for ((category, collection) in avlFilterTags) {
                    // z is recomputed on every pass: it is true once any clause has been written,
                    // so " AND " joins each later clause to the one before.
                    if (statement.length > 0) z = true else z = false
                    if (z) {
                        statement.append(" AND ")
                    }
                    // A null category or any category not listed below falls to the else branch.
                    when (category) {
                        TagCategory.STYLE -> {
                            // joinToString uses ", " by default and adds no quotes, so ids 3 and 7
                            // give "W.<column> IN (3, 7)".
                            statement.append("W." + WineDao.Properties.Style_id.columnName + " IN (" + collection.joinToString() + ")")
                        }
                        TagCategory.GRAPE -> {
                            val elements = collection.joinToString()
                            val elements2 = collection.joinToString()
                            // trimIndent strips the shared tab indent and the blank first and last
                            // lines. A wine matches when no GTC row is joined and its GTW grape is
                            // in the set, or when the GTC grape id is in the set.
                            statement.append("\n\t\t\t\t\t\t((GTC._id IS NULL AND GTW.${GrapeToWineDao.Properties.GrapeId.columnName}\n\t\t\t\t\t\tIN ($elements)) OR (GTC.GRAPE_ID IN (" + elements2 + ")))\n\t\t\t\t\t".trimIndent())
                        }
                        TagCategory.LOCATION -> {
                            val elements = collection.joinToString()
                            val elements2 = collection.joinToString()
                            // Matches either the user vintage scan location or the price location
                            // against the same ids.
                            statement.append("\n\t\t\t\t\t\t(UV.${UserVintageDao.Properties.Scan_location_id.columnName} \n\t\t\t\t\t\tIN ($elements) OR P.${PriceDao.Properties.LocationId.columnName} \n\t\t\t\t\t\tIN (" + elements2 + "))\n\t\t\t\t\t".trimIndent())
                        }
                        TagCategory.FOOD -> {
                            statement.append("FTW." + FoodToWineDao.Properties.FoodId.columnName + " IN (" + collection.joinToString() + ")")
                        }
                        TagCategory.WINE_TYPE -> {
                            val elements = collection.joinToString()
                            val elements2 = collection.joinToString()
                            // The C correction type wins when present, and the W type is only
                            // checked when C's column is null. The continue skips the reset at the
                            // loop end, which the recompute at the loop top makes up for.
                            statement.append("\n\t\t\t\t\t\t(C.${CorrectionsDao.Properties.Wine_type_id.columnName} IN ($elements) \n\t\t\t\t\t\tOR (C.${CorrectionsDao.Properties.Wine_type_id.columnName} IS NULL AND \n\t\t\t\t\t\tW.${WineDao.Properties.Type_id.columnName} IN (" + elements2 + ")))\n\t\t\t\t\t".trimIndent())
                            z = false
                            continue
                        }
                        TagCategory.COUNTRY -> {
                            // Country codes are quoted: ["fr","it"] becomes 'fr','it' inside the
                            // IN list.
                            statement.append(("\n\t\t\t\t\t\t" + UserVintageUnified.CustomColumns.COUNTRY_CODE + "\n\t\t\t\t\t\tIN (" + collection.joinToString("','", "'", "'") + ")\n\t\t\t\t\t").trimIndent())
                        }
                        TagCategory.REGION -> {
                            statement.append("R.ID IN (" + collection.joinToString() + ")")
                        }
                        TagCategory.DRINKING_WINDOW -> {
                            val latestStatement2 = StringBuilder()
                            // The flag chooses between expanding the selected statuses and a fixed
                            // filter on statuses 4 and 5.
                            if (viewModel.headerRedesignEnabled) {
                                // Each selected status expands to the group of statuses it stands for.
                                val linkedHashSet = LinkedHashSet<Int>()
                                for (str in collection) {
                                    // Ids are parsed as integers, so a non-numeric id throws
                                    // NumberFormatException here.
                                    val statusType = Integer.parseInt(str)
                                    val list4 = ArrayList<Int>()
                                    // Mapping: 0 or 2 gives {0,2}; 3 gives {3}; 1, 4 or 5 gives
                                    // {4,1,5}; 6 gives {6}; any other number adds nothing. For
                                    // example, ["1","3","5"] becomes the set 4,1,5,3, which
                                    // renders as "IN (4,1,5,3)".
                                    if (statusType != 0 && statusType != 2) {
                                        if (statusType == 3) {
                                            list4.add(3)
                                        } else if (statusType == 4 || statusType == 1 || statusType == 5) {
                                            list4.add(4)
                                            list4.add(1)
                                            list4.add(5)
                                        } else if (statusType == 6) {
                                            list4.add(6)
                                        }
                                    } else {
                                        list4.add(0)
                                        list4.add(2)
                                    }
                                    linkedHashSet.addAll(list4)
                                }
                                latestStatement2.append(("\n\t\t\t\t\t\t" + UserVintageUnified.CustomColumns.DRINKING_WINDOW_STATUS + "\n\t\t\t\t\t\tIN (" + linkedHashSet.joinToString(",") + ")\n\t\t\t\t").trimIndent())
                            } else {
                                // On this path the selected statuses are ignored. The D status is
                                // used when present, and the RDW status when D's is null.
                                latestStatement2.append("(D.${DrinkingWindowDao.Properties.Status.columnName} IN (4,5) OR (D.${DrinkingWindowDao.Properties.Status.columnName} IS NULL AND RDW.${RecommendedDrinkingWindowDao.Properties.Status.columnName} IN (4,5)))")
                            }
                            val string2 = latestStatement2.toString()
                            statement.append(string2)
                        }
                        else -> {
                            // Nothing was appended for this category, so the " AND " added for it
                            // is trimmed to keep the next clause joined correctly.
                            if (z) statement.setLength(statement.length - " AND ".length)
                        }
                    }
                    z = false
                }
                // This is assigned before updateEmptyState and reloadList run. It holds an empty
                // string when no exact facet is active.
                fragment.adapter.staleWhere = statement.toString()
                activity.updateEmptyState()
                activity.reloadList()
            }
            1 -> {
                val controller = `dispatch_target` as UpdateBannerController
                val booleanValue = value as Boolean?
                if (true == booleanValue) {
                    // If the review data is already true, the banner shows at once. Otherwise a
                    // DoneListener is posted that shows it later.
                    if (true == controller.userProfileViewModel.hasReviewLiveData.value) {
                        controller.showUpdateBanner()
                    } else {
                        val userProfileViewModel = controller.userProfileViewModel
                        val listener = VintageViewModel.DoneListener { controller.showUpdateBanner() }
                        // postValue delivers on the main thread later, not synchronously. Loading
                        // is posted before the listener.
                        userProfileViewModel.loadingLiveData.postValue(false)
                        userProfileViewModel.doneListenerLiveData.postValue(listener)
                    }
                }
            }
            2 -> {
                val activity2 = `dispatch_target` as FollowersActivity
                val response = value as Response<*>
                if (response.isSuccessful) {
                    val list8 = response.body() as List<*>
                    // Only page 0 clears this user's cached screen 2 rows that are not new
                    // friends, so a refresh replaces the cache while later pages append to it.
                    if (activity2.currentPage == 0) {
                        val queryBuilder = DatabaseHelper.getUsersFbFriendsDao2().queryBuilder()
                        val str2 = activity2.userId
                        queryBuilder.where(UsersFbFriendsDao.Properties.User_id.eq(str2), UsersFbFriendsDao.Properties.Screen.eq(2), UsersFbFriendsDao.Properties.New_friend.notEq(true))
                        queryBuilder.buildDelete().executeDeleteWithoutDetachingEntities()
                    }
                    if (list8.isNotEmpty()) {
                        for (item in list8) {
                            val userBackend = item as UserBackend
                            val usersFbFriends = Common.createUsersFbFriends(userBackend, activity2.userId, false)
                            // Rows are stored as screen 2 and not new, which matches the delete
                            // filter above for the next refresh.
                            usersFbFriends.setNew_friend(false)
                            usersFbFriends.setScreen(2)
                            DatabaseHelper.getUsersFbFriendsDao2().insertOrReplace(usersFbFriends)
                        }
                    }
                    activity2.updateLoading(true)
                    // A page of 50 or more means another page may follow. For example, 49 items
                    // sets hasMoreFriends to false.
                    activity2.hasMoreFriends = list8.size >= 50
                    // The friends tab redraws its list. Otherwise, when both lists are empty, the
                    // flipper switches to child 2.
                    if (activity2.isFriendTabShowing) {
                        activity2.showFriends()
                    } else if (activity2.friends.isEmpty() && activity2.followers.isEmpty()) {
                        activity2.viewFlipper.setDisplayedChild(2)
                    }
                } else {
                    // Only the error body is passed on, and the cache is left untouched.
                    activity2.showError(response.errorBody())
                }
            }
            3 -> {
                val activity3 = `dispatch_target` as FriendsListActivity
                val str3 = value as String
                MessageHelper.showSnackbar(activity3, str3)
            }
            4 -> {
                val activity4 = `dispatch_target` as DeliveryAddressActivityImpl
                val result = value as Result<*>
                // The spinner hides on success and on failure alike.
                activity4.binding.loadingContainer.visibility = View.GONE
                if (result is Result.Success<*>) {
                    // The body is cast to nullable, so a success with no body reaches the same
                    // null path as a failure.
                    activity4.loadValidShippingLocations(result.body as ValidShippingLocations?)
                } else {
                    MessageHelper.showSnackbar(activity4, "Failure! ... in getValidShippingLocations onFailure")
                    activity4.loadValidShippingLocations(null)
                }
            }
            5 -> {
                val locationPicker = `dispatch_target` as LocationPickerFragment2
                val format = value as AddressFormat
                // Each new address format replaces the previous touch listener, and the new
                // listener is bound to that format.
                locationPicker.searchEditText.setOnTouchListener(SearchTouchListener(locationPicker, format))
            }
            6 -> {
                val fragment2 = `dispatch_target` as ProfileHostFragment
                val promptData = value as PromptData?
                val parentListener = fragment2.pendingChangesChecker
                // With no checker, z stays false. With one, a prompt launches only when there are
                // no pending changes.
                if (parentListener != null) {
                    z = !parentListener.hasPendingChanges()
                }
                if (promptData != null && z) {
                    val intent = PremiumContextualOnboardingActivity.ContextualOnboardingIntents.createIntent(fragment2.requireContext(), ComposeHelpers.toOnboardingContent(promptData), "own profile", null, null)
                    // The prompt launches first. A session and shown prompt are then recorded only
                    // for prompt ordinal 4 (WINE_ADVENTURE) or 6 (PREMIUM_HUB), and only when the
                    // repository exists. Other ordinals launch without recording anything, and
                    // reordering the enum would change this mapping.
                    fragment2.vintageResultLauncher.launch(intent, null)
                    val selneNiaViewModel = fragment2.viewModel
                    val type = promptData.promptType
                    type.toString()
                    val ordinal = type.ordinal
                    val repository = selneNiaViewModel.wineClubRepository
                    if (ordinal != 4) {
                        if (ordinal == 6 && repository != null) {
                            val promptType = OnboardingId.PREMIUM_HUB
                            Objects.toString(promptType)
                            repository.recordSession(PremiumSessionHandler.PremiumSession.PROFILE)
                            repository.markPromptShown(promptType)
                        }
                    } else if (repository != null) {
                        val promptType = OnboardingId.WINE_ADVENTURE
                        Objects.toString(promptType)
                        repository.recordSession(PremiumSessionHandler.PremiumSession.PROFILE)
                        repository.markPromptShown(promptType)
                    }
                }
            }
            7 -> {
                val quantityPickerFragment = `dispatch_target` as QuantityPickerBottomSheetDialogFragment2
                val apiResponse = value as Response<*>
                val code = apiResponse.code()
                // Only codes 400 and 404 take an error path. Any other code goes straight to the
                // label refresh and the progress fade below.
                if (code == 400) {
                    val apiErrorResponse = AppUtils.parseErrorFromResponse(apiResponse)
                    val error: String?
                    if (apiErrorResponse != null && apiErrorResponse.error != null) {
                        error = apiErrorResponse.error!!.message
                    } else {
                        error = quantityPickerFragment.getString(R.string.error)
                    }
                    val childFragmentManager = quantityPickerFragment.getChildFragmentManager()
                    val f = childFragmentManager.beginTransaction()
                    // Any dialog already under this tag is removed in the same transaction, so a
                    // new error replaces it instead of stacking.
                    val fragment3 = quantityPickerFragment.getChildFragmentManager().findFragmentByTag("quoteErrorDialog")
                    if (fragment3 != null) {
                        f.remove(fragment3)
                    }
                    f.addToBackStack(null)
                    // Only not_enough_inventory is shown inline, with bottleLimit reset to the
                    // previous count. Other 400 errors open dialog type 1, and 404 opens type 2.
                    if (apiErrorResponse != null && apiErrorResponse.error != null && "not_enough_inventory" == apiErrorResponse.error!!.code) {
                        val previousBottleCount = quantityPickerFragment.previousBottleCount
                        if (previousBottleCount != null) {
                            quantityPickerFragment.bottleLimit = previousBottleCount
                        }
                        quantityPickerFragment.cartLabel = error
                        quantityPickerFragment.binding.divider.visibility = View.VISIBLE
                        quantityPickerFragment.binding.errorMessage.text = quantityPickerFragment.cartLabel
                        quantityPickerFragment.binding.errorMessage.visibility = View.VISIBLE
                    } else {
                        val newInstance = NotificationDialogFragment.newInstance(1, quantityPickerFragment.getString(R.string.error), error)
                        // DialogFragment.show with a transaction commits that transaction, removal
                        // and back stack entry included.
                        newInstance.show(f, "quoteErrorDialog")
                    }
                    // Both error codes roll bottleCount back to the last accepted value, so the
                    // label below shows that value rather than the rejected one.
                    val previousBottleCount = quantityPickerFragment.previousBottleCount
                    if (previousBottleCount != null) {
                        quantityPickerFragment.bottleCount = previousBottleCount
                    }
                } else if (code == 404) {
                    val apiErrorResponse = AppUtils.parseErrorFromResponse(apiResponse)
                    val error: String?
                    if (apiErrorResponse != null && apiErrorResponse.error != null) {
                        error = apiErrorResponse.error!!.message
                    } else {
                        error = quantityPickerFragment.getString(R.string.error)
                    }
                    val childFragmentManager = quantityPickerFragment.getChildFragmentManager()
                    val f = childFragmentManager.beginTransaction()
                    val fragment32 = quantityPickerFragment.getChildFragmentManager().findFragmentByTag("quoteErrorDialog")
                    if (fragment32 != null) {
                        f.remove(fragment32)
                    }
                    f.addToBackStack(null)
                    val newInstance2 = NotificationDialogFragment.newInstance(2, quantityPickerFragment.getString(R.string.error), error)
                    newInstance2.show(f, "quoteErrorDialog")
                    val previousBottleCount = quantityPickerFragment.previousBottleCount
                    if (previousBottleCount != null) {
                        quantityPickerFragment.bottleCount = previousBottleCount
                    }
                }
                val textView = quantityPickerFragment.binding.numBottles
                // bottleCount is passed twice: once to pick the plural form and once as the format
                // argument.
                textView.text = quantityPickerFragment.getResources().getQuantityString(R.plurals.num_bottles, quantityPickerFragment.bottleCount, quantityPickerFragment.bottleCount)
                // Only the alpha is animated, so the progress bar stays in the layout.
                quantityPickerFragment.binding.progressBar.animate().alpha(0.0f)
            }
            8 -> {
                val reviewShareFragment = `dispatch_target` as ReviewShareFragment
                val responseByService = value as Map<ReviewAdapter.SocialPlatform, Any?>
                for (socialPlatform in responseByService.keys) {
                    // Only a Boolean true checks a platform; false, null or any other value
                    // unchecks it. Platforms missing from the map keep their state.
                    val checked = true == responseByService[socialPlatform]
                    reviewShareFragment.adapter.setSocialChecked(socialPlatform, checked)
                }
            }
            else -> {
                // Reached for every kind other than 0 through 8. Each item must be a
                // MerchandizingCampaign and is added in list order.
                val marketFragment = `dispatch_target` as MarketFragment
                val list = value as List<*>
                for (item in list) {
                    marketFragment.adapter.addPendingCampaign(item as MerchandizingCampaign)
                }
            }
        }
    }
}
