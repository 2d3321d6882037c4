/*
 * Event carrying one Long identifier that may be null.
 */
package app.events

class NullableIdEvent(val id: Long?)
