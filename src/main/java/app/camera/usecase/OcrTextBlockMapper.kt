/*
 * Turns an ML Kit text-recognition result for a wine-list photo into grouped menu entries, then
 * starts the upload and reports the scan outcome through the owning ScanProcessor. Recognised
 * lines are read top to bottom and filtered by position and size. The median-like line spacing of
 * the page, the mean of the vertical gaps with the largest tenth dropped, decides which lines
 * merge into the nearest earlier group. The line and group counts are written to
 * CameraTrackerRepository.Stats. If the owner has not been cancelled, a non-empty grouping queues
 * an UploadMenuImageJob and reports an uploading state; an empty one goes to
 * ScanProcessor.reportFailure.
 */
package app.camera.usecase

import com.google.android.gms.tasks.OnSuccessListener
import com.google.mlkit.vision.text.Text

import android.graphics.Rect
import com.soltator.databasemanager.othermodels.MatchStatus
import com.soltator.models.WineListEntry
import java.io.File
import java.util.Collections
import app.jobs.UploadMenuImageJob
import kotlin.math.abs
import kotlin.math.roundToInt
import app.useranalysis.ViewMode
import app.scan.AnalysisState
import app.scan.GuideState
import camera.repository.CameraTrackerRepository

/**
 * Implements both a Kotlin function type and the Tasks OnSuccessListener, so one instance can be
 * handed to addOnSuccessListener, where onSuccess just forwards to invoke. width and height are
 * the pixel size of the recognised image and drive both the line filter and
 * WineListGrouping.rectKey.
 */
