package app.events

import com.soltator.jsonModels.Status

/**
 * Posted when a purchase order's status is known. [status] is null when it could not be read;
 * [message] holds the purchase order id.
 */
class StatusMessage(@JvmField val status: Status?, @JvmField val message: String?)
