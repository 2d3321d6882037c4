package app.events

import android.view.View
import androidx.core.view.ViewPropertyAnimatorListenerAdapter

/**
 * Posted when the explore price range was loaded. As an animation listener it removes a view from
 * the layout once its hide animation has ended.
 */
class CheckoutUtils : ViewPropertyAnimatorListenerAdapter() {
    override fun onAnimationEnd(view: View) {
        view.visibility = View.GONE
    }
}
