/*
 * Drives an email subscription band. setupInput styles and prefills an email field and wires its
 * enter key and button. subscribe checks the address, queues a deals-subscription job, then swaps
 * the input for a confirmation and logs an analytics event tagged with bandType. positiveBtnText
 * decides whether the button later finishes the activity. checkEmailNotificationOff makes a
 * blocking settings request.
 */
package com.soltator.helpers

import app.analytics.AnalyticsTracker
import android.content.Context
import android.text.TextUtils
import android.util.Patterns
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.work.ExistingWorkPolicy
import androidx.work.WorkManager
import com.soltator.CoreApplication
import com.soltator.jsonModels.Notification
import com.soltator.models.InputFieldErrorModel
import com.soltator.retrofit.ApiClient
import com.soltator.views.AnimationUtils
import com.soltator.views.R
import com.soltator.views.designcomponents.CustomTextInputFieldWithError
import com.soltator.views.designcomponents.ErrorMessageType
import com.soltator.workers.SubscribeDealsWorker
import app.work.WorkRequestBuilder

class EmailSubscribeHelper(
    val bandType: String?,
    val positiveBtnText: String?,
    listener: SubscribeListener?,
    val activity: AppCompatActivity?
) {

    val listener: SubscribeListener? = listener

    @JvmField var email: String? = null

    interface SubscribeListener { }

    /**
     * Finds the email field, subscribe button and confirmation text by id in a band item view,
     * ready to pass to setupInput.
     */
    class SubscribeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val emailField: CustomTextInputFieldWithError = itemView.findViewById(R.id.user_email)
        val subscribeBtn: Button = itemView.findViewById(R.id.subscribe_button)
        val confirmation: TextView = itemView.findViewById(R.id.confirmation)
    }

    fun setupInput(
        confirmation: View,
        notifyBtn: Button,
        emailInput: CustomTextInputFieldWithError
    ) {
        emailInput.setTextColor(
            ContextCompat.getColor(
                emailInput.context,
                R.color.glass_bright_247
            )
        )
        emailInput.setTextInputLayoutBackgroundResource(R.drawable.text_input_layout_selector_247)
        // The editor-action listener gets this helper and the same three views as the button
        // listener below, so both entry points act on one input, button and confirmation.
        emailInput.setOnEditorActionListener(
            SubmitOnEnterListener(
                this,
                notifyBtn,
                emailInput,
                confirmation
            )
        )
        emailInput.addTextChangedListener(ErrorClearingWatcher(emailInput))
        emailInput.setText(if (TextUtils.isEmpty(email)) ApiClient.getUserEmail() else email)
        // Puts the cursor after the prefilled text so typing appends to it.
        emailInput.setSelection(emailInput.text.length)

        notifyBtn.setOnClickListener(
            TasteProfilePagerAdapter(this, notifyBtn, emailInput, confirmation)
        )
    }

    /**
     * Returns true only when the first setting with type id 8 has email delivery off. In that case
     * it also tracks the band as shown if position is non-null. A failed response, no matching
     * setting, or any exception (including a null body) gives false. The Retrofit call is
     * synchronous, so this must run off the main thread.
     */
    fun checkEmailNotificationOff(position: Int?): Boolean {
        try {
            ApiClient.getInstance()
            val response = ApiClient.getService().getUserNotificationsSettings(CoreApplication.getCurrentUserId()).execute()
            if (response.isSuccessful) {
                val notifications: List<Notification> = response.body()!!
                for (notification in notifications) {
                    if (notification.typeId == 8L) {
                        if (!notification.isDeliverEmail) {
                            position?.let { trackBandShown(it) }
                            return true
                        }
                        return false
                    }
                }
            }
        } catch (e: Exception) { }
        return false
    }

    fun subscribe(
        confirmation: View,
        notifyBtn: Button,
        emailInput: CustomTextInputFieldWithError
    ) {
        // Only text matching the platform email pattern is subscribed. Anything else, including
        // empty text, shows the error below and leaves the views as they are.
        if (Patterns.EMAIL_ADDRESS.matcher(emailInput.text).matches()) {
            val context = notifyBtn.context
            val text = emailInput.text
            // Enqueue the deals subscription, replacing any pending one
            val builder = WorkRequestBuilder(SubscribeDealsWorker::class.java)
            builder.putKeyedValue(text.toString(), "email")
            val workRequest = builder.build()
            // The unique-work name is the request's first tag, so a second subscribe made before
            // the first job runs supersedes it.
            WorkManager.getInstance(context)
                .beginUniqueWork(workRequest.tags.elementAt(0), ExistingWorkPolicy.REPLACE, workRequest)
                .enqueue()
            AnimationUtils.hideView(emailInput, View.INVISIBLE)
            // With a label, the button stays visible, shows that text and from now on finishes the
            // activity (nothing happens if activity is null). Without one, the button is hidden.
            if (positiveBtnText != null) {
                positiveBtnText?.let { AnimationUtils.changeText(notifyBtn, it) }
                notifyBtn.setOnClickListener { activity?.finish() }
            } else {
                AnimationUtils.hideView(notifyBtn, View.INVISIBLE)
            }
            AnimationUtils.showView(confirmation)
            AnalyticsTracker.getInstance().trackEvent(
                AnalyticsTracker.AnalyticsEvent.MARKET_ACTION_BAND,
                "Band type",
                bandType
            )
            // If no view has focus, the !! throws and the catch leaves the keyboard as it is. The
            // subscription is already queued by then.
            if (activity != null) {
                try {
                    val inputMethodManager = activity.getSystemService(
                        Context.INPUT_METHOD_SERVICE
                    ) as InputMethodManager
                    inputMethodManager.hideSoftInputFromWindow(
                        activity.currentFocus!!.windowToken,
                        InputMethodManager.HIDE_NOT_ALWAYS
                    )
                } catch (e: Exception) {
                    // Do nothing
                }
            }
        } else {
            emailInput.enableErrorMessage(
                InputFieldErrorModel(
                    ErrorMessageType.BLOCKER_247,
                    emailInput.resources.getString(R.string.please_enter_valid_email_id),
                    false,
                    null
                ),
                true
            )
        }
    }

    /**
     * Logs a band impression with its band type and the given list position.
     */
    fun trackBandShown(position: Int) {
        AnalyticsTracker.getInstance().trackEvent(
            AnalyticsTracker.AnalyticsEvent.MARKET_SHOW_BAND,
            "Band type",
            bandType,
            "Position of the band",
            position
        )
    }
}
