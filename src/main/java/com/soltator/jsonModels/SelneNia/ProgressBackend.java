package com.soltator.jsonModels.SelneNia;

import com.soltator.databasemanager.othermodels.Progress;

import java.io.Serializable;

/** A progress change the app sends for an adventure. */
public class ProgressBackend extends Progress implements Serializable {

    public ProgressBackend(ProgressStatus status) {
        this.status = status;
    }
}
