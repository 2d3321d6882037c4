/*
 * Binds one premium feature row in a list: its title, icon, optional chevron and click listener.
 * The style field sets the colours at bind time, and FREE greys both the text and the icon. Clicks
 * on a row that has a type are passed to onItemClick.
 */
package checkout.viewmodels

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import app.checkout.ui.PremiumTypeAdapter
import app.extensions.setVisibleAnimated
import app.feed2.StableMultiAdapter
import app.premium2.PremiumListData
import app.styles.ItemStyle
import app.useranalysis.OnboardingId
import com.soltator.views.R
import com.soltator.views.databinding.PremiumSignUpListItemBinding
import java.io.Serializable
import kotlin.random.Random

class PremiumSignUpViewHolder(
    adapter: PremiumTypeAdapter,
    parent: ViewGroup,
    val onItemClick: ((OnboardingId) -> Unit)? = null
) : StableMultiAdapter.MultiViewHolder<PremiumSignUpViewHolder.Model, PremiumSignUpListItemBinding>(
    adapter = adapter,
    binding = PremiumSignUpListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
)  {

    companion object {
        @LayoutRes
        val layoutId = R.layout.premium_sign_up_list_item
    }

    /**
     * A model built without an itemId gets a random one, so two models over the same data are not
     * equal.
     */
    data class Model(
        override val itemId: Long = Random.nextLong(),
        val data: PremiumListData
    ): StableMultiAdapter.StableItem, Serializable

    var style: ItemStyle = ItemStyle.PREMIUM

    override fun bindItem(model: Model) {
        val binding = this.binding as PremiumSignUpListItemBinding
        val data = model.data
        binding.title.apply {
            setText(data.title)
            val textColor =
                if (style == ItemStyle.FREE) R.color.gray400 else R.color.smoke
            setTextColor(ContextCompat.getColor(context, textColor))
        }
        binding.chevronIcon.setVisibleAnimated(data.showChevron)
        binding.ivIcon.apply {
            setImageResource(data.icon)
            // The filter is cleared before the FREE check so that a recycled holder loses an
            // earlier grey tint.
            colorFilter = null
            if (style == ItemStyle.FREE) {
                setColorFilter(ContextCompat.getColor(context, R.color.gray400))
            }
        }
        // A new listener is set on every bind so that clicks use the row's current model.
        binding.root.setOnClickListener(PremiumSignUpItemClickListener(this@PremiumSignUpViewHolder, model))
    }
}
