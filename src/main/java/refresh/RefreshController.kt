package refresh

/** Something whose content can be reloaded on demand. */
fun interface RefreshController {
    /** Reloads; [force] skips any cached copy. */
    fun refresh(force: Boolean)
}
