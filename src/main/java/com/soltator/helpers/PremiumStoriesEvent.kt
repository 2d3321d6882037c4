package com.soltator.helpers

/** Set-up of a label page's list: whether the user's own review shows its badges. */
class PremiumStoriesEvent(@JvmField val loading: Boolean)
