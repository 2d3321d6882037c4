/*
 * Camera screen for capturing a story. It hosts a CameraPreviewFragment child, overlays with
 * cancel, capture and switch-camera buttons, and a permissions panel. Each click is handled by a
 * listener object built around this fragment. onResume compares the CAMERA permission with the
 * panel's visibility: it animates the panel in when permission is missing and out once it is
 * granted.
 */
package com.soltator.fragments;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.soltator.activityfeed.R;
import com.soltator.camera.presentation.ui.fragments.CameraPreviewFragment;
import com.soltator.views.AnimationUtils;

import app.listeners3.ClickDispatcher;

import app.ui2.DispatchingClickListener;

/** Fragment that displays the camera preview for capturing a story. */
public class StoryCaptureCameraFragment extends Fragment {

  public View permissionsContainer;
  public CameraPreviewFragment cameraPreview;

  /** {@inheritDoc} */
  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    View view = inflater.inflate(R.layout.fragment_story_capture_camera, container, false);
    // The preview is looked up by id in the child fragment manager, so the layout must declare a
    // child fragment with id camera_preview; findFragmentById returns null otherwise.
    cameraPreview = (CameraPreviewFragment) getChildFragmentManager().findFragmentById(R.id.camera_preview);

    View topOverlay = view.findViewById(R.id.top_overlay);
    View bottomOverlay = view.findViewById(R.id.bottom_overlay);
    // Only the background drawables become translucent; the buttons inside the overlays keep full
    // opacity.
    topOverlay.getBackground().setAlpha(178); // 0.7f of 255
    bottomOverlay.getBackground().setAlpha(178); // 0.7f of 255

    view.findViewById(R.id.cancel).setOnClickListener(new ClickDispatcher(this, 21));
    ((ImageView) view.findViewById(R.id.capture)).setOnClickListener(new com.stripe.android.paymentsheet.ui.a_2(
        this, 25));
    ((ImageView) view.findViewById(R.id.switch_camera)).setOnClickListener(
        new com.google.android.exoplayer2.ui.g_2(this, 21));

    permissionsContainer = view.findViewById(R.id.permissions_container);
    ((Button) view.findViewById(R.id.permissions_button)).setOnClickListener(new DispatchingClickListener(
        this, 21));

    return view;
  }

  /** {@inheritDoc} */
  @Override
  public final void onResume() {
    super.onResume();
    // Skipped while detached, because the permission check needs the activity.
    if(getActivity()!=null) {
      if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
        // The panel is shown only when it is GONE and hidden only when it is VISIBLE, so repeated
        // resumes do not replay the animation.
        if (View.GONE == permissionsContainer.getVisibility()) {
          AnimationUtils.showView(permissionsContainer);
        }
      } else {
        if (View.VISIBLE == permissionsContainer.getVisibility()) {
          AnimationUtils.hideView(permissionsContainer);
        }
      }
    }
  }

}
