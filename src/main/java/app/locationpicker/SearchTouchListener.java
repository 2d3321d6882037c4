package app.locationpicker;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.soltator.checkout.activities.AddressFinderActivity;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.retrofit.ApiClient;

/**
 * A tap on the picker's search field opens the address finder, set up with the country's address
 * format; the found address comes back through the fragment's activity launcher.
 */
public final class SearchTouchListener implements View.OnTouchListener {
    public final LocationPickerFragment2 fragment;
    public final AddressFormat format;

    public SearchTouchListener(LocationPickerFragment2 fragment, AddressFormat format) {
        this.fragment = fragment;
        this.format = format;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouch(View view, MotionEvent event) {
        // The field takes no text itself; only the lifting finger opens the finder.
        if (event.getActionMasked() == MotionEvent.ACTION_UP && fragment.isAdded()) {
            Intent intent = new Intent(fragment.requireContext(), AddressFinderActivity.class);
            intent.putExtra("countryCode", ApiClient.getCountryCode());
            if (format != null && format.autocomplete_finder != null) {
                intent.putExtra("ARG_ADDRESS_FORMAT_AUTOCOMPLETE", format.autocomplete_finder);
            }
            intent.putExtra("return_address", true);
            fragment.activityLauncher.launch(intent);
        }
        return true;
    }
}
