/*
 * An observer whose kind, fixed at construction, decides which screen update a new value drives,
 * with target cast to the screen that branch needs. Values may be null and each branch handles
 * that itself. Several branches clear what they showed before adding the new state, so a repeated
 * value replaces the old one instead of adding to it. The address list, error lines, pickup cards
 * and map pins work this way. A kind without a branch fails only when the first value arrives, not
 * when the observer is built.
 */
package androidx.lifecycle;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.Collections;
import java.util.List;

import app.callbacks2.MainNavActivity;
import app.callbacks4.ReviewShareFragment;
import app.locationpicker.LocationPickerFragment2;
import com.soltator.checkout.activities.AddressFinderActivity;
import com.soltator.checkout.activities.AddressFinderAdapter;
import com.soltator.checkout.activities.ConfirmAddressActivity;
import com.soltator.elbevik.activities.WineClubMainActivity;
import com.soltator.elbevik.activities.WineClubSubscriptionManagementActivity;
import com.soltator.fragments.QuantityPickerBottomSheetDialogFragment2;
import com.soltator.helpers.CartCounter;
import com.soltator.helpers.CartIconHelper;
import com.soltator.helpers.Result;
import com.soltator.jsonModels.AddressWSPayload;
import com.soltator.jsonModels.address.FieldError;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.restmanager.vivinomodels.PickupLocation;
import com.soltator.restmanager.vivinomodels.PickupLocations;

import soltator.web.app.R;
import util.BottleEntry;

/**
 * Observer of the app (not a lifecycle class); {@code kind} picks what a new value does and
 * {@code target} must be of the type that branch casts to.
 */
public final class o_2 implements Observer<Object> {
    public final Object target;
    public final int kind;

