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
    wsa_winning
}
