package app.search3;

import com.soltator.databasemanager.othermodels.PriceAvailabilityType;
import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.models.PairF;

import java.io.Serializable;
import java.util.Currency;
import java.util.List;

public final class SearchFilters implements Serializable {
    /**
     * Changing this makes previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 6518400265012105077L;
    public String sortOrder;
    public PriceAvailabilityType priceAvailability;
    /**
     * The minimum price
     */
    public float minPrice;
    /**
     * The maximum price
     */
    public float maxPrice;
    /**
     * The minimum number of ratings
     */
    public float minRatingCount;
    /**
     * The maximum number of ratings
     */
    public float maxRatingCount;
    /**
     * List of wine types
     */
    public List<WineType> wineTypes;
    /**
     * List of regions
     */
    public List<Long> regionIds;
    /**
     * List of pairings
     */
    public List<Long> pairingIds;
    /**
     * List of grapes
     */
    public List<Long> grapeIds;
    /**
     * List of bottle sizes
     */
    public List<Integer> bottleSizes;
    /**
     * List of place names
     */
    public List<String> placeNames;
    public List<Long> styleIds;
    public List<Long> typeIds;
    /**
     * The currency of the price filter
     */
    public Currency currency;
    public PairF priceRange, ratingRange, abvRange, sweetnessRange, acidityRange;
    public Integer vintage;
    /**
     * Public, so it can hold values outside 1.0 to 4.9; read it through getRating.
     */
    public Float rating;
    public String filterName;
    public Long countryId, regionId;
    public boolean onlyAvailable, inStock;
    /**
     * List of vintage years
     */
    public List<Integer> vintages;
    public boolean discountedOnly;
    /**
     * The minimum average rating
     */
    public float minRating;
    /**
     * Winery and price level filters of the explore request; null when not set
     */
    public List<Long> wineryIds;
    public List<Integer> priceLevels;

    /** Country codes of the filter; the same list as placeNames. */
    public List<String> getCountryCodes() {
        return placeNames;
    }

    /** The wine type numbers of the filter, or null when none are set. */
    public List<Integer> getWineTypeIds() {
        if (wineTypes == null) return null;
        List<Integer> ids = new java.util.ArrayList<>(wineTypes.size());
        for (WineType type : wineTypes) ids.add(type.number());
        return ids;
    }

    public List<Long> getWineStyleIds() {
        return styleIds;
    }

    /** Food (pairing) ids of the filter. */
    public List<Long> getEvvaRixIds() {
        return pairingIds;
    }

    /** The bottle sizes as Long ids, or null when none are set. */
    public List<Long> getBottleSizeIds() {
        if (bottleSizes == null) return null;
        List<Long> ids = new java.util.ArrayList<>(bottleSizes.size());
        for (Integer size : bottleSizes) ids.add(size.longValue());
        return ids;
    }

    /** The selected lower price (held in minRatingCount), or null when none is set. */
    public Float getPriceMin() {
        return minRatingCount > 0f ? minRatingCount : null;
    }

    /** The selected upper price (held in maxRatingCount), or null when none is set. */
    public Float getPriceMax() {
        return maxRatingCount > 0f ? maxRatingCount : null;
    }

    /** The set rating filter, or null when none is set. */
    public Float getAverageRating() {
        return rating;
    }

    /**
     * Returns the rating filter, or 3.8 when it is unset or outside 1.0 to 4.9
     */
    public final float getRating() {
        // The negated range test also maps NaN to 3.8, because every comparison with NaN is false.
        if (rating == null || !(rating >= 1.0f && rating <= 4.9f)) return 3.8f;
        return rating;
    }

    /**
     * Sets the rating filter, falling back to 3.8 when it is null or outside 1.0 to 4.9
     */
    public final void setRating(Float lowerBound) {
        // Same rule as getRating, e.g. 5.0 or NaN is stored as 3.8 and 4.2 is kept.
        if (lowerBound == null || !(lowerBound >= 1.0f && lowerBound <= 4.9f)) rating = 3.8f;
        else rating = lowerBound;
    }
}
