/*
 * Turns home screen events into analytics, view-model commands and navigation started from the
 * hosting fragment. It is a function type, so an instance can be passed straight to HomeTopBar as
 * its event callback. Most branches record a tap first. They then either launch a command in the
 * view model's scope on its dispatcher, or start an activity, mostly through the fragment's
 * activityRouter. Router-based navigation runs only while the fragment has a context, so events
 * that arrive while it is detached do nothing there.
 */
package com.soltator.activities.home

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.util.Log

import androidx.lifecycle.viewModelScope

import com.soltator.activities.CellarListActivity
import com.soltator.activities.FindFriendsActivity
import com.soltator.activities.MyWinesActivity
import com.soltator.activities.SelneNiaLibraryActivity
import com.soltator.helpers.CartCounter
import com.soltator.helpers.ItemPickerDialog
import com.soltator.presentation.foodpairings.EvvaRixActivity
import com.soltator.views.designcomponents.CustomGenericBannerDialog

import app.analytics.AnalyticsTracker.AnalyticsEvent
import app.home.HomeEvent
import app.home.UserType
import app.network.NetworkUtils.isNetworkAvailable
import app.useranalysis.OnboardingId
import app.useranalysis.ViewMode
import app.viewmodels.UpdateGroupMenuFoldingState
import app.viewmodels.UserInteractedWithPrompt

import kotlinx.coroutines.launch

import soltator.web.app.R

import java.io.Serializable

/**
 * It keeps no state of its own and reads everything from the fragment and its view model when an
 * event arrives, so it can be rebuilt on every recomposition.
 */
