package com.soltator.jsonModels;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Instruct implements Serializable {

    /** The server asks the app to rebuild its local database from a backup once. */
    @SerializedName("restore_data")
    public boolean restoreData;
}
