/*
 * Event carrying a single error message string as its payload.
 */
package app.events

class ErrorMessageEvent(val errorMessage: String)
