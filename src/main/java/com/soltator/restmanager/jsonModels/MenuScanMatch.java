package com.soltator.restmanager.jsonModels;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.VintageStatistics;

import app.wine.ranking.RankedItemOverlay;

import java.io.Serializable;
import java.util.ArrayList;

/** One wine of a scanned menu and the vintage it was matched to. */
public class MenuScanMatch<T> implements Serializable, Parcelable, RankedItemOverlay {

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

    /** Where the wine sits on the menu image, once laid out; its rank colour and badge. */
    public transient Rect rect = new Rect();
    public int rankColor;
    public String badgeText = "";
    private Float rating;

    @Override
    public ArrayList<ArrayList<Float>> getBoundingArea() {
        return boundingArea;
    }

    @Override
    public Float getRating() {
        return rating;
    }

    @Override
    public Rect getRect() {
        return rect;
    }

    @Override
    public void setRect(Rect rect) {
        this.rect = rect;
    }

    @Override
    public int getRankColor() {
        return rankColor;
    }

    @Override
    public void setRankColor(int rankColor) {
        this.rankColor = rankColor;
    }

    @Override
    public String getBadgeText() {
        return badgeText;
    }

    @Override
    public void setBadgeText(String badgeText) {
        this.badgeText = badgeText;
    }

    /**
     * Takes the vintage's average as the rating when it has at least minRatingsCount ratings;
     * with fewer (or no statistics) there is no rating to show.
     */
    @Override
    public void setRatingBasedOnVintageDisplayStatistics(int minRatingsCount) {
        rating = null;
        if (vintage instanceof Vintage) {
            VintageStatistics statistics = ((Vintage) vintage).local_statistics;
            if (statistics != null && statistics.ratings_count >= minRatingsCount) {
                rating = statistics.ratings_average;
            }
        }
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
