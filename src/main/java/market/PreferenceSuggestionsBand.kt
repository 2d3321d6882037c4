package market

import android.content.Context
import android.view.View
import app.clicks.ClickDispatcher2

/** The market band that invites the user to fill in the taste profile; its button opens it. */
class PreferenceSuggestionsBand(val context: Context) {
    fun bind(button: View) {
        button.setOnClickListener(ClickDispatcher2(this, 3))
    }
}
