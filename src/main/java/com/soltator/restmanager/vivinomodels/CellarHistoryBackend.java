package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.vivinomodels.CellarHistory;
import com.soltator.databasemanager.vivinomodels.UserCellar;

import java.io.Serializable;
import java.util.List;

/** A vintage's cellar counts as the server sends them, with the entries that make them up. */
public class CellarHistoryBackend extends CellarHistory implements Serializable {
    /** Each addition to or removal from the cellar; null when the server sent none. */
    public List<UserCellar> history;
}
