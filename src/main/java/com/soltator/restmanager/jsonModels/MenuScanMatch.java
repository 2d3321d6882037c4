package com.soltator.restmanager.jsonModels;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/** One wine of a scanned menu and the vintage it was matched to. */
public class MenuScanMatch<T> implements Serializable, Parcelable {

    public Long id;
    public String text;
    public T vintage;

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
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeString(text);
        dest.writeValue(vintage);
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
