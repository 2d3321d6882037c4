package cards

import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.soltator.CoreApplication
import com.stripe.android.model.CardBrand

/** The card-brand logo for a stored brand name (the brand's display name, e.g. "Visa"). */
object CardBrandIcons {
    @JvmStatic
    fun iconFor(brand: String?): Drawable? {
        val cardBrand = CardBrand.entries.firstOrNull { it.displayName.equals(brand, ignoreCase = true) } ?: CardBrand.Unknown
        return ContextCompat.getDrawable(CoreApplication.instance, cardBrand.icon)
    }

    /** The same as [iconFor]. */
    @JvmStatic
    fun forBrand(brand: String?): Drawable? = iconFor(brand)
}
