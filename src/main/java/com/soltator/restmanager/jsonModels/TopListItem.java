package com.soltator.restmanager.jsonModels;

import com.soltator.databasemanager.vivinomodels.VintageTopListRanking;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import java.io.Serializable;

/**
 * One ranked vintage of a top list as the backend sends it; stored as its ranking row.
 */
public class TopListItem extends VintageTopListRanking implements Serializable {

    public VintageBackend vintage;

    public VintageBackend getVintage() {
        return vintage;
    }

    @Override
    public long getVintageId() {
        return vintage != null ? vintage.getId() : super.getVintageId();
    }
}
