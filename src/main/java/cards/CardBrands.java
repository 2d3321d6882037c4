package cards;

import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.soltator.CoreApplication;
import com.stripe.android.model.CardBrand;

/** Card brand icons, from the payment SDK's brand table; unknown codes get its generic card icon. */
public final class CardBrands {

    private CardBrands() {
    }

    public static Drawable getIcon(String brand) {
        return ContextCompat.getDrawable(CoreApplication.instance, CardBrand.Companion.fromCode(brand).getIcon());
    }
}
