/*
 * A highlight for one vintage: its type, metadata with price and vintage year, and a local review
 * and local vintage kept as strings.
 */
package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.othermodels.WineHighlightType;
import java.io.Serializable;

public class WineHighlightBackend implements Serializable {

    public Long vintage_id;
    public Metadata metadata;
    public String local_review;
    public String local_vintage;
    public WineHighlightType highlight_type;
    public static class Metadata implements Serializable {
        public PriceBackend price;
        public String vintage_year;
    }
}
