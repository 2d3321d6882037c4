package app.ui.hilt

import com.soltator.profile.UserProfileActivity

/** Keeps the profile screen for the callbacks that open one of its tabs once the user is loaded. */
class HiltUserProfileHolder(val activity: UserProfileActivity)
