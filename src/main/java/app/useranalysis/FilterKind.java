package app.useranalysis;

/**
 * The kinds of wine-list filter, used as keys of the selected-filter maps (Serializable, so the
 * maps can be saved in a Bundle).
 */
public enum FilterKind {
	SORT,
	WINE_TYPE,
	COUNTRY,
	REGION,
	GRAPE,
	STYLE,
	FOOD,
	PLACE,
	DRINKING_WINDOW
}
