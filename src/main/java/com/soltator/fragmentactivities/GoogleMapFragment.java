/*
 * Shows a Google map whose views are made transparent. The winery marker bitmap is built once in
 * onCreate. In onCreateView a full-size transparent overlay is added on the map view and every
 * SurfaceView beneath it gets a transparent background. Each onResume requests the map again with
 * a MapMarkerSetup bound to this fragment.
 */
package com.soltator.fragmentactivities;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.maps.MapsInitializer;

import com.google.android.gms.maps.SupportMapFragment;
import com.soltator.databasemanager.vivinomodels.Place;
import com.soltator.views.IndicatorRatingBar;

import app.map.MapMarkerSetup;

import androidx.appcompat.content.res.AppCompatResources;

import soltator.web.app.R;

public class GoogleMapFragment extends SupportMapFragment {
    public Bitmap markerIcon;
    public Place place;

    /**
     * Walks the view tree depth first; only SurfaceView leaves get a transparent background, and
     * other views keep theirs.
     */
    public static void makeSurfacesTransparent(ViewGroup viewGroup) {
        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = viewGroup.getChildAt(i);
            if (childAt instanceof ViewGroup) {
                makeSurfacesTransparent((ViewGroup) childAt);
            } else if (childAt instanceof SurfaceView) {
                childAt.setBackgroundColor(Color.TRANSPARENT);
            }
        }
    }

    public static final int DEFAULT_VALUE = 0;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Converts the vector drawable to a bitmap once per fragment creation rather than on each
        // resume.
        markerIcon = IndicatorRatingBar.getBitmapFromVectorDrawable(AppCompatResources.getDrawable(getActivity(), R.drawable.ic_winery_32dp));
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View onCreateView = super.onCreateView(layoutInflater, viewGroup, bundle);
        // Transparent overlay on top of the map view
        View frameLayout = new FrameLayout(getActivity());
        // Added as the last child, so it draws above the map's own children across the full size.
        frameLayout.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        ((ViewGroup) onCreateView).addView(frameLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Runs after the overlay is added; the overlay is an empty ViewGroup, so the walk enters
        // it and finds nothing.
        makeSurfacesTransparent((ViewGroup) onCreateView);

        // getActivity() is null when the fragment is not added, so initialization only runs while
        // attached; a failure is logged and the view is still returned.
        if (isAdded()) {
            try {
                MapsInitializer.initialize(getActivity().getApplicationContext());
            } catch (Exception e) {
                Log.e("GoogleMapFragment", "Exception: ", e);
            }
        }
        return onCreateView;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs on every resume, so marker setup is requested again each time the fragment returns
        // to the foreground.
        getMapAsync(new MapMarkerSetup(this));
    }
}
