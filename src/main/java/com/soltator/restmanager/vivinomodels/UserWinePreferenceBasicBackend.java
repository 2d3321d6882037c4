package com.soltator.restmanager.vivinomodels;

import java.io.Serializable;

public class UserWinePreferenceBasicBackend implements Serializable {

    /** Wine type number, see WineType.number(). */
    public int type_id;
    /** How much the user likes the type, as answered in the questionnaire. */
    public float weight;

    public UserWinePreferenceBasicBackend() {
    }

    public UserWinePreferenceBasicBackend(int typeId, float weight) {
        this.type_id = typeId;
        this.weight = weight;
    }
}
