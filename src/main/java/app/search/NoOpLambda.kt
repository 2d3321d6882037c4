package app.search

import androidx.compose.foundation.layout.RowScope

// Empty block run on the receiver scope.
object NoOpLambda : (RowScope) -> Unit {
    /**
     * The object is one shared instance that ignores its argument.
     */
    override fun invoke(it: RowScope) {}
}
