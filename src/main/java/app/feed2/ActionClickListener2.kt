/*
 * Handles a click in one of three ways, chosen by kind, and casts the three constructor values to
 * the types that branch expects. Kind 0 toggles an answer's check box and records the answer in
 * the holder adapter's selected answers. Kind 1 flips a search facet, rebinds it and passes it to
 * the controller's listener. Any other kind logs a Wine Club analytics event and opens
 * subscription management. The values must match the kind, or a cast throws ClassCastException.
 */
package app.feed2

import android.content.Intent
import android.view.View
import app.analytics.AnalyticsTracker.AnalyticsEvent
import com.soltator.fragments.ProfileAdapter
import com.soltator.jsonModels.WineClub
import com.soltator.jsonModels.WineClubSubscriptionInfo
import com.soltator.elbevik.activities.WineClubSubscriptionManagementActivity
import app.search3.SearchFacet
import viewbindings.MultiChoiceViews

class ActionClickListener2(val kind: Int, val primary: Any, val secondary: Any, val tertiary: Any) : View.OnClickListener {

	override fun onClick(view: View) {
		when (kind) {
			0 -> {
				val binding = primary as MultiChoiceViews
				val holder = secondary as MultiChoiceViewHolder
				val answer = tertiary as AnswerItem

				// Acts only while the view is pressed, which a touch sets, so a click triggered
				// from code without a touch changes nothing.
				if (view.isPressed) {
					val checkBox = binding.checkbox
					// The box is flipped first and then read back, so the add or remove below
					// follows the new state.
					checkBox.isChecked = !checkBox.isChecked
					val checked = checkBox.isChecked

					val answerPickerAdapter = holder.answerPickerAdapter
					if (checked) {
						answerPickerAdapter.selectedAnswers.add(answer)
					} else {
						answerPickerAdapter.selectedAnswers.remove(answer)
					}

					val listener = holder.listener
					if (listener != null) {
						listener.onAnswerPicked(answer)
					}
				}
			}
			1 -> {
				val controller = primary as ReviewsController
				val facet = secondary as SearchFacet
				val itemListener = tertiary as ReviewsController.ReviewItemListener
				// The facet is flipped before bindFacet, so both the redrawn row and the listener
				// see the new selected value.
				facet.selected = !facet.selected

				controller.bindFacet(itemListener, facet)

				val listener = controller.listener
				if (listener != null) {
					listener.onFacetClicked(facet)
				}

			}
			else -> {
				val profileAdapter = primary as ProfileAdapter
				val club = secondary as WineClub
				val info = tertiary as WineClubSubscriptionInfo
				val viewType = ProfileAdapter.VIEW_TYPE
				// A missing status, previous box or next box is logged as null rather than
				// skipped.
				profileAdapter.tracker.trackEvent(
					AnalyticsEvent.PROFILE_BAND_ACTION,
					"Band type",
					"Wine Club",
					"Club ID",
					club.id,
					"Subscription status",
					if (info.status == null) null else info.status.trackingName,
					"Previous box status",
					info.boxPrevious?.status?.trackingName,
					"Next box status",
					info.boxNext?.status?.trackingName,
					"Action",
					"Open")
				val fragment = profileAdapter.fragment

				// The fragment and its activity must both be attached, or the !! operators throw
				// NullPointerException.
				val openWineClubIntent = Intent(fragment!!.context, WineClubSubscriptionManagementActivity::class.java)
				openWineClubIntent.putExtra("wine_club_id", club.id)

				fragment.activity!!.startActivity(openWineClubIntent)
			}
		}
	}
}
