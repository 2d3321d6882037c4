package banner

/** Banner auto-refresh: a due refresh happens only when the [RefreshCondition] allows it. */
class BannerRefresh {
    fun interface RefreshCondition {
        fun c(): Boolean
    }
}