class OcrTextBlockMapper(private val owner: ScanProcessor, private val width: Int, private val height: Int, private val file: File) : (Text) -> Unit, OnSuccessListener<Text> {
    override fun onSuccess(text: Text) = invoke(text)
    override fun invoke(text: Text) {
        val grouping = owner.groupMenuUseCase
        val textBlocks: List<Text.TextBlock> = Collections.unmodifiableList(text.textBlocks)
        val groupedEntries: List<WineListEntry>

        if (textBlocks.isNotEmpty()) {
            val entries = ArrayList<WineListEntry>()
            val verticalDifferences = ArrayList<Float>()

            // loop through each line and convert to the necessary format for grouping lines
            for (block in textBlocks.sortedWith(compareBy<Text.TextBlock>({ it.boundingBox?.top }, { it.boundingBox?.left }))) {
                val lines = synchronized(block) { block.lines }
                for (line in lines) {
                    // Lines without a bounding box cannot be placed or measured, so they are
                    // dropped.
                    val rect: Rect = line.boundingBox ?: continue

                    val rectWidth = rect.width() / width.toFloat()
                    // skip text in the right part of the image, overly tall lines and very narrow ones
                    if (rect.left > 0.7f * width || rect.height() > height * 0.2f || rectWidth < 0.02f) {
                        continue
                    }

                    // The same key is stored as both the combined box and the title box, because a
                    // fresh entry starts as a group of one line.
                    val key = WineListGrouping.rectKey(rect, width, height)

                    val ocrWineEntry = WineListEntry(
                        combinedBoundingBox = key,
                        combinedBoundingBoxRect = rect,
                        mainTitle = line.text ?: "",
                        mainTitleBoundingBox = key,
                        mainTitleBoundingBoxRect = rect)

                    // One line above
                    val previousEntry = entries.getOrNull(entries.size - 1)
                    // Only the gap to the previous accepted line is recorded, so n kept lines give
                    // n - 1 vertical gaps.
                    if (previousEntry != null) {
                        val verticalDifference = abs(abs(ocrWineEntry.mainTitleBoundingBoxRect.centerY()) - abs(previousEntry.mainTitleBoundingBoxRect.centerY()))
                        verticalDifferences.add(verticalDifference.toFloat())
                    }

                    entries.add(ocrWineEntry)
                }
            }

            // Use the average line distance, leaving out the largest 10%
            val sortedDifferences = verticalDifferences.sortedBy { it }
            // Drops the largest tenth of the gaps, rounded. With 10 gaps, 1 is dropped and 9 are
            // averaged. With 3 gaps, round(0.3) = 0, so all 3 are kept.
            val keptCount = sortedDifferences.size - (sortedDifferences.size * 0.1f).roundToInt()
            // keptCount is at most zero only when there are no gaps, that is, when at most one
            // line was kept. The average of the empty list is then NaN, so every later comparison
            // fails.
            val averageDifference = sortedDifferences.take(if (keptCount <= 0) sortedDifferences.size else keptCount).average().toFloat()

            // merge each line into the nearest earlier group that is close enough
            val groupedResult = ArrayList<WineListEntry>()
            for (entry in entries) {
                var isNewGroup = true
                // Groups are searched newest first, and the first one close enough takes the line.
                // A line can therefore join an older group only if no newer group matches.
                for (index in groupedResult.size - 1 downTo 0) {
                    val groupEntry = groupedResult.getOrNull(index) ?: continue
                    val verticalDistance = abs(abs(groupEntry.mainTitleBoundingBoxRect.centerY()) - abs(entry.mainTitleBoundingBoxRect.centerY()))
                    val horizontalDistance = abs(abs(groupEntry.mainTitleBoundingBoxRect.centerX()) - abs(entry.mainTitleBoundingBoxRect.centerX()))
                    if (verticalDistance / averageDifference < grouping.groupingThreshold && horizontalDistance < 300f) {
                        // Going through a set drops a line whose text is already in the group. The
                        // set keeps insertion order, so the supplementary lines stay in reading
                        // order.
                        val supplementaryText = groupEntry.supplementaryText.toMutableSet()
                        supplementaryText.add(entry.mainTitle)
                        groupEntry.supplementaryText = supplementaryText.toMutableList()

                        val entryRect = entry.mainTitleBoundingBoxRect
                        val groupRect = groupEntry.mainTitleBoundingBoxRect
                        var left = entryRect.left
                        if (left > groupRect.left) {
                            left = groupRect.left
                        }
                        var top = entryRect.top
                        if (top > groupRect.top) {
                            top = groupRect.top
                        }
                        var right = entryRect.right
                        if (right < groupRect.right) {
                            right = groupRect.right
                        }
                        var bottom = entryRect.bottom
                        if (bottom < groupRect.bottom) {
                            bottom = groupRect.bottom
                        }
                        // The combined box becomes the union of the group's first-line box and the
                        // joining line's box. Only the combined box grows;
                        // mainTitleBoundingBoxRect stays on the first line.
                        groupEntry.combinedBoundingBoxRect = Rect(left, top, right, bottom)
                        groupEntry.combinedBoundingBox = WineListGrouping.rectKey(groupEntry.combinedBoundingBoxRect, width, height)

                        val buffer = StringBuffer(groupEntry.mainTitle)
                        for (s in groupEntry.supplementaryText) {
                            buffer.append(s)
                        }
                        isNewGroup = false
                        break
                    }
                }
                if (isNewGroup) {
                    groupedResult.add(entry)
                }
            }

            // lineCount counts the lines that passed the filter, not every recognised line.
            CameraTrackerRepository.Stats.lineCount = entries.size
            CameraTrackerRepository.Stats.groupCount = groupedResult.size
            groupedEntries = groupedResult
        } else {
            // Track that we did not group anything
            CameraTrackerRepository.Stats.lineCount = 0
            CameraTrackerRepository.Stats.groupCount = 0
            groupedEntries = emptyList()
        }

        val foundTitles = groupedEntries.isNotEmpty()

        // The recognition result is ignored once the owner is cancelled, so nothing is queued or
        // reported.
        if (!owner.cancelled) {
            if (foundTitles) {
                val uploadMenuImage = UploadMenuImageJob(groupedEntries, file)
                owner.jobManager.addJob(uploadMenuImage)

                owner.callback?.onSuccess(ScanProcessor.ScanResult(GuideState(
                    imageFile = file,
                    state = AnalysisState.UPLOADING_IMAGE_ANALYSIS,
                    matchState = MatchStatus.None,
                    scanMode = ViewMode.WINE_LIST,
                    shouldShowResult = true)))
            } else {
                // reportFailure repeats the cancelled check and reports a wine-label-not-found
                // failure.
                ScanProcessor.reportFailure(owner, file)
            }
        }
    }

}
