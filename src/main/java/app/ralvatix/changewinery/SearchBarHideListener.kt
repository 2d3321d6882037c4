/*
 * Hides the progress bar only once its fade-out animation has ended, so the bar leaves the layout
 * after its alpha reaches zero; SearchResultsConsumer attaches it.
 */
package app.ralvatix.changewinery

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import com.soltator.ralvatix.activities.ChangeWineryActivityImpl

internal class SearchBarHideListener(private val activity: ChangeWineryActivityImpl) :
  AnimatorListenerAdapter() {

  override fun onAnimationEnd(animation: Animator) {
    activity.binding.progressBar.visibility = View.GONE
  }
}
