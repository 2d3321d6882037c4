package checkout;

import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import app.callbacks2.TaskDispatcher;
import app.dispatch3.ListenerTaskRunnable;
import app.holders.CallbackAdapter;
import app.listeners.CallbackRouter;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.Priority;
import com.soltator.checkout.R;
import com.soltator.checkout.activities.AddressFinderActivity;
import com.soltator.checkout.activities.AddressFinderCallback;

import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Finds the address of the device's location for the address finder: makes sure location is
 * switched on, reads the current location and turns it into an address, which goes to the form.
 */
public final class LocationPermissionHelper {

    /** The request code of the location permission request. */
    public static final int REQUEST_CODE = 123;

    /** The finder the address and the errors go to. */
    public final Callback callback;

    private final Handler handler = new Handler(Looper.getMainLooper());

    /** The screen that asked for the location. */
    public interface Callback {
    }

    public LocationPermissionHelper(Callback callback) {
        this.callback = callback;
    }

    private AddressFinderActivity activity() {
        return ((AddressFinderCallback) callback).activity;
    }

    /** The permission was granted, or location was switched on: look the location up. */
    public void onGranted() {
        fetchLocation();
    }

    /** The permission was refused: say why it is needed. */
    public void onDenied(int messageRes) {
        showError(messageRes);
    }

    /** Shows the message and stops the loading state. */
    public void showError(int messageRes) {
        new TaskDispatcher(messageRes, 1, this).run();
    }

    /**
     * Checks that location is switched on (a failure that the user can resolve opens the system
     * dialog), then reads the current location.
     */
    public void fetchLocation() {
        AddressFinderActivity activity = activity();
        activity.setLoading(true);
        LocationRequest request = new LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 10_000L).build();
        LocationServices.getSettingsClient(activity)
                .checkLocationSettings(new LocationSettingsRequest.Builder().addLocationRequest(request).build())
                .addOnSuccessListener(response -> readLocation())
                .addOnFailureListener(new CallbackAdapter(this, 0));
    }

    @SuppressWarnings("MissingPermission")
    private void readLocation() {
        LocationServices.getFusedLocationProviderClient(activity())
                .getCurrentLocation(Priority.PRIORITY_HIGH_ACCURACY, null)
                .addOnSuccessListener(this::geocode)
                .addOnFailureListener(new CallbackRouter(this, 0));
    }

    /** Looks the address up off the main thread and hands it to the form on the main thread. */
    private void geocode(Location location) {
        if (location == null) {
            showError(R.string.location_error);
            return;
        }
        Geocoder geocoder = new Geocoder(activity(), Locale.getDefault());
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> {
            try {
                List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (addresses != null && !addresses.isEmpty()) {
                    handler.post(new ListenerTaskRunnable(13, this, addresses.get(0)));
                    return;
                }
            } catch (IOException e) {
                Log.e("LocationPermission", "Geocoder failed", e);
            }
            handler.post(() -> showError(R.string.location_error));
        });
        executor.shutdown();
    }
}
