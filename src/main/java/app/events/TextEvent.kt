/*
 * Event carrying one piece of text that may be null.
 */
package app.events

class TextEvent(val text: String?)
