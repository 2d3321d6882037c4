package d;

import android.Manifest;
import androidx.activity.result.ActivityResultCallback;

import java.util.Map;

import app.holders.CallbackAdapter;
import app.locationpicker.LocationPickerFragment2;

/** Result of a runtime permission request; the kind says which screen asked. */
public final class PermissionResultCallback implements ActivityResultCallback<Map<String, Boolean>> {

    public final Object target;
    public final int kind;

    public PermissionResultCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onActivityResult(Map<String, Boolean> result) {
        // Location picker (the only screen that asks through this callback): with fine location
        // granted, show the user's dot and, unless the screen was opened on a given location,
        // centre on the last known position.
        LocationPickerFragment2 fragment = (LocationPickerFragment2) target;
        if (!Boolean.TRUE.equals(result.get(Manifest.permission.ACCESS_FINE_LOCATION))) {
            return;
        }
        try {
            if (fragment.map != null) {
                fragment.map.setMyLocationEnabled(true);
            }
            if (!fragment.mHasInitialLocation && fragment.locationClient != null) {
                fragment.locationClient.getLastLocation().addOnSuccessListener(new CallbackAdapter(fragment, kind));
            }
        } catch (SecurityException ignored) {
            // Revoked between the answer and this call: the map keeps its default position.
        }
    }
}
