/*
 * Filter categories, each holding a fixed label in the public label field. Labels use spaces and
 * mixed case, so BOTTLE_SIZE gives "Bottle size" while name() gives "BOTTLE_SIZE".
 */
package app.useranalysis;

public enum FilterType {
	TYPE("Type"),
	COUNTRY("Country"),
	GRAPE("Grape"),
	STYLE("Style"),
	TASTE("Taste"),
	REGION("Region"),
	BOTTLE_SIZE("Bottle size"),
	MERCHANT("Merchant"),
	SPECIAL("Special"),
	VINTAGE("Vintage"),
	PAIRING("Pairing"),
	PRICE("Price"),
	RATING("Rating"),
	NATURAL("Natural"),
	OFFER("Offer"),
	PLACE("Place"),
	DRINKING_WINDOW("Drinking Window"),
	IN_STOCK("In stock"),
	FAVORITES("Favorites"),
	AT_SOLTATOR("At Soltator");

	public final String label;

	FilterType(String label) {
		this.label = label;
	}
}
