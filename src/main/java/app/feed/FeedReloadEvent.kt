package app.feed

/** Posted on a feed's event bus when its content is loaded again from the first page. */
class FeedReloadEvent
