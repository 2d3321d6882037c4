/*
 * Stable-id sectioned adapter for a wine club page that adds three bands in a fixed order: club
 * invite, ratings signup, then your box. getSectionTitle gives each item a fixed heading chosen by
 * its band class.
 */
package adapters;

import app.market.bands.ClubInviteBand;
import app.market.bands.RatingsSignupBinder;
import app.market.bands.WineClubPreferenceBand;
import app.market.bands.YourBoxBand;
import com.soltator.jsonModels.WineClub;
import app.feed2.StableIdAdapter;
import adapters.AdapterItem;

public final class WineClubSectionsAdapter extends StableIdAdapter {

    public WineClubSectionsAdapter(WineClub wineClub, com.facebook.d_2 callbackManager, com.google.android.material.datepicker.p_2 picker) {
        addSection(new ClubInviteBand(this, wineClub, callbackManager));
        addSection(new RatingsSignupBinder(this));
        addSection(new YourBoxBand(this, picker));
    }

    public final String getSectionTitle(int position) {
        AdapterItem viewHolderInfo;
        try {
            // Any failed lookup, such as an out-of-range position, is treated as no item, so the
            // method returns null instead of throwing.
            viewHolderInfo = this.items.get(position);
        } catch (Exception e) {
            viewHolderInfo = null;
        }
        // Items that are none of the four band classes below also get null, so callers must handle
        // a missing heading.
        if (viewHolderInfo instanceof WineClubPreferenceBand) {
            return "Works for you";
        }
        if (viewHolderInfo instanceof ClubInviteBand) {
            return "Get to know the basics";
        }
        if (viewHolderInfo instanceof RatingsSignupBinder) {
            return "Sip. Rate. Love.";
        }
        if (viewHolderInfo instanceof YourBoxBand) {
            return "You\u2019re in control";
        }
        return null;
    }
}
