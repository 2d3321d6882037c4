/*
 * Event carrying a single integer status value as its payload.
 */
package app.events

class StatusEvent(val status: Int)
