package app.events

import java.io.File

/**
 * Posted with a label image that should be processed as if it had been captured.
 */
class FileHolder(@JvmField val file: File)
