package com.soltator.jsonModels;

import com.soltator.databasemanager.othermodels.FlavorGroup;

import java.io.Serializable;
import java.util.List;

/** A flavour group found in a wine, with its most named keywords. */
public class Flavor implements Serializable {

    public FlavorGroup group;
    public List<FlavorKeyword> primary_keywords;
    public Stats stats;

    public static class Stats implements Serializable {
        /** How many reviews mention the group. */
        public Integer count;

        public Integer getCount() {
            return count;
        }
    }
}
