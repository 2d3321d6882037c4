/*
 * Fills the drinking-window footer of the add-drinking-window dialog from a loaded display model,
 * but only for premium users. For anyone else the view is left untouched. With a model, the footer
 * and divider fade in, the text shows a year range or a status-based info text, and an icon is
 * picked by status. Status 0, 1 and 2 then get further text changes. A null model only fades out
 * the divider.
 */
package app.dialogs

import androidx.core.content.ContextCompat
import com.soltator.dialogfragments.AddDrinkingWindowDialogFragment
import com.soltator.helpers.DialogHelper
import com.soltator.models.DrinkingWindowDisplayModel
import app.defaults.UserHelper
import app.extensions.fadeIn
import app.extensions.fadeOut
import app.extensions.isNullOrZero
import soltator.web.app.R

class DrinkingWindowFooterContinuation(
    val fragment: AddDrinkingWindowDialogFragment,
) : suspend (DrinkingWindowDisplayModel?) -> Unit {

    override suspend operator fun invoke(message: DrinkingWindowDisplayModel?) {
        val isPremiumUser = fragment.billingHelper.isPremium()
        val userId = fragment.kvs.getLongValue("userId")
        if (isPremiumUser) {
            val isDealCountries = UserHelper.DEAL_COUNTRIES
            fragment.binding.apply {
                if (message != null) {
                    layoutDwFooterPremiumUser.root.fadeIn(false)
                    divider.fadeIn(false)

                    // A year range needs both years to be non-null and non-zero. For example, 2020
                    // and 2030 fill the two placeholders of the drinking_window string. If either
                    // year is missing or zero, the switch is hidden and tvDwInfo takes its text
                    // from the status and the user-defined flag.
                    if (!message.startYear.isNullOrZero() && !message.endYear.isNullOrZero()) {
                        layoutDwFooterPremiumUser.tvDw.text = fragment.getString(R.string.drinking_window).format(message.startYear, message.endYear)
                    } else {
                        layoutDwFooterPremiumUser.switchDw.fadeOut(false)
                        layoutDwFooterPremiumUser.tvDwInfo.text = DialogHelper.getDrinkingWindowInfoText(root.context, message.status, message.isUserDefinedWindow)
                    }

                    // Icons by status: 0, 1 and 2 show unknown, 3 hold, 5 drink, 6 past peak, and
                    // any other value, such as 4, shows the calendar. If a drawable is null, the
                    // image already set stays.
                    when (message.status) {
                        0, 1, 2 -> {
                            ContextCompat.getDrawable(root.context, com.soltator.views.R.drawable.ic_unknown)?.let { icon ->
                                layoutDwFooterPremiumUser.ivDw.setImageDrawable(icon)
                            }
                        }
                        6 -> {
                            ContextCompat.getDrawable(root.context, com.soltator.views.R.drawable.ic_past_peak)?.let { icon ->
                                layoutDwFooterPremiumUser.ivDw.setImageDrawable(icon)
                            }
                        }
                        5 -> {
                            ContextCompat.getDrawable(root.context, com.soltator.views.R.drawable.ic_drink)?.let { icon ->
                                layoutDwFooterPremiumUser.ivDw.setImageDrawable(icon)
                            }
                        }
                        3 -> {
                            ContextCompat.getDrawable(root.context, com.soltator.views.R.drawable.ic_hold)?.let { icon ->
                                layoutDwFooterPremiumUser.ivDw.setImageDrawable(icon)
                            }
                        }
                        else -> {
                            ContextCompat.getDrawable(root.context, com.soltator.views.R.drawable.ic_calendar)?.let { icon ->
                                layoutDwFooterPremiumUser.ivDw.setImageDrawable(icon)
                            }
                        }
                    }

                    // This runs after the text was set above. For status 0 or 1 it overwrites any
                    // year range with the enjoy-at-your-pace text, and for status 2 it hides tvDw.
                    // Other statuses keep the earlier text.
                    when (message.status) {
                        0, 1,
                        -> {
                            layoutDwFooterPremiumUser.tvDw.text = fragment.getString(R.string.enjoy_at_your_pace)
                        }
                        2 -> {
                            layoutDwFooterPremiumUser.tvDw.fadeOut(false)
                        }
                    }
                } else {
                    // Without a model only the divider fades out; the premium footer layout is not
                    // changed here.
                    divider.fadeOut(false)
                }
            }
        }
    }
}
