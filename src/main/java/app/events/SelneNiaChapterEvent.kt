package app.events

/**
 * Posted when the user chose to go from chapter [chapterId] to [nextChapterId] of an adventure.
 */
class SelneNiaChapterEvent(@JvmField val chapterId: Long, @JvmField val nextChapterId: Long, @JvmField val adventureId: Long)
