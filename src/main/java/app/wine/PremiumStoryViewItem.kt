/*
 * Content for a premium story screen: texts, a Lottie animation URL with an auto-reverse flag, two
 * call-to-action labels and a nullable premium hub URL.
 */
package app.wine

data class PremiumStoryViewItem(
        val id: String,
        val title: String,
        val autoReverseAnimation: Boolean,
        val description: String,
        val lottieURL: String,
        val prompt: String,
        val primaryCTA: String,
        val secondaryCTA: String,
        val premiumHubURL: String?
         )
