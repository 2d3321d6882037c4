package app.events

import android.graphics.Bitmap
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import app.wine.PromptData
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.soltator.databasemanager.vivinomodels.Story
import com.soltator.helpers.AppHelpers
import com.soltator.jsonModels.StoryBackend
import database.DatabaseHelper
import onboarding.PremiumOnboardingData

/**
 * Posted when a scanned image has been saved to disk; has no properties. The companion holds
 * small conversions shared by screens: prompt to onboarding content, resources and units for
 * Compose, map icons, and storing a story that the server returned.
 */
class ComposeHelpers {
    companion object {
        @JvmStatic
        fun toOnboardingContent(prompt: PromptData): PremiumOnboardingData =
            PremiumOnboardingData(
                prompt.promptType,
                prompt.title,
                prompt.primaryCta,
                prompt.secondaryCta,
                prompt.lottieUrl,
                prompt.premiumHubUrl
            )

        @Composable
        @JvmStatic
        fun resString(@StringRes id: Int): String = stringResource(id)

        @JvmStatic
        fun sp(value: Int): TextUnit = value.sp

        @JvmStatic
        fun fromBitmap(bitmap: Bitmap): BitmapDescriptor = BitmapDescriptorFactory.fromBitmap(bitmap)

        /** Stores the story under its server id, keeping what is already stored for it. */
        @JvmStatic
        fun saveStory(backend: StoryBackend) {
            val id = backend.id ?: return
            val dao = DatabaseHelper.getStoryDao2()
            val story = dao.load(id) ?: Story().also { it.id = id }
            story.userId = backend.userId ?: story.userId
            story.text = backend.text ?: story.text
            backend.image?.let {
                AppHelpers.copyVariations(it)
                story.setWineImage(it)
            }
            dao.insertOrReplace(story)
        }
    }
}
