/*
 * Draws each compare-screen UI state onto the activity's view binding. The main drawing runs only
 * when both the current and the other user's adventure are present and no update of the current
 * adventure is in progress. In that case a preview adventure gets a coming-soon layout with
 * voting, and any other adventure gets a side-by-side comparison of profile images, names,
 * progress and challenge counts. Afterwards either a background image fetch is started with a
 * CompareRefreshCallback, or the header is shown at once. Any current adventure also sets the
 * activity's gradient colors and cross-fades its background.
 */
package app.adventure

import app.clicks2.DispatchClickListener
import app.clicks2.SwitchClickListener
import app.extensions.fadeOut
import app.extensions.setVisibleAnimated
import app.locale.LocaleManager
import adventures.AdventureRepository
import app.selnenia.ui.SelneNiaCompareUIState
import com.soltator.databasemanager.vivinomodels.isPreview
import com.soltator.wine_adventure.R
import com.soltator.wine_adventure.activities.SelneNiaCompareActivityImpl
import com.squareup.picasso.Picasso

/**
 * Being a suspend function type, an instance can be passed wherever a suspend
 * (SelneNiaCompareUIState) -> Unit is expected, such as a collector of state emissions.
 */
class CompareStateCollector(val activity: SelneNiaCompareActivityImpl) :
    suspend (SelneNiaCompareUIState) -> Unit {

    override suspend fun invoke(state: SelneNiaCompareUIState) {
        state.currentUserAdventure?.let { myAdventure ->
            state.otherUserAdventure?.let { otherAdventure ->
                if (!state.updateCurrentAdventureInProcess) {
                    val previewAdventure = myAdventure.adventure.isPreview()

                    if (previewAdventure) {
                        activity.bindingInstance.compare.fadeOut(false)
                        activity.bindingInstance.comingSoonDescription.text = myAdventure.adventure.introMessageUnlock
                        // After a vote, the vote button is faded out and setVotesText shows the
                        // vote text instead of the count below.
                        if (myAdventure.progress.isVoted) {
                            activity.bindingInstance.continueSelneNia.fadeOut(false)
                            activity.setVotesText(myAdventure, true)
                        } else {
                            activity.bindingInstance.continueSelneNia.setText(R.string.wine_adventures_coming_soon_vote)
                            // The button's click goes to a DispatchClickListener bound to this
                            // adventure.
                            activity.bindingInstance.continueSelneNia.setOnClickListener(
                                DispatchClickListener(16, activity, myAdventure)
                            )
                            // A missing vote total falls back to 0. The count picks the plural
                            // form, and the number is formatted with the locale's grouping
                            // separator, e.g. 12345 becomes "12,345" in an English locale.
                            val totalVotes = myAdventure.adventure?.totalVotes?.toInt() ?: 0
                            activity.bindingInstance.comingSoonVotes.text =
                                activity.resources.getQuantityString(
                                    R.plurals.wine_adventures_coming_soon_votes,
                                    totalVotes,
                                    String.format(LocaleManager.getInstance().getLocale(), "%,d", totalVotes)
                                )
                        }
                    } else {
                        activity.bindingInstance.continueSelneNia.setVisibleAnimated(false)
                        activity.bindingInstance.compare.setVisibleAnimated(false)
                        activity.bindingInstance.comingSoon.fadeOut(false)

                        // The listener is attached even though the button was just animated
                        // hidden.
                        activity.bindingInstance.continueSelneNia.setOnClickListener(
                            SwitchClickListener(15, activity, myAdventure)
                        )
                        // Without a user, the other person's picture and name keep whatever they
                        // showed before.
                        state.user?.let { user ->
                            user.getWineImage()?.variation_large?.let {
                                SelneNiaCompareActivityImpl.loadProfileImage(
                                    activity.bindingInstance.theirPic, it.toString()
                                )
                            }

                            val userName = user.alias
                            // An empty alias leaves the existing name text in place.
                            if (userName.isNotEmpty()) {
                                activity.bindingInstance.theirName.text = user.alias
                            }
                        }

                        // Your picture comes from the stored "pref_key_logo" preference and is
                        // skipped when that key is unset.
                        activity.preferences.getString("pref_key_logo", null)
                            ?.let { SelneNiaCompareActivityImpl.loadProfileImage(activity.bindingInstance.yourPic, it) }

                        activity.bindingInstance.theirProgress.setPercentage(otherAdventure.completedProgress.toFloat())
                        // Missing totals or progress fall back to 0. The total picks the plural
                        // form while completed and total fill the text, e.g. 3 of 10 uses the form
                        // for 10.
                        val otherAdventureTotal =
                            otherAdventure.adventure?.challengesCount?.toInt() ?: 0
                        val otherAdventureCompletedCount =
                            otherAdventure.progress?.completed_challenge_ids?.size ?: 0
                        activity.bindingInstance.theirChallengesComplete.text =
                            activity.resources.getQuantityString(
                                R.plurals.wine_adventure_compare_challenges_complete,
                                otherAdventureTotal,
                                otherAdventureCompletedCount,
                                otherAdventureTotal
                            )

                        activity.bindingInstance.yourProgress.setPercentage(myAdventure.completedProgress.toFloat())
                        val myAdventureTotal =
                            myAdventure.adventure?.challengesCount?.toInt() ?: 0
                        val myAdventureCompletedCount =
                            myAdventure.progress?.completed_challenge_ids?.size ?: 0
                        activity.bindingInstance.yourChallengesComplete.text =
                            activity.resources.getQuantityString(
                                R.plurals.wine_adventure_compare_challenges_complete,
                                myAdventureTotal,
                                myAdventureCompletedCount,
                                myAdventureTotal
                            )

                    }

                    // Without a background image to load, the header is shown right away.
                    var showHeader = true

                    // With a large background image, the header is not shown here; the fetch is
                    // given a CompareRefreshCallback for this adventure instead.
                    myAdventure.adventure.image?.large_background?.let { uri ->
                        showHeader = false
                        Picasso.get().load(uri).fetch(
                            CompareRefreshCallback(
                                activity,
                                myAdventure
                            )
                        )
                    }
                    if (showHeader) {
                        activity.showAdventureHeader(myAdventure)
                    }
                }
            }
        }

        // This runs even while an update is in progress or the other adventure is missing, so the
        // gradient follows any current adventure.
        state.currentUserAdventure?.let { myAdventure ->
            activity.gradientColors =
                AdventureRepository.getGradientColors(myAdventure.adventure)
            activity.crossFadeBackground(false)
        }
    }
}
