/*
 * Holds the content of one premium onboarding screen: its OnboardingId, a title, primary and
 * secondary CTA text, a Lottie URL and an optional hub URL. It is Serializable and defines value
 * equality by hand. equals, hashCode and toString each cover all six fields, so any new field must
 * be added to all three.
 */
package onboarding

import app.useranalysis.OnboardingId
import java.io.Serializable

class PremiumOnboardingData(val id: OnboardingId, val title: String, val primaryCTA: String, val secondaryCTA: String, val lottieURL: String, val premiumHubURL: String?) : Serializable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PremiumOnboardingData) return false

        val o = other as PremiumOnboardingData?

        if (id != o!!.id) return false
        if (title != o.title) return false
        if (primaryCTA != o.primaryCTA) return false
        if (secondaryCTA != o.secondaryCTA) return false
        if (lottieURL != o.lottieURL) return false
        return premiumHubURL == o.premiumHubURL
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + primaryCTA.hashCode()
        result = 31 * result + secondaryCTA.hashCode()
        result = 31 * result + lottieURL.hashCode()
        // A null hub URL hashes as 0, which matches equals, where two nulls count as equal.
        result = 31 * result + (premiumHubURL?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PremiumContextualOnboardingActivityData(id=$id, title=$title, primaryCTA=$primaryCTA, secondaryCTA=$secondaryCTA, lottieURL=$lottieURL, premiumHubURL=$premiumHubURL)"
    }
}
