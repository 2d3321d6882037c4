package events

/**
 * Posted when an imported profile picture was uploaded.
 */
class PictureImportedEvent
