/*
 * Exception for a vintage with no price, with the vintage id in its message.
 */
package pricing

class PriceNotFoundException(vintageId: Long) : Exception("price not found for vintage id: $vintageId")
