package collections;

/**
 * Which of the user's own wine lists a wine-list screen shows: the cellar (my collection), the
 * rated wines or the wishlist. The cellar alone offers the drinking-window sort and trial gating.
 */
public enum CollectionListType {
    MYCOLLECTION_WINES,
    RATED_WINES,
    WISHLISTED_WINES
}
