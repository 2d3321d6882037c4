package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.vivinomodels.VintageTopListRanking;

import java.io.Serializable;

/** A vintage's rank in a top list, with the top list itself. */
public class VintageToplistRankingBackend extends VintageTopListRanking implements Serializable {
    public TopListBackend top_list;
}
