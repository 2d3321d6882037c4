package paybutton

import android.view.View

/**
 * A simple click listener wrapper that executes a lambda action.
 *
 * This is used to bridge the gap between the imperative `setOnClickListener`
 * in the View system and the functional `onClick` parameter in Jetpack Compose.
 */
public class ClickListener(private val action: () -> Unit) : View.OnClickListener {
    /**
     * The clicked view is ignored, so every click runs the same action.
     */
    override fun onClick(v: View) {
        action()
    }
}
