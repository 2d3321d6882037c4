/*
 * Immutable pair of notification and shopping card badge counts.
 */
package com.soltator.helpers

data class BadgesCount(val notificationCount: Long, val shoppingCardCount: Long)
