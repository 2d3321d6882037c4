package com.soltator.databasemanager.othermodels;

import java.io.Serializable;

/**
 * Number of ratings per star value of a vintage, as the backend sends it; stored as JSON in
 * VINTAGE.RATINGS_DISTRIBUTION.
 */
public class RatingsDistribution implements Serializable {
    public int one;
    public int two;
    public int three;
    public int four;
    public int five;
}
