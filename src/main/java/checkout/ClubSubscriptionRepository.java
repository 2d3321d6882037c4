package checkout;

import android.view.ViewGroup;
import android.widget.TextView;

import app.pickers.OptionPicker;

import com.soltator.checkout.R;
import com.soltator.jsonModels.AcquisitionSource;
import com.soltator.jsonModels.WineClub;
import com.soltator.jsonModels.WineClubOptions;
import com.soltator.jsonModels.WineClubSubscriptionInfo;

import java.util.List;

/**
 * The club screens' view of a subscription's options: the price tiers, the selected one, and the
 * shipping line. The loading and tier list live in AsyncExecutor.
 */
public final class ClubSubscriptionRepository {

    /** The acquisition source sent when only the clubs' options are read. */
    public static final AcquisitionSource DEFAULT_OPTIONS = AcquisitionSource.ORGANIC;

    /** Whether the shipping line is shown for a club. */
    public static final class ShippingInfo {
        public final boolean visible;

        public ShippingInfo(boolean visible) {
            this.visible = visible;
        }
    }

    private ClubSubscriptionRepository() {
    }

    public static int getSelectedOptionIndex(WineClub club, WineClubSubscriptionInfo info) {
        return AsyncExecutor.getSelectedOptionIndex(club, info);
    }

    public static void populateOptions(ViewGroup container, List<WineClubOptions> options, int selectedIndex, OptionPicker.OptionListener listener) {
        AsyncExecutor.populateOptions(container, options, selectedIndex, listener::onOptionSelected);
    }

    /** Shown when the club has price tiers and none of them charges for shipping. */
    public static ShippingInfo getShippingInfo(WineClub club) {
        if (club == null || club.options == null || club.options.isEmpty()) {
            return new ShippingInfo(false);
        }
        for (WineClubOptions option : club.options) {
            if (option.shippingCost != null && option.shippingCost.signum() > 0) {
                return new ShippingInfo(false);
            }
        }
        return new ShippingInfo(true);
    }

    public static int getShippingMessage() {
        return R.string.shipping_included;
    }

    public static void setPriceDescription(TextView view, int textRes, WineClub club) {
        AsyncExecutor.setClubText(view, textRes, club);
    }
}
