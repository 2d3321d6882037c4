package com.soltator.restmanager.jsonModels;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/** The translator's answer for one text: its translations, one per target language. */
public class BingTranslate implements Serializable {
    @SerializedName("translations")
    public List<Text> translations;

    public static class Text implements Serializable {
        @SerializedName("text")
        public String text;
        @SerializedName("to")
        public String to;
    }
}
