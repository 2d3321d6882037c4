/*
 * Click listener that passes the confirmation view, button and input field to
 * EmailSubscribeHelper.subscribe; the tapped view itself is not used.
 */
package com.soltator.helpers

import android.view.View
import android.widget.Button
import com.soltator.views.designcomponents.CustomTextInputFieldWithError

/**
 * Submits the email form when the subscribe button is tapped.
 */
class TasteProfilePagerAdapter(
    private val helper: EmailSubscribeHelper,
    private val button: Button,
    private val inputField: CustomTextInputFieldWithError,
    private val confirmation: View
) : View.OnClickListener {

    override fun onClick(view: View) {
        helper.subscribe(confirmation, button, inputField)
    }
}
