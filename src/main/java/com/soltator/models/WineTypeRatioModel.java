package com.soltator.models;

import com.soltator.databasemanager.othermodels.WineType;

/**
 * The share (0 to 1) of one wine type in a user's wines, and how it is known: the name of a
 * TypeOf constant (declared by the user or inferred from activity).
 */
public class WineTypeRatioModel {
    private final WineType wineType;
    private final float ratio;
    private final String type;

    public WineTypeRatioModel(WineType wineType, float ratio, String type) {
        this.wineType = wineType;
        this.ratio = ratio;
        this.type = type;
    }

    public WineType getWineType() {
        return wineType;
    }

    public float getRatio() {
        return ratio;
    }

    public String getType() {
        return type;
    }
}
