/*
 * Shows one pickup location and returns it to the caller when tapped. newInstance stores the
 * location in the arguments bundle, and onCreate reads it back into pickupLocation. onViewCreated
 * then looks up the three text views, fills them through bind and installs the tap handler. bind
 * depends on both the location and the views, so it does nothing useful before onViewCreated.
 */
package com.soltator.checkout.fragments;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.soltator.restmanager.vivinomodels.PickupLocation;

import java.io.Serializable;
import java.util.Locale;

import soltator.web.app.R;

/**
 * One card of the pickup-location pager (app.checkout.ui.PickupLocationPagerAdapter): the opening
 * hours of the location given as argument "pickup_location" and a link that shows it in a maps
 * app. Tapping the card picks the location: the hosting activity finishes with RESULT_OK and the
 * location as extra "pickup_location".
 *
 * <p>Layout: R.layout.order_history_local_pickup_item.
 */
public class PickupLocationFragment extends Fragment {

    public static final String ARG_PICKUP_LOCATION = "pickup_location";

    /**
     * Null when the argument is absent or not a PickupLocation; bind, openMap and pick then do
     * nothing.
     */
    public PickupLocation pickupLocation;
    /**
     * The view fields stay null until onViewCreated, and bind checks each one before use.
     */
    public TextView infoText;
    public TextView hoursText;
    public TextView showOnMap;

    public static PickupLocationFragment newInstance(PickupLocation location) {
        PickupLocationFragment fragment = new PickupLocationFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PICKUP_LOCATION, location);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        Serializable s = args != null ? args.getSerializable(ARG_PICKUP_LOCATION) : null;
        // The instanceof check also screens out a null or mistyped argument without throwing.
        if (s instanceof PickupLocation) {
            pickupLocation = (PickupLocation) s;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.order_history_local_pickup_item, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        infoText = view.findViewById(R.id.local_pickup_info);
        hoursText = view.findViewById(R.id.opening_hours);
        showOnMap = view.findViewById(R.id.show_on_map);
        bind();
        view.setOnClickListener(v -> pick());
    }

    public void bind() {
        if (pickupLocation == null) {
            return;
        }
        if (hoursText != null) {
            hoursText.setText(pickupLocation.hours != null ? pickupLocation.hours : "");
            // Empty or null hours hide the row instead of showing a blank line.
            hoursText.setVisibility(TextUtils.isEmpty(pickupLocation.hours) ? View.GONE : View.VISIBLE);
        }
        if (infoText != null && pickupLocation.location != null) {
            // Locale.US keeps the decimal point a dot on any device; latitude 59.3293 and
            // longitude 18.0686 show as "59.32930, 18.06860".
            infoText.setText(String.format(Locale.US, "%.5f, %.5f",
                    pickupLocation.location.getLatitude(), pickupLocation.location.getLongitude()));
        }
        if (showOnMap != null) {
            // Without coordinates there is nothing to open, so the map link is hidden.
            showOnMap.setVisibility(pickupLocation.location != null ? View.VISIBLE : View.GONE);
            showOnMap.setOnClickListener(v -> openMap());
        }
    }

    /** Opens the location in a maps app. */
    public void openMap() {
        if (pickupLocation == null || pickupLocation.location == null) {
            return;
        }
        double lat = pickupLocation.location.getLatitude();
        double lng = pickupLocation.location.getLongitude();
        // The q parameter asks the maps app to mark the point; with %f, 59.3293 becomes 59.329300
        // in both positions.
        Uri uri = Uri.parse(String.format(Locale.US, "geo:%f,%f?q=%f,%f", lat, lng, lat, lng));
        try {
            // A device with no app for geo URIs throws here, and the catch turns that into a
            // silent no-op.
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException ignored) {
            // no maps app
        }
    }

    /** Picks this location: the host activity returns it to its caller. */
    public void pick() {
        Activity activity = getActivity();
        if (activity == null || pickupLocation == null) {
            return;
        }
        Intent data = new Intent();
        data.putExtra(ARG_PICKUP_LOCATION, pickupLocation);
        // The result is set before finish so the caller receives RESULT_OK with the location
        // extra.
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }
}
