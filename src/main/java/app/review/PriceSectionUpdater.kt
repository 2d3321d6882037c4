/*
 * Renders the price row. A non-null price shows one formatted line, the on icon and the delete
 * button. A null price shows the add-price prompt and the off icon, and hides the delete button.
 */
package app.review

import database.DatabaseHelper
import app.extensions.fadeIn
import app.extensions.fadeOut
import app.locale.LocaleManager
import androidx.appcompat.content.res.AppCompatResources
import com.soltator.databasemanager.vivinomodels.Price
import com.soltator.views.TextUtils
import com.soltator.winedetails.WineActionsFragmentV2
import soltator.web.app.R

class PriceSectionUpdater(
    private val wineActionsFragment: WineActionsFragmentV2
): Function1<Price?, Unit>
{
    override fun invoke(price: Price?) {
        val binding = wineActionsFragment.binding

        if (price != null) {
            // Joins two parts through x_dot_y. The first is the amount, formatted for its currency
            // and the app's current locale. The second is built from integer_and_text with the
            // bottle quantity and the name of the bottle volume. That volume is loaded from the
            // local database by the price's bottle type id.
            binding.layoutPriceContainer.tvPrice.text = String.format(wineActionsFragment.getString(R.string.x_dot_y), TextUtils.avgPriceFormatter(
                price.getAmount(),
                price.getCurrency(),
                LocaleManager
                    .getInstance()
                    .locale
            ), java.lang.String.format(
                wineActionsFragment.getString(R.string.integer_and_text),
                price.getBottle_quantity(),
                DatabaseHelper.getVolumeDao2()
                    .load(price.getBottle_type_id())
                    .name
            ))

            // The icon switches to its on state alongside the text.
            binding.layoutPriceContainer.ivPrice.setImageDrawable(
                AppCompatResources.getDrawable(
                    binding.root.context,
                    R.drawable.ic_price_on
                )
            )

            binding.layoutPriceContainer.ivPriceDelete.fadeIn(false)
        } else {
            binding.layoutPriceContainer.tvPrice.text =
                wineActionsFragment.getString(R.string.add_price)
            binding.layoutPriceContainer.ivPrice.setImageDrawable(
                AppCompatResources.getDrawable(
                    binding.root.context,
                    R.drawable.ic_price_off
                )
            )

            binding.layoutPriceContainer.ivPriceDelete.fadeOut(false)
        }
    }
}
