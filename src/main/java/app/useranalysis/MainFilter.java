package app.useranalysis;

/**
 * The filter a filter screen opens on ("main_filter" argument).
 */
public enum MainFilter {
	TYPE,
	STYLE,
	FOOD
}
