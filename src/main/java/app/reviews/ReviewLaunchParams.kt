package app.reviews

import com.soltator.activities.BaseActivity

/** Which reviews to open from [host]: those of a local user vintage, a vintage or a label; null ids are left out. */
class ReviewLaunchParams(
    val host: BaseActivity,
    val localUserVintageId: Long?,
    val vintageId: Long?,
    val labelId: Long?
)
