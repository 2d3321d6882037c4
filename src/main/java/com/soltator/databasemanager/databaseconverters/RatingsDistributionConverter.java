package com.soltator.databasemanager.databaseconverters;

import com.soltator.databasemanager.othermodels.RatingsDistribution;

/**
 * Stores a RatingsDistribution column as JSON text.
 */
public class RatingsDistributionConverter extends GsonPropertyConverter<RatingsDistribution> {

    public RatingsDistributionConverter() {
        super(RatingsDistribution.class);
    }
}
