package app.camera.usecase

import com.google.mlkit.vision.text.Text

/**
 * Reads the lines under the block's lock. Lines without a bounding box are dropped, and tops are sorted ascending.
 */
internal val LineTopsCollector: (Text.TextBlock) -> List<Int> = { block ->
    synchronized(block) { block.lines }
        .mapNotNull { it.boundingBox?.top }
        .sorted()
}
