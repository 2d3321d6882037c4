package com.soltator.helpers

import java.io.File

object FileHelper {
    /** The existing file at path, or null when there is no file there. */
    @JvmStatic
    fun toFile(path: String?): File? = path?.let { File(it) }?.takeIf { it.isFile }
}
