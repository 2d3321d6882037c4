/*
 * Event carrying a single integer code as its only payload.
 */
package app.events

class CodeEvent(val code: Int)
