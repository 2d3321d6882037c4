/*
 * Shows the address passed in ARG_DISPLAY_ADDRESS and lets the user keep it (RESULT_OK) or go back
 * to edit it (RESULT_EDIT_ADDRESS). On opening it stores the current time in preferences and
 * tracks a show event. Back and up send a back event, and each event carries the
 * ARG_PREFILL_PROPERTY value. Without a non-empty display address the screen closes at once.
 */
package com.soltator.checkout.activities

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import com.soltator.activities.BaseActivity
import app.analytics.AnalyticsTracker.AnalyticsEvent
import checkout.GooglePayHelper
import com.soltator.checkout.R
import com.soltator.views.ViewUtils
import com.soltator.views.databinding.ActivityFinalDeliveryAddressConfirmationBinding

class FinalDeliveryAddressConfirmationActivity : BaseActivity() {
    /**
     * Null unless the screen opened with a display address, so back events then send a null
     * prefill value.
     */
    var prefillProperty: String? = null
    lateinit var binding: ActivityFinalDeliveryAddressConfirmationBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFinalDeliveryAddressConfirmationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        ViewUtils.setActionBarTypeface(this)

        // Both a present and a non-empty display address are required to show the screen.
        if (intent.hasExtra("ARG_DISPLAY_ADDRESS") && !TextUtils.isEmpty(
                intent.getStringExtra(
                    "ARG_DISPLAY_ADDRESS"
                )
            )
        ) {
            // Type of prefill on activity start
            prefillProperty = intent.getStringExtra("ARG_PREFILL_PROPERTY")

            // Remember when this screen was last opened
            preferenceStore.edit()
                .putLong(
                    "LAST_TIME_WHEN_FINAL_DELIVERY_ADDRESS_CONFIRMATION_WAS_OPENED_IN_MILLIS",
                    System.currentTimeMillis()
                )
                .apply()

            // Track event for finish delivery address confirmation opening
            trackAddressEvent(AnalyticsEvent.CHECKOUT_ADDRESS_CONFIRMATION_SHOW)
            // Picks the wording for an address taken from the user's prefill over the one for a
            // newly entered address.
            if (intent.getBooleanExtra("ARG_HAS_USER_PREFILL", false)) {
                binding.heading.setText(R.string.confirm_address_prefill_user_address_title)
                binding.subHeading.setText(R.string.confirm_address_prefill_user_new_address_description)
            } else {
                binding.heading.setText(R.string.confirm_address_new_user_address_title)
                binding.subHeading.setText(R.string.confirm_address_new_user_address_description)
            }
            binding.addressInfo.setText(intent.getStringExtra("ARG_DISPLAY_ADDRESS"))
            binding.addressInfo.keyListener = null // Prevent text editing via keyboard
            binding.continueWithThisAddress.setOnClickListener {
                setResult(Activity.RESULT_OK)
                finishAfterTransition()
            }
            binding.editAddress.setOnClickListener {
                // RESULT_FIRST_USER is 1, so the caller sees 2 here, distinct from RESULT_OK and
                // RESULT_CANCELED.
                setResult(
                    RESULT_EDIT_ADDRESS
                )
                finishAfterTransition()
            }
        } else {
            // No result is set, so the caller gets the default RESULT_CANCELED.
            supportFinishAfterTransition()
        }
    }

    override fun onBackPressed() {
        // Only tracks; the result stays as set so far, RESULT_CANCELED unless a button set one.
        trackAddressEvent(AnalyticsEvent.CHECKOUT_ADDRESS_CONFIRMATION_BACK)
        super.onBackPressed()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            trackAddressEvent(AnalyticsEvent.CHECKOUT_ADDRESS_CONFIRMATION_BACK)
            supportFinishAfterTransition()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        const val RESULT_EDIT_ADDRESS = Activity.RESULT_FIRST_USER + 1
    }

    /**
     * Sends fixed labels with whether purchase orders exist and the prefill type of this opening.
     */
    fun trackAddressEvent(analyticsEvent: AnalyticsEvent) {
        app.analytics.AnalyticsTracker.getInstance().trackEvent(
            analyticsEvent,
            "Existing customer",
            GooglePayHelper.hasPurchaseOrders(),
            "Prefill",
            prefillProperty
        )
    }
}
