/*
 * Shows one question from the view model's argument data with a list of answers, and reports the
 * user's choice to the host context. Answers load on the IO dispatcher and reach the adapter
 * through the view model's UI state flow. Each pick re-checks whether Continue can be enabled.
 * Continue and Remind me later go to the AnswerPickerListener captured in onAttach, and a show
 * event is tracked with the question id and source.
 */
package com.soltator.fragments

import app.analytics.AnalyticsTracker.AnalyticsEvent
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import app.feed2.AnswerItem
import app.feed2.AnswerPickerAdapter
import dagger.hilt.android.AndroidEntryPoint
import databinding.FragmentPremiumAnswerPickerBinding
import app.extensions.collectLatestLifeCycleFlow
import app.extensions.setVisibleAnimated
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.wine.UserSelectedAnswer
import app.api.AnalyticsTracker
import app.viewmodels.ArgDataViewModel
import soltator.web.app.R
import javax.inject.Inject

@AndroidEntryPoint
class PremiumAnswerPickerFragment : Hilt_PremiumAnswerPickerFragment(), AnswerPickerAdapter.AnswerPickListener {

    /**
     * Inflated lazily with no parent, so onCreateView returns the same root every time for this
     * fragment instance.
     */
    internal val binding by lazy {
        FragmentPremiumAnswerPickerBinding.bind(layoutInflater.inflate(R.layout.fragment_premium_answer_picker, null))
    }

    @Inject
    lateinit var answerPickerAdapter: AnswerPickerAdapter

    @Inject
    lateinit var tracker: AnalyticsTracker

    /**
     * Defaults to false when the arguments or the key are missing, which keeps Remind me later
     * hidden.
     */
    private val openForExistingUsers: Boolean by lazy { arguments?.getBoolean("open_for_exist_users") ?: false }

    internal val viewModel by viewModels<ArgDataViewModel>()

    private var listener: AnswerPickerListener? = null

    private var source: String? = null

    override fun onAnswerPicked(answer: AnswerItem) {
        // Enabled only while the adapter holds at least one selected answer.
        binding.btnContinue.isEnabled = answerPickerAdapter.selectedAnswers.toList().isNotEmpty()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Null when the host does not implement the interface, and then both buttons do nothing.
        listener = context as? AnswerPickerListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        source = arguments?.getString("arg_source")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.tvTitle.text = viewModel.argData?.title
        binding.tvDesc.text = viewModel.argData?.description

        setupView()

        binding.btnContinue.setOnClickListener {
            // Only the first selected answer is sent. listOfNotNull leaves an empty list when that
            // answer or its id is null.
            listener?.onAnswerSelected(UserSelectedAnswer(viewModel.argData?.id, listOfNotNull(answerPickerAdapter.selectedAnswers.first().answer?.id), viewModel.argData?.type))
        }

        binding.btnRemindMeLater.setOnClickListener {
            listener?.onRemindMeLater()
        }

        // Each new emission replaces the adapter's list.
        collectLatestLifeCycleFlow(viewModel.uiState) { answers ->
            answerPickerAdapter.submitList(answers)
        }

        // Runs in the view model's scope, so loading is not tied to this view's lifecycle, and its
        // results arrive through uiState.
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            viewModel.loadAnswers()
        }
        tracker.trackEvent(
            AnalyticsEvent.SIGN_UP_ONBOARDING_QUESTIONS_SHOW,
            "Question id", viewModel.argData?.id,
            "Source", source
        )
    }

    private fun setupView() {
        binding.recyclerView.adapter = answerPickerAdapter
        // Shown only when the open_for_exist_users argument is true.
        binding.btnRemindMeLater.setVisibleAnimated(openForExistingUsers)
    }

    interface AnswerPickerListener {
        fun onAnswerSelected(answer: UserSelectedAnswer)

        fun onRemindMeLater()
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
