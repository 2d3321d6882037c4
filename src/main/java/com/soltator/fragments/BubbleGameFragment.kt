/*
 * Hosts a bubble game screen. onCreateView inflates the layout, checks that the game, retry and
 * score views all exist, and wraps them in a binding. It makes retry restart the game and writes
 * each score the game reports into the score text. onViewCreated then logs an easter-egg analytics
 * event.
 */
package com.soltator.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import app.analytics.AnalyticsTracker
import com.soltator.views.BubblesGameTextureView
import com.soltator.views.KenBurnsButton
import gamebinding.BubbleGameBinding
import soltator.web.app.R
import androidx.viewbinding.ViewBindings

class BubbleGameFragment : Fragment() {

    /**
     * Assigned in onCreateView only on the success path; reading it earlier, or after a
     * missing-view throw, raises UninitializedPropertyAccessException.
     */
    lateinit var binding: BubbleGameBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_bubble_game, container, false)

        // Id of the required child being looked up, reported if it is missing
        var missingId = R.id.game
        // Lookups run in order, and each success moves missingId to the next view, so the
        // exception names the first absent one; a layout lacking retry reports R.id.retry's
        // resource name.
        val game = ViewBindings.findChildViewById<BubblesGameTextureView>(view, R.id.game)
        if (game != null) {
            missingId = R.id.retry
            val retry = ViewBindings.findChildViewById<KenBurnsButton>(view, R.id.retry)
            if (retry != null) {
                missingId = R.id.score
                val score = ViewBindings.findChildViewById<TextView>(view, R.id.score)
                if (score != null) {
                    // The inflated root is cast to ConstraintLayout, so a layout with another root
                    // type fails here with ClassCastException.
                    binding = BubbleGameBinding(view as ConstraintLayout, game, retry, score, 1)

                    (binding.retry as KenBurnsButton).setOnClickListener {
                        (binding.game as BubblesGameTextureView).restartGame()
                    }

                    (binding.game as BubblesGameTextureView).addGameStatusListener { score ->

                        (binding.score as TextView).text = score.toString()

                    }

                    return binding.root
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        AnalyticsTracker.getInstance().trackEvent(
            AnalyticsTracker.AnalyticsEvent.STORE_HOME_PAGE_EASTER_EGG,
            "easter egg", "project orange"
        )
    }
}
