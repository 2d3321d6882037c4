package app.callbacks2;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.jsonModels.CountryManager;
import com.soltator.jsonModels.DealResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Base of the horizontal bands of vintage cards: holds the vintages in order and what the cards
 * show besides the wine (offers, reviews, the user's own ratings). Subclasses make and bind the
 * cards.
 */
public abstract class AbstractItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** Deals by market price id, shared by every band so a deal is fetched once per session. */
    public static final DealCache dealCache = new DealCache();

    public final FragmentActivity activity;
    public final FragmentActivity context;
    public final List<Vintage> items;

    public boolean loadingEnabled;
    /** True while the band's vintages are still being stored and shown. */
    public boolean loading;
    public String sectionName;
    public String bandType;
    public String bandName;
    /** The merchant the band belongs to, handed on to the wine page; null for none. */
    public Long merchantId;
    public boolean showOffers;
    public boolean showReviews;
    public CountryManager countryManager;

    /** The user's rating by vintage id; a card of a rated vintage shows it instead of the average. */
    public Map<Long, Float> userRatings;
    /** The year the user rated, by vintage id. */
    public final Map<Long, String> ratedYears = new HashMap<>();

    public AbstractItemAdapter(FragmentActivity activity, List<Vintage> items, boolean hasStableIds) {
        this.activity = activity;
        this.context = activity;
        this.items = items != null ? items : new ArrayList<>();
        setHasStableIds(hasStableIds);
    }

    /** Replaces the vintages shown; null empties the band. */
    public void setItems(List<Vintage> vintages) {
        items.clear();
        if (vintages != null) items.addAll(vintages);
        loading = false;
        notifyDataSetChanged();
    }

    /** The user's own ratings: each rated vintage shows the user's rating and the year rated. */
    public void setUserVintages(List<UserVintage> userVintages) {
        Map<Long, Float> ratings = new HashMap<>();
        ratedYears.clear();
        if (userVintages != null) {
            for (UserVintage userVintage : userVintages) {
                Long vintageId = userVintage.getVintage_id();
                Review review = userVintage.getLocal_review();
                if (vintageId == null || review == null) continue;
                ratings.put(vintageId, review.getRating());
                Vintage vintage = userVintage.getLocal_vintage();
                if (vintage != null) ratedYears.put(vintageId, vintage.getYear());
            }
        }
        userRatings = ratings;
        notifyDataSetChanged();
    }

    /** The vintage at position, or null outside the list (a holder no longer bound). */
    public Vintage getItem(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    public Vintage getVintage(int position) {
        return getItem(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        Vintage vintage = getItem(position);
        return vintage != null ? vintage.getId() : RecyclerView.NO_ID;
    }

    /** Deals by price id; safe to fill from a network callback while a band reads it. */
    public static final class DealCache {
        private final Map<Long, DealResponse> deals = new ConcurrentHashMap<>();

        public boolean contains(Long priceId) {
            return priceId != null && deals.containsKey(priceId);
        }

        public DealResponse get(Long priceId) {
            return priceId != null ? deals.get(priceId) : null;
        }

        public void put(long priceId, DealResponse deal) {
            deals.put(priceId, deal);
        }
    }
}
