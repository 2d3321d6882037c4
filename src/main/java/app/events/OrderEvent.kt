/*
 * Event carrying an order identifier given as a string.
 */
package app.events

class OrderEvent(val orderId: String)
