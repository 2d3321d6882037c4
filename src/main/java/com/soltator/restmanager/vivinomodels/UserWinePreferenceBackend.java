/*
 * One preference entry from the backend: the object it refers to by id and object type, what kind
 * of preference it is, and its details.
 */
package com.soltator.restmanager.vivinomodels;

import com.google.gson.annotations.SerializedName;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.databasemanager.vivinomodels.UserWinePreference;
import com.soltator.databasemanager.vivinomodels.TypeOf;
import java.io.Serializable;

public class UserWinePreferenceBackend extends UserWinePreference implements Serializable {

    @SerializedName("object_id")
    public Long objectId;
    @SerializedName("object_type_id")
    public ObjectTypeId objectTypeId;
    @SerializedName("type_of")
    public TypeOf typeOf;
    public Details details;

    /** How strongly the preference shows in the user's ratings. */
    public static class Details implements Serializable {
        /**
         * Boxed, so it stays null when the backend sends no ratio.
         */
        public Double ratio;
    }
}
