package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.vivinomodels.UserPriceRange;
import com.soltator.databasemanager.vivinomodels.UserStatistics;

import java.io.Serializable;

/** A user's counters (ratings, followers, ...) as the backend sends them with the user. */
public class UserStatisticsBackend extends UserStatistics implements Serializable {

    /** The user's price range; null when the backend sends none. */
    public UserPriceRange price_range;
}
