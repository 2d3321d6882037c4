package com.soltator.helpers

import android.content.DialogInterface

/**
 * Click listener of the dark mode chooser's single-choice list: hands the chosen index to the
 * callback, which records it until the positive button applies it.
 */
class ThemeFilterItemAdapter(
    val controller: UpdateBannerController,
    private val callback: RatingPromptHelper.PromoterCallback,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        callback.onSelected(which)
    }
}
