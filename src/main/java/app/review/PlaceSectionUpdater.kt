/*
 * Renders the place row from a place id. A non-null id loads the place from the local database and
 * shows its name, with either its category and street or an online-shop label and its website. A
 * null id resets the row to the add-place prompt, and views are shown or hidden with fadeIn and
 * fadeOut.
 */
package app.review

import database.DatabaseHelper
import app.extensions.fadeIn
import app.extensions.fadeOut
import androidx.appcompat.content.res.AppCompatResources
import com.soltator.winedetails.WineActionsFragmentV2
import soltator.web.app.R

class PlaceSectionUpdater(
    private val wineActionsFragment: WineActionsFragmentV2
) : Function1<Long?, Unit> {

    override fun invoke(placeId: Long?) {
        val binding = wineActionsFragment.binding

        if (placeId != null) {
            val place = DatabaseHelper.getPlaceDao2().load(placeId)
            binding.layoutPlaceContainer.ivPlace.setImageDrawable(
                AppCompatResources.getDrawable(
                    binding.root.context,
                    R.drawable.ic_place_on
                )
            )
            // Both detail lines are hidden first and faded back in below only when their data
            // exists, so details from an earlier place do not stay visible.
            binding.layoutPlaceContainer.tvPlaceCategory.fadeOut(false)
            binding.layoutPlaceContainer.tvPlaceDetail.fadeOut(false)
            binding.layoutPlaceContainer.ivPlaceDelete.fadeIn(false)

            // If the lookup returns null, the icon and delete button are already switched on but
            // the name keeps its previous text.
            if (place != null) {
                binding.layoutPlaceContainer.tvPlace.text = place.getName()
                // A physical place without a website shows its category and street,
                // anything else is shown as an online shop with its website.
                if (!place.getOnline() && place.getWebsite().isNullOrEmpty()) {
                    if (!place.getCategory().isNullOrEmpty()) {
                        binding.layoutPlaceContainer.tvPlaceCategory.text = place.getCategory()
                        binding.layoutPlaceContainer.tvPlaceCategory.fadeIn(false)
                    }
                    // An empty street returns early and a null address or street skips this block,
                    // so in both cases the detail line stays hidden.
                    place.getAddress()?.street?.let { street ->
                        if (street.isEmpty()) {
                            return
                        }

                        binding.layoutPlaceContainer.tvPlaceDetail.text =
                            place.getAddress().street
                        binding.layoutPlaceContainer.tvPlaceDetail.fadeIn(false)
                    }
                } else {
                    // Example: a place with online false but a website set ends up here, labelled
                    // as an online shop with that website.
                    binding.layoutPlaceContainer.tvPlaceCategory.text =
                        wineActionsFragment.getString(R.string.online_shop)
                    binding.layoutPlaceContainer.tvPlaceCategory.fadeIn(false)

                    binding.layoutPlaceContainer.tvPlaceDetail.text = place.getWebsite()
                    binding.layoutPlaceContainer.tvPlaceDetail.fadeIn(false)
                }
            }
        } else {
            // With no place, the prompt replaces the name and every extra view is hidden.
            binding.layoutPlaceContainer.tvPlace.text =
                wineActionsFragment.getString(R.string.review_add_place)
            binding.layoutPlaceContainer.ivPlace.setImageDrawable(
                AppCompatResources.getDrawable(
                    binding.root.context,
                    R.drawable.ic_place_off
                )
            )
            binding.layoutPlaceContainer.ivPlaceDelete.fadeOut(false)
            binding.layoutPlaceContainer.tvPlaceCategory.fadeOut(false)
            binding.layoutPlaceContainer.tvPlaceDetail.fadeOut(false)
        }
    }
}
