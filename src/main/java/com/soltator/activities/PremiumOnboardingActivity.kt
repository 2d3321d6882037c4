/*
 * Runs a step-by-step questionnaire. It binds its layout by hand, shows a loader and collects the
 * questionnaire flow once, on first creation. As each answer arrives, it records the answer and
 * stacks one answer-picker fragment per remaining question, using viewModel.questionIndex as the
 * cursor. When the questions run out, loadNotificationActivity submits the collected answers and
 * watches the picker state. Once that state leaves Idle, it either shows a timed success panel or
 * routes to notification consent, pending sign-up or home, and then finishes.
 */
package com.soltator.activities

import app.analytics.AnalyticsTracker
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.add
import androidx.fragment.app.commit
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.viewbinding.ViewBindings
import androidx.work.ExistingWorkPolicy
import androidx.work.workDataOf
import app.callbacks2.PremiumBackCallback
import app.callbacks2.PremiumOnboardingFetchData
import com.soltator.fragments.PremiumAnswerPickerFragment
import com.soltator.helpers.HomeLauncherIntentBuilder
import com.soltator.views.databinding.DefaultLoaderWithTransparentBgBinding
import com.soltator.workers.ConnectedWorker
import com.soltator.workers.FetchUserSegmentsWorker
import app.defaults.UserHelper
import kotlinx.coroutines.flow.collectLatest
import app.extensions.collectOnActivity
import app.extensions.fadeIn
import app.extensions.fadeOut
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import app.wine.UserSelectedAnswer
import app.api.PremiumUtils
import viewbindings.PremiumOnboardingBinding
import app.viewmodels.MappedFlow
import app.viewmodels.PremiumOnboardingViewModel2
import app.viewmodels.SubmitAnswerCoroutine
import app.viewmodels.UiState
import soltator.web.app.R

class PremiumOnboardingActivity : BaseActivity(), PremiumAnswerPickerFragment.AnswerPickerListener {

    /**
     * Assigned only inside the viewsLazy initializer, so viewsLazy.value must be read before this
     * is used.
     */
    internal lateinit var loaderBinding: DefaultLoaderWithTransparentBgBinding
    /** Where the onboarding was opened from ("arg_source"), passed on to analytics and sign-up. */
    var source: String? = null
    /**
     * Inflated without a parent and built on first access, which onCreate triggers through
     * setContentView.
     */
    private val viewsLazy = lazy {
        val view = layoutInflater.inflate(
            R.layout.activity_premium_onboarding,
            null,
            false
        )
        // Binds the layout by hand and reports the first required view that is missing
        var missingViewId = R.id.fragment_container_view
        // missingViewId is moved forward before each lookup, so when the throw is reached it names
        // the view whose check failed. For example, if iv_succeed is absent, the message names
        // iv_succeed, not succeed_layout.
        val fragmentContainerView = ViewBindings.findChildViewById<View>(view, R.id.fragment_container_view) as FragmentContainerView?
        if (fragmentContainerView != null) {
            missingViewId = R.id.iv_succeed
            // The image view and the two text views are only checked for presence; the binding
            // keeps just the root, the fragment container and the success layout.
            if ((ViewBindings.findChildViewById<View>(view, R.id.iv_succeed) as ImageView?) != null) {
                missingViewId = R.id.succeed_layout
                val succeedLayout = ViewBindings.findChildViewById<View>(view, R.id.succeed_layout) as ConstraintLayout?
                if (succeedLayout != null) {
                    missingViewId = R.id.tv_succeed_subtitle
                    if ((ViewBindings.findChildViewById<View>(view, R.id.tv_succeed_subtitle) as TextView?) != null) {
                        missingViewId = R.id.tv_succeed_title
                        if ((ViewBindings.findChildViewById<View>(view, R.id.tv_succeed_title) as TextView?) != null) {
                            val root = view as FrameLayout
                            val views = PremiumOnboardingBinding(root, fragmentContainerView, succeedLayout)
                            // The loader is bound against the same root, which is why this
                            // lateinit is first set here.
                            loaderBinding = DefaultLoaderWithTransparentBgBinding.bind(root)
                            return@lazy views
                        }
                    }
                }
            }
        }
        // Thrown on first access, so a layout missing any of the five views fails in onCreate.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingViewId))
    }

