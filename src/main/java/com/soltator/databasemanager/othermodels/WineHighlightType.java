package com.soltator.databasemanager.othermodels;

/**
 * Why a vintage is highlighted among the buying options; the names are the values the backend
 * sends, and each has a "highlight_type_" string.
 */
public enum WineHighlightType {
    award_winning,
    best_user_rated,
    cheapest_available,
    critic_favorite,
    latest_available,
    most_user_rated,
    oldest_available,
    price_discounted,
    price_qpr,
    top_listed,
    top_ranked,
    wsa_winning;

    /**
     * The short label of the highlight: the "highlight_type_<name>_short" string when the app
     * defines it, else the name in words ("best user rated").
     */
    public String getShortText() {
        android.content.Context context = com.soltator.CoreApplication.getCurrentApp();
        if (context != null) {
            int id = context.getResources().getIdentifier("highlight_type_" + name() + "_short", "string", context.getPackageName());
            if (id != 0) {
                return context.getString(id);
            }
        }
        return name().replace('_', ' ');
    }
}
