package checkout

import android.app.Activity
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.widget.SwitchCompat
import com.soltator.checkout.R
import com.soltator.restmanager.vivinomodels.CartBackend

/**
 * The legal part of the checkout footer: the legal drinking age confirmation that must be on
 * before an order can be placed.
 */
object LegalFooter {

    /**
     * Puts the age confirmation switch into the footer's legal container (or the footer itself
     * when it has none). US deliveries ask for 21 or older. An existing switch is reused and keeps
     * its state.
     */
    @JvmStatic
    fun show(footer: ViewGroup, shippingCountry: String?, cart: CartBackend?, activity: Activity) {
        val container = footer.findViewById<ViewGroup>(R.id.legal_container) ?: footer
        val country = cart?.shipping_country ?: shippingCountry
        val switch = container.findViewById<SwitchCompat>(R.id.legal_switch) ?: SwitchCompat(activity).also {
            it.id = R.id.legal_switch
            container.addView(it, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        switch.setText(
            if ("us".equals(country, ignoreCase = true)) R.string.i_am_of_legal_drinking_age_us
            else R.string.i_am_of_legal_drinking_age
        )
        container.visibility = android.view.View.VISIBLE
    }

    /**
     * Runs onAccepted only when the footer's age confirmation is on. Otherwise the confirmation
     * text is shown as a reminder and nothing runs. A footer without the switch counts as not
     * confirmed. While the legal part is hidden (the method still needs its details, no order
     * yet) there is nothing to confirm.
     */
    @JvmStatic
    fun requireAccepted(footer: ViewGroup, onAccepted: () -> Unit) {
        val switch = footer.findViewById<SwitchCompat>(R.id.legal_switch)
        val legal = footer.findViewById<ViewGroup>(R.id.legal_container) ?: footer
        if (legal.visibility != android.view.View.VISIBLE || switch != null && switch.isChecked) {
            onAccepted()
        } else {
            Toast.makeText(footer.context, switch?.text ?: footer.context.getString(R.string.i_am_of_legal_drinking_age), Toast.LENGTH_LONG).show()
        }
    }
}
