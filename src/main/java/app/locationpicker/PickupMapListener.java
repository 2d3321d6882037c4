package app.locationpicker;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

/**
 * Map callbacks of the pickup-location picker: a drag of the map searches the area that comes to
 * rest, a camera move made for a chosen card does not, and a tapped pin selects its card.
 */
final class PickupMapListener implements GoogleMap.OnCameraIdleListener, GoogleMap.OnMarkerClickListener, GoogleMap.OnCameraMoveStartedListener {

    private final LocationPickerFragment2 fragment;

    PickupMapListener(LocationPickerFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCameraMoveStarted(int reason) {
        if (reason == REASON_GESTURE) {
            fragment.userSelectedPickup = false;
        }
    }

    @Override
    public void onCameraIdle() {
        if (fragment.userSelectedPickup) {
            // The camera followed the card the user picked; the list stays as it is.
            fragment.userSelectedPickup = false;
            return;
        }
        if (fragment.binding != null) {
            fragment.searchPickupLocations(fragment.carrierServiceSystemId);
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        int index;
        synchronized (fragment.markers) {
            index = fragment.markers.indexOf(marker);
        }
        if (index < 0 || fragment.binding == null) {
            return false;
        }
        fragment.highlightMarker(marker);
        fragment.binding.pickupLocations.setCurrentItem(index, true);
        return true;
    }
}
