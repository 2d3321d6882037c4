package premium.stories

import android.util.Log
import com.airbnb.lottie.LottieListener

/**
 * Failure listener of a story's animation loaded from its URL: a failed load leaves the animation
 * empty and is logged instead of crashing the screen (Lottie's default listener throws).
 */
class WineClubPreviewActivity2 : LottieListener<Throwable> {
    override fun onResult(result: Throwable) {
        Log.w("PremiumStories", "Story animation failed to load", result)
    }
}
