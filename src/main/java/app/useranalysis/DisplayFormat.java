package app.useranalysis;

/**
 * How long a displayed date or time is: SHORT for compact lists, FULL for details.
 */
public enum DisplayFormat {
	SHORT,
	FULL
}
