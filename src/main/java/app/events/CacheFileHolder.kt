package app.events

import java.io.File

/**
 * Posted with a wine list image that should be processed as if it had been captured.
 */
class CacheFileHolder(@JvmField val file: File)
