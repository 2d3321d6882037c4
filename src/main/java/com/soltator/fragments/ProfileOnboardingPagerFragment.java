package com.soltator.fragments;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.u_2;
import androidx.core.content.ContextCompat;

import com.soltator.helpers.OnboardingHelper;
import com.soltator.helpers.AnalysisLogger;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.callbacks4.ProfileOnboardingPagerFragmentBase;

import app.useranalysis.ViewMode;

import app.rating.Navigator;

import app.ui.clicks.MultiClickListener;

import soltator.web.app.R;

/**
 * One page of the profile onboarding pager. Its image, texts and action all come from the
 * arguments set in newInstance.
 */
public class ProfileOnboardingPagerFragment extends ProfileOnboardingPagerFragmentBase {

    public OnboardingHelper.CardType actionType;
    public Button actionButton;
    public TextView completeText;
    public AnalysisLogger helper;
    private ViewMode pendingViewMode;

    public ProfileOnboardingPagerFragment() {
        super(0);
    }

    /**
     * Factory for creating an instance of the fragment with parameters.
     *
     * @param actionType     the type of action
     * @param imageDrawable  drawable ID for the image
     * @param titleText      string ID for the title text
     * @param subtitleText   string ID for the subtitle text
     * @param buttonText     string ID for the button text
     * @param curveDrawable  drawable ID for the curve image
     * @return               an instance of this fragment with parameters
     */
    public static ProfileOnboardingPagerFragment newInstance(OnboardingHelper.CardType actionType,
                                                             int imageDrawable,
                                                             int titleText,
                                                             int subtitleText,
                                                             int buttonText,
                                                             int curveDrawable) {
           ProfileOnboardingPagerFragment fragment = new ProfileOnboardingPagerFragment();
           Bundle args = new Bundle();
           // These keys must match the ones read back in onViewCreated.
           args.putSerializable("action type", actionType);
           args.putInt("image drawable", imageDrawable);
           args.putInt("title text", titleText);
           args.putInt("subtitle text", subtitleText);
           args.putInt("button text", buttonText);
           args.putInt("curve drawable", curveDrawable);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request code 1 is the camera request made in openScanner.
        switch (requestCode) {
            case 1: {

                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // Only grantResults[0] is checked, and camera permission is checked again
                    // before opening. This path opens the ViewMode given to openScanner when it is
                    // known, and the generic camera scanner otherwise.
                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                        if (pendingViewMode != null) {
                            Navigator.startScanner(getActivity(), pendingViewMode);
                        } else {
                            Navigator.openCameraScanner(getActivity());
                        }
                    }

                }
                return;
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onResume() {
        super.onResume();
        // On first display this runs after the same task started at the end of onViewCreated, so
        // it executes twice.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new u_2(this, 15));
        executor.shutdown();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without arguments no view is populated and actionButton and actionType stay null.
        if (getArguments() == null) {
            return;
        }

        ImageView image = view.findViewById(R.id.action_image_view);
        TextView title = view.findViewById(com.facebook.R.id.title);
        TextView subtitle = view.findViewById(R.id.subtitle);
        actionButton = view.findViewById(com.facebook.R.id.button);
        completeText = view.findViewById(R.id.action_complete);
        ImageView curve = view.findViewById(R.id.curve_image_view);
        image.setImageResource(getArguments().getInt("image drawable"));
        title.setText(getArguments().getInt("title text"));
        subtitle.setText(getArguments().getInt("subtitle text"));
        actionButton.setText(getArguments().getInt("button text"));
        curve.setImageResource(getArguments().getInt("curve drawable"));
        actionType = (OnboardingHelper.CardType) getArguments().getSerializable("action type");
        // The click listener gets actionType, so actionType must be read from the arguments first.
        actionButton.setOnClickListener(new MultiClickListener(10, ProfileOnboardingPagerFragment.this,
                actionType));

        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new u_2(this, 15));
        executor.shutdown();

    }

    /**
     * Opens the scanner at once if the camera is allowed. Otherwise it requests the permission
     * with code 1, and onRequestPermissionsResult handles the answer.
     */
    /** An onboarding card that opens a scanner mode. */
    public final void openViewMode(ViewMode viewMode) {
        openScanner(viewMode);
    }

    public final void openScanner(ViewMode viewMode) {
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            Navigator.startScanner(getActivity(), viewMode);
        } else {
            pendingViewMode = viewMode;
            requestPermissions(new String[]{Manifest.permission.CAMERA}, 1);
        }
    }
}
