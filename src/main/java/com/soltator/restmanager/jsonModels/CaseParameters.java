/*
 * Filters for building a mixed case, read from a campaign's case_parameters: a wine style, a price
 * cap for the whole case and a floor per bottle, a minimum rating, a merchant, and lists of wine
 * types, countries, grapes and regions. Boxed types leave each filter null when the JSON omits it.
 */
package com.soltator.restmanager.jsonModels;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

public class CaseParameters implements Serializable {

    @SerializedName("wine_style_id")
    public Long wineStyleId;
    @SerializedName("max_case_price")
    public Float maxCasePrice;
    @SerializedName("min_bottle_price")
    public Float minBottlePrice;
    @SerializedName("offers_only")
    public Boolean offersOnly;
    @SerializedName("min_rating")
    public Float minRating;
    @SerializedName("merchant_id")
    public Long merchantId;
    @SerializedName("wine_type_ids")
    public List<Long> wineTypeIds;
    @SerializedName("country_codes")
    public List<String> countryCodes;
    @SerializedName("grape_ids")
    public List<Long> grapeIds;
    @SerializedName("grape_filter")
    public String grapeFilter;
    @SerializedName("region_ids")
    public List<Long> regionIds;
}
