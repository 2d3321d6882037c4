package social

/** Follow requests to private profiles. */
interface FriendRequests {
    interface Callback {
        /** The user confirmed the request change. */
        fun onSuccess()
    }
}
