/*
 * Shows device images in a RecyclerView, or a permissions prompt when read access is missing.
 * onResume checks READ_MEDIA_IMAGES and READ_EXTERNAL_STORAGE. If either is granted it calls
 * loadImages; otherwise it reveals the prompt, whose button requests both. loadImages hides the
 * prompt, reuses or creates a MediaAdapter, and starts a MediaStoreLoadTask that fills that
 * adapter when it finishes.
 */
package com.soltator.fragments;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.activityfeed.R;
import com.soltator.views.AnimationUtils;

import app.feed2.MediaAdapter;

/**
 * Fragment that shows images from MediaStore or needed runtime permissions to read them.
 */
public class MediaStoreFragment extends Fragment {

    public RecyclerView imageRecycler;
    public View permissionsContainer;

    /**
     * Needs onCreateView to have run, since it uses both view fields. Each call starts a new load
     * task, and because the adapter is reused, each result replaces the list already shown.
     */
    public final void loadImages() {
        if (permissionsContainer.getVisibility() == View.VISIBLE) {
            AnimationUtils.hideView(permissionsContainer);
        }

        MediaAdapter adapter = ((MediaAdapter) imageRecycler.getAdapter());
        // The adapter is only created on the first load of this view; later resumes feed the same
        // adapter.
        if (adapter == null) {
            adapter = new MediaAdapter(getActivity());
            imageRecycler.setAdapter(adapter);
        }

        new MediaStoreLoadTask(getActivity(), adapter).execute();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_media_store, container, false);

        imageRecycler = view.findViewById(R.id.images);
        permissionsContainer = view.findViewById(R.id.permissions_container);

        Button permissionsButton = view.findViewById(R.id.permissions_button);
        // The permission result is not handled in this class; images load when onResume next finds
        // either permission granted.
        permissionsButton.setOnClickListener(v -> {
            // Uses request code 1 and asks for both READ_MEDIA_IMAGES and READ_EXTERNAL_STORAGE,
            // matching the permissions onResume accepts.
            requestPermissions(new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
        });

        return view;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onResume() {
        super.onResume();
        if (getActivity() != null) {
            // load images if either read permission is granted, otherwise show the permissions prompt
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                loadImages();
            } else if (View.GONE == permissionsContainer.getVisibility()) {
                AnimationUtils.showView(permissionsContainer);
            }
        }
    }

    /**
     * Callback that receives the path of a chosen image as a String.
     */
    public interface MediaStoreCallback {
        void onImageSelected(String imagePath);
    }
}
