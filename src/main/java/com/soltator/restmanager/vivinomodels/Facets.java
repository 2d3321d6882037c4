/*
 * Holds one facet per search filter: countries, grapes, styles, regions, years, foods, merchants
 * and bottle sizes.
 */
package com.soltator.restmanager.vivinomodels;

import java.io.Serializable;

public class Facets implements Serializable {

    public Facet wine_origin_countries;
    public Facet grape_ids;
    public Facet wine_style_ids;
    public Facet region_ids;
    public Facet wine_years;
    public Facet food_ids;
    public Facet merchant_ids;
    public Facet bottle_size_ids;
}