    internal val viewModel by viewModels<PremiumOnboardingViewModel2>()
    private val session = app.session.UserSession
    /**
     * Answers picked so far, in a Set, so an answer equal to one already held is not added twice.
     */
    private val selectedAnswers = mutableSetOf<UserSelectedAnswer>()

    /**
     * onTick does nothing; the timer only finishes the activity 2000 ms after start().
     */
    private val successTimer = object : CountDownTimer(2000, 1000) {
        override fun onFinish() { supportFinishAfterTransition() }
        override fun onTick(p0: Long) {}
    }

    companion object IntentFactory {
        const val DEFAULT_INDEX = 0
        /**
         * Packs the three extras under the keys "from", "arg_source" and "open_for_exist_users";
         * null strings are stored as null.
         */
        fun createIntent(
            context: BaseActivity,
            from: String?,
            source: String?,
            isOpenForExistingUsers: Boolean
        ) = Intent(context, PremiumOnboardingActivity::class.java).apply {
            putExtras(
                bundleOf(
                    "from" to from,
                    "arg_source" to source,
                    "open_for_exist_users" to isOpenForExistingUsers,
                )
            )
        }

        /**
         * Fixed values for the sign-up flow: from "SiSuActivity", source "SISU", not for existing
         * users.
         */
        fun createSiSuIntent(activity: SiSuActivityImpl) =
            createIntent(activity, "SiSuActivity", "SISU", false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        source = intent?.getStringExtra("arg_source")
        // Reading viewsLazy.value here sets loaderBinding; moving the loader calls above this line
        // would throw UninitializedPropertyAccessException.
        setContentView(viewsLazy.value.root)
        loaderBinding.progressBar.fadeOut(false)
        viewsLazy.value.succeedLayout.fadeOut(false)
        // The receiver of apply is the activity, and the block runs only when there is no saved
        // state, so a recreated activity does not fetch or collect the questionnaire again.
        savedInstanceState ?: apply {
            loaderBinding.progressBar.fadeIn(false)
            // The flag passed is the negation of isOpenForExistingUsers.
            val questionnaire = viewModel.repository.getOnboardingQuestionnaire(
                !viewModel.isOpenForExistingUsers
            )
            // Shared in viewModelScope with Idle as the first value; WhileSubscribed keeps the
            // upstream active only while a collector exists.
            val questionnaireState = MappedFlow(questionnaire, viewModel).stateIn(
                viewModel.viewModelScope,
                SharingStarted.WhileSubscribed(),
                UiState.Idle,
            )
            val data = PremiumOnboardingFetchData(this@PremiumOnboardingActivity)
            // Collection pauses below STARTED, and collectLatest cancels the handling of a value
            // when a newer one arrives.
            lifecycleScope.launchWhenStarted { questionnaireState.collectLatest(data::invoke) }
        }
        // Registered with this activity as owner, so the callback is removed when the activity is
        // destroyed.
        onBackPressedDispatcher.addCallback(this, PremiumBackCallback(this))
    }

    override fun onDestroy() {
        successTimer.cancel()
        super.onDestroy()
    }

    /**
     * Registers the state collector before launching the submission, so the state change that
     * submission causes is observed. Each call adds another collector and another submission.
     */
    internal fun loadNotificationActivity() {
        collectOnActivity(viewModel.pickerStateFlow) { state ->
            state.toString()
            // Idle shows the loader; any other state hides it and goes on to route.
            if (state !is UiState.Idle)
                loaderBinding.progressBar.fadeOut(false)
            else
                loaderBinding.progressBar.fadeIn(false)
            if (state !is UiState.Idle) {
                // Existing users: start the 2 s timer, swap the picker for the success panel, and
                // let onFinish close the screen.
                if (viewModel.isOpenForExistingUsers)
                    successTimer.start().also {
                        viewsLazy.value.succeedLayout.fadeIn(false)
                        viewsLazy.value.fragmentContainerView.fadeOut(false)
                        loaderBinding.progressBar.fadeOut(false)
                    }
                else {
                    // On API 33 and above without POST_NOTIFICATIONS, hand over to the consent
                    // screen with the source and return, skipping the sign-up and home routing.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                        ContextCompat.checkSelfPermission(
                            this@PremiumOnboardingActivity,
                            "android.permission.POST_NOTIFICATIONS"
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        startActivity(
                            Intent(this@PremiumOnboardingActivity, NotificationConsentActivity::class.java)
                                .apply { putExtra("arg_source", source) }
                        )
                        supportFinishAfterTransition()
                        return@collectOnActivity
                    }
                    // Requires a non-guest session that reports a pending sign-up and also returns
                    // a non-null one.
                    if (!session.isGuest && session.hasPendingSignup() && session.pendingSignup() != null) {
                        Intent(this@PremiumOnboardingActivity, PremiumSiSuActivity::class.java)
                            .apply {
                                putExtra("from", "SiSuActivity")
                                putExtra("source", "SISU")
                            }
                            .also { startActivity(it) }
                        val userId = UserHelper.getUserId(keyValueStore)
                        val data = workDataOf("user_id" to userId)
                        // Queues the segment fetch for this user id under a fixed unique name with
                        // the REPLACE policy.
                        ConnectedWorker.enqueueWork(
                            "queue_user_segments",
                            data,
                            FetchUserSegmentsWorker::class.java,
                            ExistingWorkPolicy.REPLACE,
                        )
                    } else {
                        val intent = HomeLauncherIntentBuilder(this@PremiumOnboardingActivity)
                            .apply { from = "SiSuActivity" }
                            .build()
                        startActivity(intent)
                    }
                    // Reached by both the sign-up and home branches, so the activity closes after
                    // either launch.
                    supportFinishAfterTransition()
                }
            }
        }
        // Launched in viewModelScope with a snapshot list of the answers, so later changes to the
        // set do not reach this submission.
        viewModel.viewModelScope.launch(
            block = { SubmitAnswerCoroutine(viewModel, selectedAnswers.toList()).run() }
        )
    }

