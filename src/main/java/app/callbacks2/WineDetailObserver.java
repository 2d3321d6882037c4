/*
 * Observer that writes data into HomeActivity3, with the handling picked by the type code given at
 * construction. Code 0 stores an item list. Code 1 stores a LabelScan and shows the user's label
 * photo as the mood image. Code 2 takes a Result of highlights and redraws them. Any other code
 * fills the price section from a PriceAvailability. Each branch casts the value, so every code
 * must be paired with LiveData of the matching payload type.
 */
package app.callbacks2;

import android.net.Uri;
import android.view.View;

import androidx.lifecycle.Observer;

import com.soltator.activities.HomeActivity3;
import com.soltator.activities.MoodImageDetailsActivity;
import com.soltator.databasemanager.othermodels.PriceAvailabilityType;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.PriceAvailability;
import com.soltator.helpers.Result;

import java.util.List;

import app.dispatch3.BackgroundTask;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import soltator.web.app.R;

public final class WineDetailObserver implements Observer<Object> {
    public final int type;
    public final HomeActivity3 activity;

    public WineDetailObserver(HomeActivity3 homeActivity3, int i) {
        this.type = i;
        this.activity = homeActivity3;
    }

    @Override
    public final void onChanged(Object obj) {
        HomeActivity3 homeActivity3 = this.activity;
        switch (this.type) {
            case 0:
                homeActivity3.itemList = (List) obj;
                return;
            case 1:
                homeActivity3.labelScan = (LabelScan) obj;
                // The user's own photo of the label shows as the mood image, which a tap opens full screen.
                Uri photo = homeActivity3.userLabelUri();
                // Without a user photo nothing changes, so any mood image already shown stays as
                // it was.
                if (photo != null) {
                    homeActivity3.selectedMoodImage = MoodImageDetailsActivity.ImageSource.USER_SCAN;
                    homeActivity3.binding.moodImage.setVisibility(View.VISIBLE);
                    // Posting to the mood image view queues the BackgroundTask on the UI thread
                    // instead of running it inside onChanged.
                    homeActivity3.binding.moodImage.post(new BackgroundTask(2, homeActivity3, homeActivity3.binding.moodImage, photo));
                }
                return;
            case 2:
                Result result = (Result) obj;
                // A failure keeps the previous highlights. The breadcrumb is still logged and
                // updateHighlights still runs in both cases.
                if (result instanceof Result.Success) {
                    homeActivity3.highlights = (List) ((Result.Success) result).getBody();
                }
                FirebaseCrashlytics.getInstance().log("trackHighlights");
                homeActivity3.updateHighlights();
                return;
            default:
                PriceAvailability priceAvailability = (PriceAvailability) obj;
                // Without a median, the price views are left as they are, not hidden.
                if (priceAvailability.getMedian() != null) {
                    homeActivity3.priceBinding.priceView.setVisibility(View.VISIBLE);
                    homeActivity3.priceBinding.priceNote.setVisibility(View.VISIBLE);
                    homeActivity3.priceBinding.priceView.setPrice(priceAvailability);
                    // User-sourced medians get the ruby note text and ExplainPriceClickListener.
                    // Market medians keep the note unchanged and get ExplainPriceClickListener2.
                    // Any other type gets no click listener here.
                    if (PriceAvailabilityType.user.equals(priceAvailability.getMedian().getType())) {
                        homeActivity3.priceBinding.priceNote.setText(R.string.based_on_prices_from_soltator);
                        homeActivity3.priceBinding.priceNote.setTextColor(homeActivity3.getResources().getColor(R.color.ruby_bold, homeActivity3.getTheme()));
                        homeActivity3.priceBinding.priceView.setOnClickListener(new ExplainPriceClickListener(homeActivity3));
                        return;
                    } else if (PriceAvailabilityType.market.equals(priceAvailability.getMedian().getType())) {
                        homeActivity3.priceBinding.priceView.setOnClickListener(new ExplainPriceClickListener2(homeActivity3));
                        return;
                    } else {
                        return;
                    }
                } else {
                    return;
                }
        }
    }
}
