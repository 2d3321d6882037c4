/*
 * Updates the cellar row of WineActionsFragmentV2 from a bottle count: a positive count shows the
 * bottle text, the on icon and the chevron, while zero or less shows the add-to-cellar text, the
 * off icon and fades the chevron out.
 */
package app.review

import com.soltator.winedetails.WineActionsFragmentV2
import androidx.appcompat.content.res.AppCompatResources
import app.extensions.fadeIn
import app.extensions.fadeOut
import soltator.web.app.R

class CellarCountListener(private val fragment: WineActionsFragmentV2) : (Int) -> Unit {
  override fun invoke(cellarBottleCount: Int) {
    if (cellarBottleCount > 0) {
      // The count is passed twice, once to pick the plural form and once as the format argument,
      // so 3 gives the plural text filled with 3.
      fragment.binding.tvCellar.text = fragment.activity?.resources?.getQuantityString(R.plurals.bottles_in_cellar, cellarBottleCount, cellarBottleCount)
      fragment.binding.ivCellar.setImageDrawable(AppCompatResources.getDrawable(fragment.binding.root.context, R.drawable.ic_cellar_on))
      fragment.binding.ivCellarChevron.fadeIn(false)
    } else {
      fragment.binding.tvCellar.text = fragment.getString(R.string.add_to_cellar)
      fragment.binding.ivCellar.setImageDrawable(AppCompatResources.getDrawable(fragment.binding.root.context, R.drawable.ic_cellar_off))
      fragment.binding.ivCellarChevron.fadeOut(false)
    }
  }
}
