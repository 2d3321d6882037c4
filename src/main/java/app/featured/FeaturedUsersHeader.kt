package app.featured

import android.content.Context

/** Header of the featured users list; tapping it opens the full list of recommended users. */
class FeaturedUsersHeader(val context: Context)
