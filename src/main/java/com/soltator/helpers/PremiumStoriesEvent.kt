package com.soltator.helpers

/** Set-up of a wine page's list: whether its rows start in their loading state. */
class PremiumStoriesEvent(@JvmField val loading: Boolean)
