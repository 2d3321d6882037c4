package app.events

import com.soltator.databasemanager.vivinomodels.UserWineStyle

/**
 * Posted with the user's rated wine styles, most rated first, after a review or wine changed.
 */
class WineStyleList(@JvmField val styles: List<UserWineStyle>, @JvmField val userId: Long)
