/*
 * One wine search hit, with field names that match the JSON keys directly.
 */
package com.soltator.restmanager.jsonModels;

import java.io.Serializable;

public class SearchWines implements Serializable {

    public Long wine_id;
    public String winery_name;
    public com.soltator.databasemanager.othermodels.WineType wine_type;
    public String wine_name;
    public String wine_label;
}
