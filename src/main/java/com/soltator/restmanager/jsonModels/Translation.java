package com.soltator.restmanager.jsonModels;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** One text to translate, in the translator service's request format. */
public class Translation implements Serializable {

    @SerializedName("Text")
    public String text;

    public Translation(String text) {
        this.text = text;
    }
}
