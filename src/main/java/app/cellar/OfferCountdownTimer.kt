/*
 * Counts down to an offer's expiry and writes the remaining time into three value and name pairs
 * of the holder's binding, hiding the expiry container when time runs out. Under a day it shows
 * hours, minutes and seconds; from one day up it shows days, hours and minutes. Exceptions from
 * the view updates in both callbacks are recorded to Crashlytics rather than thrown.
 */
package app.cellar

import android.os.CountDownTimer
import android.view.View
import com.google.firebase.crashlytics.FirebaseCrashlytics
import soltator.web.app.R

/**
 * The 13 ms interval makes onTick fire many times a second, and each tick rewrites all six views.
 */
class OfferCountdownTimer(millisInFuture: Long, val holder: CheckoutPriceHolder) : CountDownTimer(millisInFuture, 13L) {

    override fun onFinish() {
        // Exceptions from updating the views go to FirebaseCrashlytics.getInstance().recordException(ex) instead of leaving the timer
        // callback.
        try {
            holder.binding.offerExpiryContainer.visibility = View.GONE
        } catch (ex: Exception) {
            FirebaseCrashlytics.getInstance().recordException(ex)
        }
    }

    override fun onTick(millis: Long) {
        try {
            // Integer division truncates at each step: 3725000 ms gives 3725 s, 62 min, 1 h and 0
            // days, shown as 01, 02, 05 with the singular hour name.
            val timeSeconds = millis / 1000
            val timeMinutes = timeSeconds / 60
            val timeHours = timeMinutes / 60
            val timeDays = timeHours / 24
            with(holder.binding) {
                if (timeDays < 1) {
                    timeUnitValue1.text = padTwoDigits(timeHours % 24)
                    timeUnitValue2.text = padTwoDigits(timeMinutes % 60)
                    timeUnitValue3.text = padTwoDigits(timeSeconds % 60)
                    if (timeHours == 1L) {
                        timeUnitName1.setText(R.string.wine_page_offer_expiry_time_unit_hour)
                    } else {
                        timeUnitName1.setText(R.string.wine_page_offer_expiry_time_unit_hours)
                    }
                    timeUnitName2.setText(R.string.wine_page_offer_expiry_time_unit_min)
                    timeUnitName3.setText(R.string.wine_page_offer_expiry_time_unit_sec)
                } else {
                    // For example 90061000 ms gives 1 day, 25 h and 1501 min; the remainders show
                    // 01, 01, 01 with the day, hour and min names.
                    timeUnitValue1.text = padTwoDigits(timeDays)
                    timeUnitValue2.text = padTwoDigits(timeHours % 24)
                    timeUnitValue3.text = padTwoDigits(timeMinutes % 60)
                    if (timeDays == 1L) {
                        timeUnitName1.setText(R.string.wine_page_offer_expiry_time_unit_day)
                    } else {
                        timeUnitName1.setText(R.string.wine_page_offer_expiry_time_unit_days)
                    }
                    timeUnitName2.setText(R.string.wine_page_offer_expiry_time_unit_hour)
                    timeUnitName3.setText(R.string.wine_page_offer_expiry_time_unit_min)
                }
            }
        } catch (ex: Exception) {
            FirebaseCrashlytics.getInstance().recordException(ex)
        }
    }

    companion object {
        /**
         * If the value is in the range 0..9 a leading '0' is added to its string representation,
         * so the timer always shows two digits.
         */
        fun padTwoDigits(value: Long): String {
            if (value in 0L..9L) {
                return "0$value"
            }
            // Negative values skip the padding, so -5 becomes "-5".
            return value.toString()
        }
    }
}
