package app.maps;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.soltator.activities.AddPlaceActivity;

import app.dispatch.DelegatingCallback;

/** A map click on the add-place screen picks that point (see DelegatingCallback.onMapClick). */
public final class AddPlaceMapListener implements GoogleMap.OnMapClickListener {
    private final DelegatingCallback picker;

    public AddPlaceMapListener(AddPlaceActivity activity) {
        this.picker = new DelegatingCallback(activity);
    }

    @Override
    public void onMapClick(LatLng latLng) {
        picker.onMapClick(latLng);
    }
}
