package app.premium

import app.premium.data.PremiumStoriesRepository

/**
 * Gives the premium prompt use cases the repository that serves the premium stories (the prompt
 * texts and animations).
 */
class PremiumHandler(val repository: PremiumStoriesRepository)
