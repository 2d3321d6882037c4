/*
 * Event carrying two Long values together with a boolean flag.
 */
package app.events

class PairFlagEvent(val first: Long, val second: Long, val flag: Boolean)
