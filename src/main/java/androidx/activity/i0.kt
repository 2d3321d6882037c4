/*
 * A lifecycle owner that also hands out its back-press dispatcher.
 */
package androidx.activity

interface i0 : androidx.lifecycle.LifecycleOwner {
    val onBackPressedDispatcher: OnBackPressedDispatcher
}
