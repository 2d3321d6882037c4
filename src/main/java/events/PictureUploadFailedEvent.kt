package events

/**
 * Posted when uploading an imported profile picture failed.
 */
class PictureUploadFailedEvent
