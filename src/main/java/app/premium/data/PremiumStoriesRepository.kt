/*
 * Loads the premium stories for a cookie synchronously, wrapped in a Result.
 */
package app.premium.data

import app.wine.PremiumStoryViewItem
import com.soltator.helpers.Result

interface PremiumStoriesRepository {
    fun getPremiumStories(cookie: String): Result<List<PremiumStoryViewItem>>
}
