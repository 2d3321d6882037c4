package app.tags;

/**
 * The category of a search or filter tag. The explore results screen dispatches on ordinal(), so
 * the first twelve constants keep their positions (1 country … 7 bottle size, 9 year, 10 and 11
 * the awards); 0 and 8 have no explore branch.
 */
public enum TagCategory {
	WINERY,
	CATEGORYTYPE_COUNTRY,
	CATEGORYTYPE_GRAPE,
	CATEGORYTYPE_FOOD,
	CATEGORYTYPE_WINES_TYPE,
	CATEGORYTYPE_WINES_STYLE,
	CATEGORYTYPE_REGION,
	CATEGORYTYPE_BOTTLE_SIZE,
	NATURAL,
	YEAR,
	WSA,
	WSA_YEAR,
	COUNTRY,
	REGION,
	GRAPE,
	STYLE,
	WINE_TYPE,
	FOOD,
	PAIRING,
	LOCATION,
	PLACE,
	TASTE,
	BOTTLE_SIZE,
	VINTAGE,
	SPARKLING,
	LIGHT_BODY_RED,
	RED_BODY_RICH,
	DRINKING_WINDOW,
	CATEGORYTYPE_PLACE,
	NONE
}
