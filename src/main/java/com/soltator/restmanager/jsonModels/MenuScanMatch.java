package com.soltator.restmanager.jsonModels;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/** One wine of a scanned menu and the vintage it was matched to. */
public class MenuScanMatch<T> implements Serializable, Parcelable {

    public Long id;
    public String text;
    public T vintage;
    /** The corners of the wine's text on the menu image, each an [x, y] pair. */
    @SerializedName("bounding_area")
    public ArrayList<ArrayList<Float>> boundingArea;
    /** The menu line the wine was read from. */
    public Integer line;

    public T getVintage() {
        return vintage;
    }

    public MenuScanMatch() {
    }

    /** The vintage travels as a value (it is Serializable), so a screen gets the match back whole. */
    @SuppressWarnings("unchecked")
    protected MenuScanMatch(Parcel in) {
        id = (Long) in.readValue(Long.class.getClassLoader());
        text = in.readString();
        vintage = (T) in.readValue(MenuScanMatch.class.getClassLoader());
        boundingArea = (ArrayList<ArrayList<Float>>) in.readSerializable();
        line = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeString(text);
        dest.writeValue(vintage);
        dest.writeSerializable(boundingArea);
        dest.writeValue(line);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MenuScanMatch<?>> CREATOR = new Creator<MenuScanMatch<?>>() {
        @Override
        public MenuScanMatch<?> createFromParcel(Parcel in) {
            return new MenuScanMatch<>(in);
        }

        @Override
        public MenuScanMatch<?>[] newArray(int size) {
            return new MenuScanMatch<?>[size];
        }
    };
}
