/*
 * Event carrying a single integer value as its only payload.
 */
package app.events

class ValueEvent(val value: Int)
