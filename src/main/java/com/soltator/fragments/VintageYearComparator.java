package com.soltator.fragments;

import com.soltator.databasemanager.vivinomodels.Vintage;

import java.util.Comparator;

/**
 * Newest vintage first. Years that are missing or not a number (non-vintage wines) sort after
 * every dated one.
 */
public final class VintageYearComparator implements Comparator<Vintage> {
    @Override
    public int compare(Vintage first, Vintage second) {
        return Integer.compare(year(second), year(first));
    }

    private static int year(Vintage vintage) {
        try {
            return Integer.parseInt(vintage.getYear().trim());
        } catch (RuntimeException e) {
            return Integer.MIN_VALUE;
        }
    }
}
