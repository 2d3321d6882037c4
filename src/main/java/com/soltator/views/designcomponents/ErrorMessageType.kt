package com.soltator.views.designcomponents

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.soltator.views.R

/**
 * How an input error is shown: a blocker stops the form (red, also on dark 24/7 screens), a
 * warning only points something out.
 */
enum class ErrorMessageType(@ColorRes val colorRes: Int, @DrawableRes val iconRes: Int) {
    BLOCKER(R.color.red500, R.drawable.announcement_error),
    BLOCKER_247(R.color.ruby_247, R.drawable.announcement_error),
    WARNING(R.color.base_warning, R.drawable.warning)
}
