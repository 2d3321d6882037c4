/*
 * Gives a text block's bounding-box top, or null without a box.
 */
package app.camera.usecase

import com.google.mlkit.vision.text.Text

internal val RectTopMapper: (Text.TextBlock) -> Int? = { it.boundingBox?.top }
