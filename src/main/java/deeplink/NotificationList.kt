/*
 * Wraps a list of any element type in a single holder object.
 */
package deeplink

class NotificationList(val notificationList: List<*>)
