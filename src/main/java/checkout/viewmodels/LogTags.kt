package checkout.viewmodels

object LogTags {
    /**
     * Shared log tag, taken from the simple name of WinerySponsorHeaderItem.
     */
    val TAG = WinerySponsorHeaderItem::class.java.simpleName
}
