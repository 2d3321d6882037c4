package com.soltator.settings

import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import app.settings.RestoreCancelListener
import com.facebook.login.widget.b_2
import com.soltator.activities.BaseActivity
import com.soltator.checkout.activities.DialogClickListener

/**
 * Asks whether to drop the data stored on the phone and load it again from the server. Yes
 * restarts the app from the splash screen with the data removed; no or back closes this screen.
 */
class RestoreDataActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AlertDialog.Builder(this)
            .setTitle("Restore data")
            .setMessage("Remove the data stored on this phone and load it again from your account?")
            .setPositiveButton(android.R.string.ok, b_2(this, RESTORE))
            .setNegativeButton(android.R.string.cancel, DialogClickListener(this, CANCEL))
            .setOnCancelListener(RestoreCancelListener(this))
            .show()
    }

    private companion object {
        // The branches of the shared dialog listeners that handle this screen.
        const val RESTORE = 3
        const val CANCEL = 4
    }
}
