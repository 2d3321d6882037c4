package ads

import com.soltator.wine_adventure.activities.PremiumFlurpActivity
import com.soltator.activities.HomeActivity3
import java.io.Serializable

/**
 * Set as [PremiumFlurpActivity.dismissListener] while the premium banner page is open, so that
 * closing the page is tracked on the activity that showed the banner, with the banner's tracking
 * values.
 */
class PremiumBannerDismissHandler(
    val activity: HomeActivity3,
    val args: Array<Serializable>,
) : PremiumFlurpActivity.DismissListener
