package com.soltator.checkout.activities

import android.content.DialogInterface

/**
 * Dismisses the dialog and finishes the sign-up as purchased.
 */
class ConfirmClickListener(val activity: PremiumSignUpActivityImpl): DialogInterface.OnClickListener {

    /**
     * Dismisses first, then finishes the sign-up as purchased.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        activity.finishWithPurchased()
    }

}