    /**
     * Tracks the answer, records it, then shows the next question or finishes. With three
     * questions and questionIndex 0, the first three calls add fragments for indexes 0, 1 and 2;
     * the fourth finds index 3 out of range and submits.
     */
    override fun onAnswerSelected(answer: UserSelectedAnswer) {
        analytics.trackEvent(
            AnalyticsTracker.AnalyticsEvent.SIGN_UP_ONBOARDING_QUESTIONS_SELECTED,
            "Question id", answer.questionId,
            "Answer id", answer.answerIds?.joinToString { it.toString() },
            "Amount", answer.answerIds?.size,
            "Source", source,
        )

        // Tagged only when questionType is non-null; null ids give an empty tag value.
        answer.questionType?.let { type ->
            analytics.setTag(
                type,
                answer.answerIds?.joinToString(",") ?: ""
            )
        }

        selectedAnswers.add(answer)
        selectedAnswers.toString()
        // getOrNull returns null for any index outside the list, which is the signal that the
        // questionnaire is done.
        val question = viewModel.answers.getOrNull(viewModel.questionIndex)
        if (question == null) {
            loadNotificationActivity()
            return
        }
        supportFragmentManager.commit {
            val props = bundleOf(
                "open_for_exist_users" to viewModel.isOpenForExistingUsers,
                "arg_data" to question,
                "arg_source" to source,
            )
            setCustomAnimations(
                R.anim.slide_in_right,
                R.anim.slide_out_left,
            )
            setReorderingAllowed(true)
            // add, not replace, so each picker is stacked over the previous ones in the same
            // container.
            add<PremiumAnswerPickerFragment>(R.id.fragment_container_view, args = props)
        }
        // Advanced after the commit is scheduled, so the next answer reads the following question.
        viewModel.questionIndex += 1
    }

    /**
     * Marks the questions as dismissed and closes without submitting the collected answers.
     */
    override fun onRemindMeLater() {
        viewModel.questionsUseCase.questionsDismissed = true
        supportFinishAfterTransition()
    }
}
