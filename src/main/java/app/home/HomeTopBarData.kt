/*
 * Read-only snapshot of the home top bar: user type, menu entries, cart flag, plus notification
 * and cart counts.
 */
package app.home

import app.collections.persistent.PersistentList
import com.soltator.helpers.MenuItem2

data class HomeTopBarData(
    val userType: UserType,
    val menuItems: PersistentList<MenuItem2>,
    val showCart: Boolean,
    val notificationCount: Long,
    val shoppingCardCount: Long,
    val isPremiumAvailable: Boolean,
)
