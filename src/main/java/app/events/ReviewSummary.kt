package app.events

import com.soltator.restmanager.vivinomodels.ReviewBackend

/**
 * Posted when the helpful reviews of a vintage were loaded. [title] is the key of the request;
 * [reviews] is never empty.
 */
class ReviewSummary(@JvmField val wineId: Long, @JvmField val title: String?, @JvmField val reviews: List<ReviewBackend>)
