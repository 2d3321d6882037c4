/*
 * Builds and shows an alert popup along the bottom of an activity, and keeps the text and the last
 * window it showed.
 */
package com.soltator.helpers

import android.view.Gravity
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.fragment.app.FragmentActivity
import com.soltator.views.databinding.PopupWindowAlertBinding

class PopupHolder(private val activity: FragmentActivity,
                  private val closeListener: CloseListener) {

    /**
     * Each call to show sets this; a later call replaces it without dismissing the earlier window.
     */
    var popupWindow: PopupWindow? = null
    var choiceListener: ChoiceListener? = null
    var text: String? = null
    var subtext: String? = null

    /** Shows text in an alert popup at the bottom of the activity; its close button dismisses it and calls closeListener. */
    fun show() {
        // A finishing activity gets no popup, and popupWindow keeps its previous value.
        if (activity.isFinishing) return
        val binding = PopupWindowAlertBinding.inflate(activity.layoutInflater)
        binding.title.text = text
        // The window spans the full width and wraps the height of its content.
        val window = PopupWindow(binding.root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        binding.close.setOnClickListener {
            window.dismiss()
            closeListener.onClose()
        }
        popupWindow = window
        window.showAtLocation(activity.window.decorView, Gravity.BOTTOM, 0, 0)
    }

    interface CloseListener {
        fun onClose()
    }

    interface ChoiceListener {

    }
}
