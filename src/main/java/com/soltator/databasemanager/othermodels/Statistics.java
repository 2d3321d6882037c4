package com.soltator.databasemanager.othermodels;

import com.soltator.databasemanager.vivinomodels.StatisticsStatus;

import java.io.Serializable;

/**
 * The rating figures shown for a vintage (taken from the wine while the vintage has too few
 * ratings of its own).
 */
public class Statistics implements Serializable {

    public StatisticsStatus status;
    public Float ratingsAverage;
    public Integer ratingsCount;
}
