package com.soltator.helpers

import android.widget.PopupWindow
import androidx.fragment.app.FragmentActivity

/**
 * The popup, listener and texts start null and are set after construction; closeListener is fixed
 * at creation.
 */
class PopupHolder(private val activity: FragmentActivity,
                  private val closeListener: CloseListener) {

    var popupWindow: PopupWindow? = null
    var choiceListener: ChoiceListener? = null
    var text: String? = null
    var subtext: String? = null

    interface CloseListener {
        fun onClose()
    }

    interface ChoiceListener {

    }
}
