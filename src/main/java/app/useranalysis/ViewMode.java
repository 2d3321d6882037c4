/*
 * Five plain enum constants with no fields, labels or methods of their own.
 */
package app.useranalysis;

public enum ViewMode {
	QUICK_COMPARE,
	WINE_LIST,
	SINGLE,
	AUTO,
	WEB_SEARCH
}
