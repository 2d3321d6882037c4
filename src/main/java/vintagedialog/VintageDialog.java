package vintagedialog;

import android.net.Uri;

import com.soltator.databasemanager.vivinomodels.PriceAvailability;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.jsonModels.DecisionResponse;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;

import java.util.Set;

/**
 * One search result that can open the vintage dialog: a stored vintage, a search hit or a
 * decision. {@link #loadDetails} fetches what the dialog needs and reports to the listener.
 */
public interface VintageDialog {

    /** Told whether the details came from the network (true) or were already stored (false). */
    interface VintageDialogListener {
        void onLoaded(boolean fromNetwork);

        default void onResult(boolean fromNetwork) {
            onLoaded(fromNetwork);
        }

        default void onVintageLoaded(boolean fromNetwork) {
            onLoaded(fromNetwork);
        }
    }

    long getId();

    long getWineId();

    String getYear();

    /** A vintage year is known (a wine-level result has none). */
    default boolean hasYear() {
        String year = getYear();
        return year != null && !year.isEmpty() && !"0".equals(year);
    }

    /**
     * The section header this row stands for, when the row is a header rather than a result.
     * Results are never headers.
     */
    default Object getHeaderItem() {
        return null;
    }

    String getWineryName();

    String getRegionName();

    String getCountryCode();

    Uri getImageUri();

    Float getRatingsAverage();

    Integer getRatingsCount();

    boolean isMatched();

    boolean isSponsored();

    PriceAvailabilityResponse.Price getPrice();

    PriceAvailability getPriceAvailability();

    DecisionResponse getDecision();

    Set<String> getTags();

    Wine getWine();

    void loadDetails(VintageDialogListener listener);
}