class HomeScreenEventHandler(
    val homeFragment: HomeFragment,
) : (HomeEvent) -> Unit {
    override fun invoke(homeScreenUiEvent: HomeEvent) {
        when (homeScreenUiEvent) {
            is HomeEvent.OnLifecyclePromptClick -> {
                homeFragment.viewModel.trackItemTapped("Prompt")
                val viewModel = homeFragment.viewModel
                val prompt = homeScreenUiEvent.prompt
                // The launch is asynchronous, so the navigation below starts without waiting for
                // UserInteractedWithPrompt to finish. The command object is built and then invoked
                // with ().
                viewModel.viewModelScope.launch(
                    viewModel.dispatcher,
                    block = { UserInteractedWithPrompt(prompt, viewModel)() },
                )

                // Prompt types are matched by their position in the enum
                when (prompt.promptId.ordinal) {
                    // Ordinals 0 and 8 open the same filter screen in single-view mode.
                    0, 8 -> {
                        homeFragment.context?.let {
                            homeFragment.startActivity(
                                homeFragment.activityRouter.createFilterIntent(it, ViewMode.SINGLE)
                            )
                        }
                    }

                    1 -> homeFragment.startActivity(
                        Intent(homeFragment.context, MyWinesActivity::class.java)
                    )

                    2 -> {
                        homeFragment.startActivity(
                            Intent(homeFragment.context, MyWinesActivity::class.java)
                        )
                    }

                    3 -> {
                        homeFragment.startActivity(
                            Intent(homeFragment.context, CellarListActivity::class.java)
                        )
                    }

                    4 -> {
                        homeFragment.startActivity(
                            Intent(homeFragment.context, FindFriendsActivity::class.java)
                        )
                    }

                    5 -> {
                        homeFragment.context?.let {
                            homeFragment.startActivity(
                                homeFragment.activityRouter.createFilterIntent(it, ViewMode.WINE_LIST)
                            )
                        }
                    }

                    6 -> {
                        homeFragment.context?.let {
                            homeFragment.startActivity(
                                EvvaRixActivity.IntentFactory.createIntent(it, "Home", null)
                            )
                        }
                    }

                    7 -> {
                        homeFragment.startActivity(
                            Intent(homeFragment.context, SelneNiaLibraryActivity::class.java)
                        )
                    }

                    // A prompt at ordinal 9 navigates only when it carries an article slug; with a
                    // null slug the tap is tracked and nothing opens.
                    9 -> {
                        homeFragment.context?.let {
                            val slug = prompt.articleSlug
                            if (slug != null) {
                                homeFragment.startActivity(
                                    homeFragment.activityRouter.createReviewIntent(
                                        it,
                                        slug
                                    )
                                )
                            }
                        }
                    }

                    // The item picker is preset with the merchant of the first cart when there is
                    // one. With no carts, or a first cart without a merchant, firstOrNull or
                    // merchant yields null and the elvis branch shows the picker with no merchant
                    // id. The let block returns Unit, never null, so only one dialog is shown.
                    10 -> {
                        CartCounter.getInstance()
                        val carts = CartCounter.getCarts()
                        val firstCart = carts.firstOrNull()
                        firstCart?.merchant?.let {
                            val nearestLocationPickerDialog = ItemPickerDialog(
                                homeFragment.context,
                            )
                            nearestLocationPickerDialog.merchantId = it.id
                            nearestLocationPickerDialog.show()
                        } ?: ItemPickerDialog(
                            homeFragment.context,
                        ).show()
                    }

                    else -> {
                        // No action needed for other prompt types
                    }
                }
            }

            is HomeEvent.MenuItemToggleEvent -> {
                // Toggling only saves the folding state, keyed by the item's type key. It records
                // no tap and starts no navigation.
                val viewModel = homeFragment.viewModel
                val key = homeScreenUiEvent.menuItem.type.key
                viewModel.viewModelScope.launch(
                    viewModel.dispatcher,
                    block = { UpdateGroupMenuFoldingState(viewModel, key, homeScreenUiEvent.isExpanded)() },
                )
            }

            is HomeEvent.MenuItemClickEvent -> {
                val selectedMenuItem = homeScreenUiEvent.menuItem

                // The tap is tracked under the item's type key, before matching, so even ordinals
                // with no action are recorded.
                homeFragment.viewModel.trackItemTapped(selectedMenuItem.type.key)
                // Menu item types are matched by their position in the enum
                when (selectedMenuItem.type.ordinal) {
                    // Ordinals 1 and 8 both open checkout and differ only in the boolean passed as
                    // the second argument (true here, false at 8).
                    1 -> {
                        homeFragment.context?.let {
                            homeFragment.startActivity(
                                homeFragment.activityRouter.createCheckoutIntent(it, true, null)
                            )
                        }
                    }

                    2 -> {
                        homeFragment.context?.let {
                            homeFragment.startActivity(
                                homeFragment.activityRouter.createWineEditIntent(it)
                            )
                        }
                    }

                    3 -> {
                        homeFragment.context?.let {
                            homeFragment.startActivity(
                                homeFragment.activityRouter.createPairingEditIntent(it)
                            )
                        }
                    }

                    4 -> {
                        homeFragment.context?.let {
                            // The user repository refresh is requested before the wine screen
                            // opens. That screen gets the analysis and isVCCountry as they are in
                            // the view model at the moment of the tap.
                            homeFragment.viewModel.userRepository.refresh()
                            homeFragment.startActivity(
                                homeFragment.activityRouter.createWineIntent(
                                    it,
                                    homeFragment.viewModel.analysis,
                                    homeFragment.viewModel.state.value.isVCCountry,
                                )
                            )
                        }
                    }

                    6 -> {
                        homeFragment.context?.let {
                            homeFragment.startActivity(
                                homeFragment.activityRouter.createLimitedTimeOffersIntent(it)
                            )
                        }
                    }

                    // Premium users get an ACTION_VIEW intent that any app able to handle it may
                    // open. Every other user type gets the router's share intent for the
                    // PREMIUM_HUB onboarding, with "Home" as the source.
                    7 -> {
                        val userType = homeFragment.viewModel.state.value.userType
                        if (userType == UserType.PREMIUM_USER) {
                            // startActivity throws ActivityNotFoundException when no installed app
                            // handles the view intent. It is caught and logged, so the tap does
                            // nothing instead of crashing.
                            try {
                                val intent = Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("https://www.wineapp.example/premium/hub")
                                )
                                homeFragment.startActivity(intent)
                            } catch (e: ActivityNotFoundException) {
                                Log.e("HomeFragment", "[openPremiumHub] ActivityNotFoundException", e)
                            }
                        } else {
                            homeFragment.context?.let {
                                homeFragment.startActivity(
                                    homeFragment.activityRouter.createDefaultShareIntent(
                                        it,
                                        OnboardingId.PREMIUM_HUB,
                                        "Home"
                                    )
                                )
                            }
                        }
                    }

                    8 -> {
                        homeFragment.context?.let {
                            homeFragment.startActivity(
                                homeFragment.activityRouter.createCheckoutIntent(it, false, null)
                            )
                        }
                    }

                    9 -> {
                        homeFragment.context?.let { context ->
                            val slug = selectedMenuItem.articleSlug
                            if (slug != null) {
                                // With a slug but no network, an info banner shows the generic
                                // network error instead of opening the review. The banner needs a
                                // hosting activity and is skipped without one. A null slug does
                                // nothing.
                                if (isNetworkAvailable()) {
                                    homeFragment.startActivity(
                                        homeFragment.activityRouter.createReviewIntent(context, slug)
                                    )
                                } else {
                                    homeFragment.activity?.let { activity ->
                                        CustomGenericBannerDialog(
                                            activity,
                                            context.getString(
                                                R.string.generic_network_error
                                            ),
                                            CustomGenericBannerDialog.BannerLevel.INFO
                                        ).show()
                                    }
                                }
                            }
                        }
                    }

                    else -> {}
                }
            }

            is HomeEvent.OnPromotionItemClick -> {
                val selectedPromotionItem = homeScreenUiEvent.promotionViewItem
                val viewModel = homeFragment.viewModel
                val source = homeFragment.source

                // Banner analytics are sent only when the item has an ad id. Params form a flat
                // key/value list. For example, with no lifecycle prompt and no segment it reads
                // Source, source, Campaign id, id, Banner_propensity_segment, "", Prompt, "",
                // followed by the product pairs.
                val campaignId = selectedPromotionItem.adId
                if (campaignId != null) {
                    val params = arrayListOf<Serializable>(
                        "Source",
                        source,
                        "Campaign id",
                        campaignId,
                        "Banner_propensity_segment",
                        selectedPromotionItem.segmentContentType ?: "",
                        "Prompt",
                        viewModel.state.value.lifecyclePrompt?.promptId?.trackingName ?: "",
                    )
                    // Only the Serializable entries of buildProductPairs are appended, so the
                    // array handed to the tracker holds only Serializable values.
                    params.addAll(viewModel.buildProductPairs().filterIsInstance<Serializable>())
                    homeFragment.tracker.trackEventWithArray(
                        AnalyticsEvent.CAMPAIGN_BANNER_CLICK,
                        params.map { it }.toTypedArray(),
                    )
                }
                // The hero tap and the web navigation below happen whether or not an ad id was
                // present.
                homeFragment.viewModel.trackItemTapped("Hero campaign")

                homeFragment.context?.let {
                    homeFragment.startActivity(
                        homeFragment.activityRouter.createWebIntent(it, selectedPromotionItem.clickUrl)
                    )
                }
            }

            HomeEvent.OnSearchClick -> {
                homeFragment.viewModel.trackItemTapped("Search")

                // Search records both a generic tap and the tab-bar search event, then opens the
                // router's wine detail intent.
                homeFragment.viewModel.trackEvent(
                    AnalyticsEvent.TAB_BAR_BUTTON_SEARCH,
                )

                homeFragment.context?.let {
                    homeFragment.startActivity(
                        homeFragment.activityRouter.createWineDetailIntent(it)
                    )
                }
            }
        }
    }
}
