/*
 * Opens the food pairing screen with a dish id taken either from a deep link, where it is the last
 * URI path segment, or from extras set by IntentFactory. A numeric id shows the details fragment,
 * but only after a config and premium check that may finish the activity instead. With no usable
 * id, the list fragment is added without that check.
 */
package com.soltator.presentation.foodpairings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.soltator.helpers.ConfigKey
import com.soltator.presentation.foodpairings.fragments.EvvaRixDetailsFragment
import com.soltator.presentation.foodpairings.fragments.EvvaRixListFragment
import com.soltator.views.databinding.ActivityFragmentContainerBinding
import dagger.hilt.android.AndroidEntryPoint
import app.premium.data.SubscriptionDetails
import javax.inject.Inject

/**
 * Hosts the food pairing fragments
 */
@AndroidEntryPoint
class EvvaRixActivity : Hilt_EvvaRixActivity() {

    val binding by lazy { ActivityFragmentContainerBinding.inflate(layoutInflater) }

    @Inject
    lateinit var userRepository: SubscriptionDetails

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // Intent data takes precedence over the extra. For example, a path ending in "42" gives
        // "42", while "abc" or a missing segment gives null.
        val dishId: String? = if (intent.data != null) {
            intent.data?.pathSegments?.lastOrNull()
        } else {
            intent.getStringExtra("KeyDishID")
        }?.takeIf { it.toLongOrNull() != null }
        // A missing or null source falls back to the deep link label, including when IntentFactory
        // was given a null source.
        val source = intent.getStringExtra("source") ?: "Discover deeplink"

        if (!dishId.isNullOrEmpty()) {
            // If there is dish id - check for the required conditions to be met
            val redirectEvvaRixList = !analysis.isEnabled(
                ConfigKey.discover_food_pairings
            ) || (!(!analysis.isEnabled(ConfigKey.soltator_premium) && userRepository.getTimestamp().let { billingManager.isPremium() }) &&
                !analysis.isEnabled(ConfigKey.soltator_premium) && !userRepository.getTimestamp().let { billingManager.isPremium() })
            // The condition reduces to this: food pairings are disabled, or premium config is
            // disabled while isPremium() is false. For example, with both flags on nobody is
            // redirected, and with premium config off a non-premium user is redirected.
            if (redirectEvvaRixList) {
                // Finish this activity and return
                supportFinishAfterTransition()
                // Returning here stops a fragment from being committed into a finishing activity.
                return
            }
        }

        if (dishId.isNullOrEmpty()) {
            val containerId = binding.fragmentContainerView.id
            val fragment: Fragment = EvvaRixListFragment()
            fragment.arguments = bundleOf(
                "FragmentContainerID" to binding.fragmentContainerView.id,
                "KeySource" to source,
            )
            supportFragmentManager.beginTransaction().add(
                containerId,
                fragment,
                "EvvaRixListFragment",
            ).commit()
        } else {
            val containerId = binding.fragmentContainerView.id
            val fragment: Fragment = EvvaRixDetailsFragment()
            // dishId is numeric here: a non-numeric one was dropped above and opens the list.
            fragment.arguments = bundleOf("KeyDishID" to dishId.toLong(), "KeySource" to source)
            supportFragmentManager.beginTransaction().replace(
                containerId,
                fragment,
                "EvvaRixDetailsFragment",
            ).commit()
        }
    }

    object IntentFactory {
        /**
         * The extra keys match those read in onCreate, and dishId stays a string that is validated
         * there.
         */
        fun createIntent(context: Context?, source: String?, dishId: String?): Intent {
            return Intent().apply {
                setClass(context, EvvaRixActivity::class.java)
                putExtra("source", source)
                putExtra("KeyDishID", dishId)
            }
        }
    }
}
