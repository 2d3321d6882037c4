package androidx.activity

/** A back-press callback that hands itself to [onBackPressed], as addCallback { } builds one. */
class g0_2(enabled: Boolean, private val onBackPressed: (g0_2) -> Unit) : OnBackPressedCallback(enabled) {
    override fun handleOnBackPressed() {
        onBackPressed(this)
    }
}
