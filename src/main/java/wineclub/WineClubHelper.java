package wineclub;

import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.soltator.CoreApplication;
import com.soltator.jsonModels.AcquisitionSource;
import com.soltator.jsonModels.SubscriptionStatus;
import com.soltator.jsonModels.WineClub;
import com.soltator.jsonModels.WineClubOptions;
import com.soltator.jsonModels.WineClubSubscription;
import com.soltator.views.R;

import java.text.NumberFormat;
import java.util.List;

/** The wine club as the market banner shows it: which clubs to ask for, the offer, the cadence. */
public final class WineClubHelper {

    /** The clubs the banner offers: those open to users who found the club in the app. */
    public static final AcquisitionSource clubsFilter = AcquisitionSource.ORGANIC;

    private WineClubHelper() {
    }

    /** True when at least one of the subscriptions is still running. */
    public static boolean hasSubscription(List<WineClubSubscription> subscriptions) {
        if (subscriptions == null) {
            return false;
        }
        for (WineClubSubscription subscription : subscriptions) {
            if (subscription.status != null && subscription.status != SubscriptionStatus.INACTIVE) {
                return true;
            }
        }
        return false;
    }

    /** Keeps the offered club under "wine_club", where the club screens read it back. */
    public static void saveClub(WineClub club) {
        CoreApplication.instance.getWineListPreferences().edit()
                .putString("wine_club", new Gson().toJson(club))
                .apply();
    }

    /**
     * The first option's discount ("Save 15%") and whether shipping is included; a line with
     * nothing to say is hidden.
     */
    public static void bindOffer(WineClub club, TextView discountText, TextView shippingText) {
        WineClubOptions option = club.options == null || club.options.isEmpty() ? null : club.options.get(0);
        Integer percentage = option == null ? null : option.discountPercentage;
        if (percentage != null && percentage > 0) {
            String amount = NumberFormat.getIntegerInstance().format(percentage);
            discountText.setText(discountText.getContext().getString(R.string.save_x_percent, amount));
            discountText.setVisibility(View.VISIBLE);
        } else {
            discountText.setVisibility(View.GONE);
        }
        boolean shippingIncluded = option != null && (option.shippingCost == null || option.shippingCost.signum() <= 0);
        if (shippingIncluded) {
            shippingText.setText(R.string.shipping_included);
            shippingText.setVisibility(View.VISIBLE);
        } else {
            shippingText.setVisibility(View.GONE);
        }
    }

    /** The delivery cadence line; hidden when the club has no options to deliver. */
    public static void bindDelivery(TextView deliveryText, int textRes, WineClub club) {
        boolean hasOptions = club.options != null && !club.options.isEmpty();
        deliveryText.setText(textRes);
        deliveryText.setVisibility(hasOptions ? View.VISIBLE : View.GONE);
    }
}
