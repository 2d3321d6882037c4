/*
 * Builds the dialog, passes the current text in its arguments and shows it on the activity's
 * fragment manager under a fixed tag.
 */
package app.checkout

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.soltator.checkout.AddDeliveryInstructionsDialogFragment

/** Opens the free-text delivery instructions dialog over [activity], starting from [text]. */
object DeliveryInstructionsHelper {
    @JvmStatic
    fun open(activity: AppCompatActivity, text: String?) {
        val dialog = AddDeliveryInstructionsDialogFragment()
        // A null text is sent as an empty string.
        dialog.arguments = Bundle().apply { putString("delivery_instructions_text", text.orEmpty()) }
        dialog.show(activity.supportFragmentManager, "delivery_instructions")
    }
}
