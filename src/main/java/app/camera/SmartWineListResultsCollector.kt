/*
 * Renders the wine list scan state into the results screen. The progress indicator follows
 * isLoading. The first finished state with a context creates the list adapter; with matches and a
 * source file it builds the bottom view fragment, loads the image and matches into the wine list,
 * schedules bitmap cropping and shows the coordinator, and otherwise hides it.
 */
package app.camera

import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import app.vintage.WineListScanState
import app.wine.ranking.RankedItemOverlay
import com.soltator.camera.presentation.ui.fragments.SmartWineListBottomViewFragment
import com.soltator.camera.presentation.ui.fragments.SmartWineListResultsFragment

internal class SmartWineListResultsCollector(private val fragment: SmartWineListResultsFragment) {
    suspend operator fun invoke(value : WineListScanState) {
        fragment.binding.progress.visibility =
            if (value.isLoading) View.VISIBLE else View.GONE
        if (!value.isLoading) {
            val context = fragment.context
            // The results are only set up once, while no adapter exists yet
            if (context != null && fragment.adapter == null) {
                fragment.adapter = ArrayAdapter<RankedItemOverlay>(
                    context,
                    0
                )
                fragment.binding.wineList.adapter = fragment.adapter
                val matches = value.matches
                val fileSource = value.wineListFile
                // The if expression does all the setup as side effects and yields only the
                // visibility value assigned here.
                fragment.binding.coordinator.visibility =
                    if (!matches.isNullOrEmpty() && fileSource != null) {
                        fragment.binding.wineList.apply {
                            SmartWineListBottomViewFragment().also {
                                it.arguments = Bundle().apply {
                                    putSerializable(
                                        "high_res_image",
                                        fileSource
                                    )
                                    putInt(
                                        "MenuScanFull",
                                        value.menuScanBasic
                                    )
                                    putParcelableArrayList(
                                        "MenuScanMatches",
                                        matches
                                    )
                                }
                                // The fragment is only built and stored here; its arguments carry
                                // the image file, the menuScanBasic value and the matches.
                                fragment.bottomViewFragment = it
                            }
                            this.setBackgroundFile(fileSource)
                            fragment.adapter?.addAll(matches)
                            // After 500 ms the cropper is set up, the cropped files are handed to
                            // the list and the bitmap at index 1 is set and precached; that last
                            // step runs only when the captured context is an Activity with a
                            // window and decor view.
                            this.postDelayed(
                                {
                                    with(fragment.binding.wineList) {
                                        fragment.smartWineListViewModel.initBitMapCropper(context)
                                        croppingFiles = fragment.smartWineListViewModel.croppedFiles
                                        currentIndex = 1
                                        (context as? android.app.Activity)?.window?.decorView?.run {
                                            setBitMap(croppingFiles[currentIndex])
                                            precache()
                                        }
                                    }
                                },
                                500
                            )
                            // next() runs at once, before the delayed cropping block.
                            this.next()
                        }
                        fragment.binding.closeButton.setOnClickListener {
                            fragment.onClose()
                        }
                        fragment.binding.wineList.setOnItemClickListener(
                            SmartWineListItemClickListener(fragment)
                        )
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
            }
        }
    }
}
