package app.sisu

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import app.ui3.ClickDispatcher

/** A card asking a guest to sign up; a tap opens the guest sign-up screen. */
class AnonymousSignUpCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {
    init {
        setOnClickListener(ClickDispatcher(this, 27))
    }
}
