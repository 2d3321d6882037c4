/*
 * Handles top-bar events by recording a tap and then passing a selection to the fragment's
 * listener, which may be absent. The sign-up and spy events share one branch that calls the
 * listener with null only after SignInGate reports success. Notification and cart clicks pass
 * their MenuItem2 constant, and option clicks pass null without tracking.
 */
package com.soltator.activities.home

import app.home.HomeEvent2

import com.soltator.helpers.MenuItem2
import com.soltator.helpers.SignInGate

class TopBarEventHandler(
    val homeFragment: HomeFragment,
) : (HomeEvent2) -> Unit {
    override fun invoke(topBarUiEvent: HomeEvent2) {
        when (topBarUiEvent) {
            HomeEvent2.OnOpenSignup, HomeEvent2.OnSpyClick -> {
                homeFragment.viewModel.trackItemTapped("Premium")

                // With no context the sign-in check is skipped, so only the tap is recorded.
                homeFragment.context?.let {
                    SignInGate.runIfSignedIn(
                        it,
                        SignInGate.SuccessCallback {
                            homeFragment.listener?.onPreferenceSelected(null)
                        },
                    )
                }
            }

            HomeEvent2.OnNotificationItemClick -> {
                homeFragment.viewModel.trackItemTapped("Notifications")

                // The safe call makes this a no-op when the fragment has no listener. The tap
                // above is still recorded.
                homeFragment.listener?.onPreferenceSelected(MenuItem2.NOTIFICATION)
            }

            HomeEvent2.OnShoppingCartItemClick -> {
                homeFragment.viewModel.trackItemTapped("Cart")

                homeFragment.listener?.onPreferenceSelected(MenuItem2.SHOPPING_CART)
            }

            is HomeEvent2.OnOptionItemClick -> {
                // Unlike the other branches, option clicks record no tap before notifying the
                // listener.
                homeFragment.listener?.onPreferenceSelected(null)
            }
        }
    }
}
