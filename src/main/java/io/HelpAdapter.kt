package io

import android.app.Activity
import android.app.Dialog
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import camera.repository.CameraTrackerRepository
import com.soltator.camera.R
import com.soltator.databasemanager.vivinomodels.UserVintage

/**
 * The "need help" list of the tutorial sheet. A tapped row is tracked as an action of the help
 * section and closes the sheet, so the user goes back to the scan of [userVintage].
 */
class HelpAdapter(
    private val activity: Activity,
    private val userVintage: UserVintage?,
    private val cameraTracker: CameraTrackerRepository,
    private val dialog: Dialog
) : RecyclerView.Adapter<HowToCaptureAdapter.TipViewHolder>() {

    private val items = listOf(R.string.help_tip_retake, R.string.help_tip_wait, R.string.capture_tip_light)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HowToCaptureAdapter.TipViewHolder =
        HowToCaptureAdapter.TipViewHolder(
            LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_1, parent, false)
        )

    override fun onBindViewHolder(holder: HowToCaptureAdapter.TipViewHolder, position: Int) {
        val text = activity.getString(items[position])
        holder.text.text = text
        holder.itemView.setOnClickListener {
            cameraTracker.trackEvent(text, CameraTrackerRepository.Section.NEED_HELP.label)
            dialog.dismiss()
        }
    }

    override fun getItemCount(): Int = items.size
}
