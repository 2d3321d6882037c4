package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.vivinomodels.Corrections;

import java.io.Serializable;
import java.util.List;

/** The user's corrections of a scanned wine as the server sends them, with the corrected grapes. */
public class CorrectionsBackend extends Corrections implements Serializable {
    /** Ids of the grapes the user set. */
    public List<Long> grapes;
}
