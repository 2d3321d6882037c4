package app.review

import app.database.DatabaseHelper
import app.extensions.fadeIn
import app.extensions.fadeOut
import app.resources.DrawableCompatHelper
import com.soltator.winedetails.WineActionsFragmentV2
import soltator.web.app.R

/**
 * Fills the place row from a place id. A null id puts the row back to its "add place" prompt.
 */
class PlaceSectionUpdater(
    private val wineActionsFragment: WineActionsFragmentV2
) : Function1<Long?, Unit> {

    override fun invoke(placeId: Long?) {
        val binding = wineActionsFragment.binding

        if (placeId != null) {
            val place = DatabaseHelper.getPlaceDao().load(placeId)
            binding.layoutPlaceContainer.ivPlace.setImageDrawable(
                DrawableCompatHelper.getDrawable(
                    binding.root.context,
                    R.drawable.ic_place_on
                )
            )
            // Category and detail are hidden first, so only the fields filled in below end up
            // visible and text from an earlier place never shows.
            fadeOut(binding.layoutPlaceContainer.tvPlaceCategory, false)
            fadeOut(binding.layoutPlaceContainer.tvPlaceDetail, false)
            fadeIn(binding.layoutPlaceContainer.ivPlaceDelete, false)

            // If no place is stored for the id, the icon and delete button still change, but the
            // title keeps its previous text.
            if (place != null) {
                binding.layoutPlaceContainer.tvPlace.text = place.getName()
                // A physical place without a website shows its category and street,
                // anything else is shown as an online shop with its website.
                if (!place.getOnline() && place.getWebsite().isNullOrEmpty()) {
                    if (!place.getCategory().isNullOrEmpty()) {
                        binding.layoutPlaceContainer.tvPlaceCategory.text = place.getCategory()
                        fadeIn(binding.layoutPlaceContainer.tvPlaceCategory, false)
                    }
                    place.getAddress()?.street?.let { street ->
                        if (street.isEmpty()) {
                            // This return exits invoke, not only the lambda. Nothing follows it,
                            // so the only effect is that an empty street leaves the detail hidden.
                            return
                        }

                        binding.layoutPlaceContainer.tvPlaceDetail.text =
                            place.getAddress().street
                        fadeIn(binding.layoutPlaceContainer.tvPlaceDetail, false)
                    }
                } else {
                    binding.layoutPlaceContainer.tvPlaceCategory.text =
                        wineActionsFragment.getString(R.string.online_shop)
                    fadeIn(binding.layoutPlaceContainer.tvPlaceCategory, false)

                    binding.layoutPlaceContainer.tvPlaceDetail.text = place.getWebsite()
                    fadeIn(binding.layoutPlaceContainer.tvPlaceDetail, false)
                }
            }
        } else {
            // With no place, the title and icon go back to their "add" state and every
            // place-specific view is hidden, including delete.
            binding.layoutPlaceContainer.tvPlace.text =
                wineActionsFragment.getString(R.string.review_add_place)
            binding.layoutPlaceContainer.ivPlace.setImageDrawable(
                DrawableCompatHelper.getDrawable(
                    binding.root.context,
                    R.drawable.ic_place_off
                )
            )
            fadeOut(binding.layoutPlaceContainer.ivPlaceDelete, false)
            fadeOut(binding.layoutPlaceContainer.tvPlaceCategory, false)
            fadeOut(binding.layoutPlaceContainer.tvPlaceDetail, false)
        }
    }
}
