package cards

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import checkoutdata.ScannedCard
import com.stripe.android.stripecardscan.cardscan.CardScanActivity

/**
 * Opens the card scan screen and reads the card it returns. The callback given to [register]
 * hears each result that arrives through [onResult].
 */
class CardScanner {
    private var callback: ((ScannedCard?) -> Unit)? = null

    fun register(activity: Activity, callback: (ScannedCard?) -> Unit) {
        this.callback = callback
    }

    fun launchScanner(activity: Activity, launcher: ActivityResultLauncher<Intent>) {
        launcher.launch(Intent(activity, CardScanActivity::class.java))
    }

    /** The scanned card in a scan result, or null when the scan was cancelled or read nothing. */
    fun parseResult(data: Intent?): ScannedCard? {
        val number = data?.getStringExtra(EXTRA_CARD_NUMBER) ?: return null
        val month = data.getIntExtra(EXTRA_EXPIRY_MONTH, 0).takeIf { it in 1..12 }
        val year = data.getIntExtra(EXTRA_EXPIRY_YEAR, 0).takeIf { it > 0 }
        return ScannedCard(number, month, year)
    }

    fun onResult(data: Intent?) {
        callback?.invoke(parseResult(data))
    }

    companion object {
        const val EXTRA_CARD_NUMBER = "card_number"
        const val EXTRA_EXPIRY_MONTH = "expiry_month"
        const val EXTRA_EXPIRY_YEAR = "expiry_year"
    }
}
