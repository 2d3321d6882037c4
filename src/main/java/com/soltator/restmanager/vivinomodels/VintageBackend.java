package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.vivinomodels.Award;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.VintageStatistics;
import com.soltator.databasemanager.vivinomodels.WineCriticReview;
import com.soltator.databasemanager.vivinomodels.WineFacts;
import java.io.Serializable;
import java.util.List;

public class VintageBackend extends Vintage implements Serializable {

    public WineBackend wine;
    public WineImageBackend image;
    public VintageStatistics statistics;
    public WineFacts wine_facts;
    public List<VintageToplistRankingBackend> top_list_rankings;
    public List<WineCriticReview> wine_critic_reviews;
    public List<Award> awards;
}
