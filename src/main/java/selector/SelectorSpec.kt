package selector

/**
 * How an output size is chosen: a primary and a secondary strategy, and the mode that says which
 * sizes are allowed (0 when unset).
 */
data class SelectorSpec(val primary: Any?, val secondary: Any?, val mode: Int)
