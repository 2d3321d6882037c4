/*
 * Shows the onboarding progress summary on the profile: a grid of onboarding items, a circular
 * progress indicator and a title, styled by the OnboardingType from the arguments. onViewCreated
 * looks up the views, builds an OnboardingAdapter for that type and sets colours or text. onResume
 * runs a TaskRunnable for this fragment on a new single-thread executor each time the fragment
 * resumes. BASIC colours the progress indicator; any other type shows the level title and subtitle
 * and swaps the indicator for the level-up image.
 */
package com.soltator.fragments;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.helpers.OnboardingHelper;
import com.soltator.views.CircularProgressIndicator;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.feed2.OnboardingAdapter;

import app.dispatch2.TaskRunnable;

import soltator.web.app.R;

/**
 * Fragment that contains all the elements that make up the overview of onboarding on the Profile.
 */
public class ProfileOnboardingFragment extends Fragment {

    public ViewGroup confettiContainer;
    public CircularProgressIndicator progressIndicator;
    public OnboardingAdapter adapter;
    public TextView titleView;
    public OnboardingHelper.OnboardingType onboardingType;

    public ProfileOnboardingFragment() {
        super(R.layout.fragment_profile_onboarding);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onResume() {
        super.onResume();
        // A new executor is made on every resume. Calling shutdown right after execute lets the
        // queued task finish, then frees the thread, so no executor outlives the task.
        TaskRunnable refreshTask = new TaskRunnable(this, 25);
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(refreshTask);
        executor.shutdown();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without arguments, onViewCreated returns before any lookup, so every view field and the
        // adapter stay null.
        if (getArguments() == null) {
            return;
        }

        onboardingType = (OnboardingHelper.OnboardingType) getArguments().getSerializable("onboarding type");
        confettiContainer = view.findViewById(R.id.confetti_container);
        progressIndicator = view.findViewById(R.id.circular_progress_indicator);

        RecyclerView gridView = view.findViewById(R.id.recycler_view);
        adapter = new OnboardingAdapter(getActivity(), onboardingType);
        gridView.setAdapter(adapter);

        titleView = view.findViewById(com.facebook.R.id.title);
        TextView subtitleView = view.findViewById(R.id.subtitle);
        ImageView levelUpView = view.findViewById(R.id.level_up);

        // Calling equals on the constant also handles a null type, which then takes the else
        // branch and shows the level layout.
        if (OnboardingHelper.OnboardingType.BASIC.equals(onboardingType)) {
            int[] colours = {
                    ContextCompat.getColor(getActivity(), R.color.cash),
                    ContextCompat.getColor(getActivity(), R.color.cash_bold)};
            // Two colours, cash then cash_bold, are given to the indicator; cash_bold and
            // smoke_bright go to its number.
            progressIndicator.setAdventureColors(colours);
            progressIndicator.setNumberColor(
                    ContextCompat.getColor(getActivity(), R.color.cash_bold),
                    ContextCompat.getColor(getActivity(), R.color.smoke_bright)
            );
        } else {
            titleView.setText(R.string.profile_onboarding_level_title);
            subtitleView.setText(R.string.profile_onboarding_level_subtitle);
            progressIndicator.setVisibility(View.GONE);
            levelUpView.setVisibility(View.VISIBLE);
        }
    }
}
