package app.events

/**
 * Posted when the server answered the deletion of an activity comment.
 */
class CommentDeletedEvent
