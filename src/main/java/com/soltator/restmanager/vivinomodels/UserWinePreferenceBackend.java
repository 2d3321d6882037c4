package com.soltator.restmanager.vivinomodels;

import com.google.gson.annotations.SerializedName;
import com.soltator.databasemanager.vivinomodels.UserWinePreference;
import java.io.Serializable;

public class UserWinePreferenceBackend extends UserWinePreference implements Serializable {

    @SerializedName("object_id")
    public Long objectId;
    @SerializedName("object_type_id")
    public Long objectTypeId;
    @SerializedName("type_of")
    public String typeOf;
}
