package updates

/** Changes of the activity feed's content. */
interface FeedUpdates {
    interface Listener {
        /** The feed's items changed; the shown list must be redrawn. */
        fun onDataSetChanged()
    }
}
