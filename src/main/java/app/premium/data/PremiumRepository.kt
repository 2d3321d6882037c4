package app.premium.data

import app.util2.g_2
import app.util2.p_2
import com.soltator.helpers.Result
import com.soltator.models.PremiumPlan
import com.soltator.models.PremiumSubscription
import com.soltator.models.PremiumSubscriptionLinkBody

interface PremiumRepository {

    val premiumPlans: g_2<Result<List<PremiumPlan>>>

    fun getPremiumSubscription(cookie: String): g_2<Result<PremiumSubscription>>

    fun premiumSubscriptionLink(body: PremiumSubscriptionLinkBody): p_2
    fun observeSubscription(): p_2
}
