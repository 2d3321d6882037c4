/*
 * Runs the plus cancellation sheet as a small state machine over Step. onAttach picks up the host
 * activity as listener. onViewCreated subscribes to the host view model's cancellation reasons and
 * starts at Reasons. showStep switches which views are visible each time currentStep changes. The
 * back button walks one step backwards, close and keep-membership dismiss the sheet, and tracking
 * goes out through the listener's track method.
 */
package com.soltator.checkout.fragments;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.soltator.jsonModels.CancellationReason;
import com.soltator.views.databinding.PlusCancelReasonsBottomSheetBinding;

import java.io.Serializable;
import java.util.List;

import app.analytics.AnalyticsTracker;
import checkout.viewmodels.PlusSubscriptionManagementViewModel;
import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Cancelling a plus subscription ("subscription_id"), step by step: why (a reason, or free text),
 * what the user gives up, then the cancellation itself. The screen that shows the sheet is its
 * {@link CancelReasonsListener}.
 */
public class PlusCancelReasonsBottomSheetDialogFragment extends BottomSheetDialogFragment {

    /** The steps, in order; the continue button moves from one to the next. */
    public enum Step {
        Reasons,
        Feedback,
        Summary,
        Cancellation
    }

    /** The screen behind the sheet: its view model cancels, and it hears the outcome. */
    public interface CancelReasonsListener {
        PlusSubscriptionManagementViewModel getViewModel();

        void onSubscriptionCancelled(com.soltator.jsonModels.PlusSubscription subscription);

        void onCancelReasonsSelected(AnalyticsTracker.AnalyticsEvent event, Serializable[] params);

        /**
         * Substitutes an empty array for null so onCancelReasonsSelected gets no null params from
         * this path.
         */
        default void trackEvent(AnalyticsTracker.AnalyticsEvent event, Serializable[] params) {
            onCancelReasonsSelected(event, params != null ? params : new Serializable[0]);
        }

        /**
         * Varargs form: track(event, "Step", "Summary") arrives as a two-element array.
         */
        default void track(AnalyticsTracker.AnalyticsEvent event, Serializable... params) {
            onCancelReasonsSelected(event, params);
        }
    }

    public PlusCancelReasonsBottomSheetBinding binding;
    /**
     * Null if the hosting activity does not implement CancelReasonsListener; reasons then never
     * load and no tracking is sent.
     */
    public CancelReasonsListener host;
    public List<CancellationReason> reasons;
    /**
     * Null until a reason is chosen; while null the continue button stays disabled on the Reasons
     * step.
     */
    public Integer selectedReasonId;
    public Step currentStep = Step.Reasons;
    /**
     * Built on first access, which needs the fragment attached because requireContext throws
     * otherwise.
     */
    public final Lazy<Dialog> errorDialog = LazyKt.lazy(() -> new AlertDialog.Builder(requireContext())
            .setMessage(soltator.web.app.R.string.oops_error)
            .setPositiveButton(android.R.string.ok, null)
            .create());
    public final Lazy<Dialog> successDialog = LazyKt.lazy(() -> new AlertDialog.Builder(requireContext())
            .setMessage(soltator.web.app.R.string.order_cancelled_confirmation)
            .setPositiveButton(android.R.string.ok, null)
            .create());

    /** The screen's listener, under the name the sheet's actions use. */
    public CancelReasonsListener getListener() {
        return host;
    }

    /** The reason picked, for the cancellation's tracking. */
    public Integer getDefaultValue() {
        return selectedReasonId;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof CancelReasonsListener) {
            host = (CancelReasonsListener) context;
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = PlusCancelReasonsBottomSheetBinding.inflate(inflater, container, false);
        // Disabled from the start; showStep then decides whether it may be tapped.
        binding.btnCta.setEnabled(false);
        binding.btnCta.setOnClickListener(new app.listeners3.ClickDispatcher(this, 14));
        binding.closeButton.setOnClickListener(v -> dismiss());
        binding.keepMembership.setOnClickListener(v -> dismiss());
        binding.backButton.setOnClickListener(v -> {
            // Ordinal arithmetic relies on the enum order: from Summary (2) back goes to Feedback
            // (1), and from Reasons (0) the sheet closes.
            if (currentStep.ordinal() > 0) {
                showStep(Step.values()[currentStep.ordinal() - 1]);
            } else {
                dismiss();
            }
        });
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (host != null) {
            // The view lifecycle owner drops the observer when the view is destroyed, so a
            // recreated view subscribes once more without duplicates.
            host.getViewModel().cancellationReasons.observe(getViewLifecycleOwner(), this::showReasons);
        }
        // Every new view starts at Reasons, whatever currentStep held before.
        showStep(Step.Reasons);
    }

    private void showReasons(List<CancellationReason> list) {
        reasons = list;
        // Clearing first keeps a repeated emission of the list from adding a second set of
        // buttons.
        binding.rgReasons.removeAllViews();
        if (list == null) {
            return;
        }
        for (CancellationReason reason : list) {
            RadioButton button = new RadioButton(requireContext());
            button.setText(reason.getName());
            // The tag ties each button back to its reason's id.
            button.setTag(reason.getId());
            button.setOnClickListener(new app.ui3.ClickDispatcher(this, 18));
            binding.rgReasons.addView(button);
        }
    }

    /** Moves to the given step and tracks it. */
    public void handleAction(Step step) {
        showStep(step);
        if (host != null) {
            host.track(AnalyticsTracker.AnalyticsEvent.PLUS_SUBSCRIPTION_MANAGEMENT_CANCELLATION_FLOW_REASON_SELECTED,
                    "Step", step.name());
        }
    }

    /** Shows the views of a step. */
    public void showStep(Step step) {
        currentStep = step;
        binding.rgReasons.setVisibility(step == Step.Reasons ? View.VISIBLE : View.GONE);
        binding.tvOther.setVisibility(step == Step.Feedback ? View.VISIBLE : View.GONE);
        binding.etOtherReasons.setVisibility(step == Step.Feedback ? View.VISIBLE : View.GONE);
        binding.tvSubMessage.setVisibility(step == Step.Summary ? View.VISIBLE : View.GONE);
        binding.progressBar.setVisibility(step == Step.Cancellation ? View.VISIBLE : View.GONE);
        // The button is enabled on every step but Reasons, and on Reasons only once a reason id is
        // set.
        binding.btnCta.setEnabled(step != Step.Reasons || selectedReasonId != null);
        // On Cancellation the button is hidden and, of these views, only the progress bar shows.
        binding.btnCta.setVisibility(step == Step.Cancellation ? View.GONE : View.VISIBLE);
    }
}
