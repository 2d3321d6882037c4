package app.search

import androidx.compose.foundation.layout.RowScope as v0_2

// Empty block run on the receiver scope.
object NoOpLambda : (v0_2) -> Unit {
    /**
     * The object is one shared instance that ignores its argument.
     */
    override fun invoke(it: v0_2) {}
}
