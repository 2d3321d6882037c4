package app.premium.data

import com.soltator.helpers.Result

interface PremiumStoriesRepository {
    fun getPremiumStories(cookie: String): Result<*>
}