    /**
     * Neither argument is checked here. A kind that does not match its target's type shows up
     * later as a ClassCastException in onChanged.
     */
    public o_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onChanged(Object value) {
        switch (kind) {
            case 1: {
                // The unread notification count, shown on the toolbar's notification badge.
                MainNavActivity activity = (MainNavActivity) target;
                Long count = (Long) value;
                // A null count shows as 0 on the badge.
                CartIconHelper.update(count == null ? 0 : count.intValue(), activity.notificationActionView, false);
                break;
            }
            case 5: {
                // Address search results: a list, or the "nothing found" / error message.
                AddressFinderActivity activity = (AddressFinderActivity) target;
                // Loading is cleared before the value is looked at, so every outcome ends the
                // spinner. A null value ends it and changes nothing else.
                activity.setLoading(false);
                if (value instanceof Result.Success) {
                    @SuppressWarnings("unchecked")
                    List<AddressWSPayload> found = (List<AddressWSPayload>) ((Result.Success<?>) value).getBody();
                    // A success with a null or empty body shows the no-results message and returns
                    // early. The adapter keeps whatever addresses it held before.
                    if (found == null || found.isEmpty()) {
                        activity.showMessage(R.drawable.ic_search, R.string.facet_no_results_title, R.string.facet_no_results_subtitle);
                        return;
                    }
                    AddressFinderAdapter adapter = activity.getAddressAdapter();
                    if (adapter != null) {
                        // The adapter gets its own list built from the body's entries.
                        adapter.addresses = new java.util.ArrayList<>(found);
                        adapter.notifyDataSetChanged();
                    }
                    activity.getBinding().informationGroup.setVisibility(View.GONE);
                    activity.getBinding().addresses.setVisibility(View.VISIBLE);
                } else if (value != null) {
                    activity.showMessage(R.drawable.ic_search, R.string.address_finder_error_title, R.string.address_finder_error_subtitle);
                }
                break;
            }
            case 6: {
                // The fields the backend refused, one line each under the address.
                ConfirmAddressActivity activity = (ConfirmAddressActivity) target;
                @SuppressWarnings("unchecked")
                List<FieldError> errors = (List<FieldError>) value;
                // Old lines go before the null check, so a null value leaves the error area empty.
                // Entries with no message add no line.
                activity.binding.containerErrorFields.removeAllViews();
                if (errors == null) {
                    return;
                }
                for (FieldError error : errors) {
                    if (error == null || error.message == null) {
                        continue;
                    }
                    TextView line = new TextView(activity);
                    line.setText(error.message);
                    activity.binding.containerErrorFields.addView(line);
                }
                break;
            }
            case 9: {
                // Pickup locations around the map centre: cards in the pager and a pin for each.
                // Registered on the fragment lifecycle, so it can fire before the views exist.
                LocationPickerFragment2 fragment = (LocationPickerFragment2) target;
                PickupLocations result = (PickupLocations) value;
                // A null result, or one without a list, counts as empty. The cards and pins then
                // clear and the no-locations view appears.
                List<PickupLocation> locations = result != null && result.locations != null
                        ? result.locations : Collections.<PickupLocation>emptyList();
                fragment.pickupAdapter.setPickupLocations(locations);
                // Old pins are removed and the list cleared before new pins are added. Without
                // that, each new value would add another set of pins. With no map yet, the list
                // ends up empty.
                synchronized (fragment.markers) {
                    for (Object marker : fragment.markers) {
                        ((Marker) marker).remove();
                    }
                    fragment.markers.clear();
                    if (fragment.map != null) {
                        for (PickupLocation location : locations) {
                            if (location.location == null) {
                                continue;
                            }
                            MarkerOptions options = new MarkerOptions()
                                    .position(new LatLng(location.location.latitude, location.location.longitude));
                            if (fragment.pinDeselectedBitmap != null) {
                                options.icon(BitmapDescriptorFactory.fromBitmap(fragment.pinDeselectedBitmap));
                            }
                            Marker marker = fragment.map.addMarker(options);
                            // Only markers the map returned are kept, since this list is what the
                            // next value removes.
                            if (marker != null) {
                                fragment.markers.add(marker);
                            }
                        }
                    }
                }
                // The adapter and pins are updated before this check. A value that arrives before
                // the views exist still updates them and only skips the visibility and highlight
                // steps.
                if (fragment.binding == null) {
                    return;
                }
                fragment.binding.noPickupLocations.setVisibility(locations.isEmpty() ? View.VISIBLE : View.GONE);
                fragment.binding.pickupLocations.setVisibility(locations.isEmpty() ? View.GONE : View.VISIBLE);
                if (!locations.isEmpty() && !fragment.userSelectedPickup) {
                    // For example, with five locations and the pager on card 2, pin 2 is
                    // highlighted. Once the user has picked a pickup, the highlight is left alone.
                    fragment.highlightMarkerAt(fragment.binding.pickupLocations.getCurrentItem());
                }
                break;
            }
            case 10: {
                // The wine went into a cart: the cart list is updated and the sheet closes.
                QuantityPickerBottomSheetDialogFragment2 fragment = (QuantityPickerBottomSheetDialogFragment2) target;
                BottleEntry<?, ?> entry = (BottleEntry<?, ?>) value;
                // A null entry leaves both the cart list and the sheet unchanged.
                if (entry == null) {
                    return;
                }
                CartCounter.update((CartBackend) entry.first);
                // The sheet is dismissed only while it is still attached, and the dismissal allows
                // state loss.
                if (fragment.isAdded()) {
                    fragment.dismissAllowingStateLoss();
                }
                break;
            }
            case 11: {
                // Whether the wine has a review decides if the "delete review" row is offered.
                ReviewShareFragment fragment = (ReviewShareFragment) target;
                // A null value counts as no review, so the row is hidden.
                fragment.adapter.showDeleteRow = Boolean.TRUE.equals(value);
                fragment.adapter.notifyDataSetChanged();
                break;
            }
            case 12: {
                // A member of this club is taken to the subscription management instead of the
                // sign-up.
                if (Boolean.TRUE.equals(value)) {
                    // False or null does nothing, so the sign-up stays on screen.
                    WineClubMainActivity activity = (WineClubMainActivity) target;
                    Intent intent = new Intent(activity, WineClubSubscriptionManagementActivity.class);
                    intent.putExtra("wine_club_id", activity.wineClubId);
                    activity.startActivity(intent);
                    // The club screen finishes after the management screen starts, so going back
                    // skips the sign-up.
                    activity.supportFinishAfterTransition();
                }
                break;
            }
            default:
                // This is thrown when the first value arrives.
                throw new IllegalArgumentException("Unknown observer kind " + kind);
        }
    }
}
