/*
 * Wraps a duration held as a count of milliseconds.
 */
package timing

class TimeSpan(val millis: Long)
