package com.soltator.databasemanager.othermodels;

import java.io.Serializable;

/**
 * A place in a ranking: rank out of total.
 */
public class RankingItem implements Serializable {

    public long rank;
    public long total;
}
