/*
 * Navigation events from the home screen: a dark-mode alert, a kill switch, or an announcement
 * wrapped in NavigateTo, whose type is always Announcement.
 */
package app.home

import com.soltator.jsonModels.Announcement
import home.NavigationType

sealed class NavigationEvent {
    data object ShowDarkModeAlert : NavigationEvent()
    data object KillSwitch : NavigationEvent()
    class NavigateTo<T>(data: Announcement) : NavigationEvent() {
        val navigationType: NavigationType = NavigationType.Announcement
        @Suppress("UNCHECKED_CAST")
        val data: T = data as T

        /**
         * Equality uses only navigationType and data, consistent with hashCode below.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is NavigateTo<*>) return false
            if (navigationType != other.navigationType) return false
            return data == other.data
        }

        override fun hashCode(): Int = navigationType.hashCode() * 31 + (data?.hashCode() ?: 0)

        override fun toString(): String = "NavigateTo(navigationType=$navigationType, data=$data)"
    }
}
