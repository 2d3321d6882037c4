package translate

import android.os.Bundle

/** A screen that can show a review's translation in a popup anchored at the tapped text. */
interface TranslateFragment {
    /**
     * args carries the text (BUNDLE_KEY_TEXT_TO_TRANSLATE), its language (BUNDLE_KEY_FROM) and the
     * anchor (BUNDLE_KEY_ANCHOR_LEFT, _TOP, _HEIGHT) in window coordinates.
     */
    fun showTranslation(args: Bundle)
}
