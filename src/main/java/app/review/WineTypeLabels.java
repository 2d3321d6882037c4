/*
 * Maps a wine type to a localized name and to a colour resource id. A null type, or any constant
 * other than the six listed, falls back to the unknown label and the smoke colour.
 */
package app.review;

import android.content.Context;
import android.content.res.Resources;

import com.soltator.databasemanager.othermodels.WineType;

import soltator.web.app.R;

/**
 * Display name and colour of each wine type.
 */
public final class WineTypeLabels {
    private WineTypeLabels() {
    }

    /**
     * Takes only the context's resources and defers to the Resources overload.
     */
    public static String getLabel(WineType type, Context context) {
        return getLabel(type, context.getResources());
    }

    // A null type reads as unknown
    public static String getLabel(WineType type, Resources resources) {
        return resources.getString(getStringRes(type));
    }

    /**
     * Returns a string resource id rather than text; getLabel resolves it. For example, ROSE gives
     * localized_rose_wine.
     */
    private static int getStringRes(WineType type) {
        if (type == null) {
            return R.string.localized_unknown;
        }
        switch (type) {
            case RED:
                return R.string.localized_red_wine;
            case WHITE:
                return R.string.localized_white_wine;
            case SPARKLING:
                return R.string.localized_sparkling_wine;
            case ROSE:
                return R.string.localized_rose_wine;
            case DESSERT:
                return R.string.localized_dessert_wine;
            case FORTIFIED:
                return R.string.localized_fortified_wine;
            default:
                return R.string.localized_unknown;
        }
    }

    /**
     * Returns a colour resource id that the caller still has to resolve; for example, RED gives
     * ruby. The cases match getStringRes one for one, including the smoke fallback.
     */
    public static int getColorRes(WineType type) {
        if (type == null) {
            return R.color.smoke;
        }
        switch (type) {
            case RED:
                return R.color.ruby;
            case WHITE:
                return R.color.golden_light;
            case SPARKLING:
                return R.color.glass_bright;
            case ROSE:
                return R.color.ruby_light;
            case DESSERT:
                return R.color.cork;
            case FORTIFIED:
                return R.color.barrel;
            default:
                return R.color.smoke;
        }
    }
}
