/*
 * A bottom-sheet dialog that shows either a help list or a how-to-capture tutorial, chosen by a
 * view type passed in the arguments. setupDialog reads that type and an optional user vintage,
 * inflates the layout and checks each required child view. It then places the list under the title
 * or the subtitle and picks an adapter for the type. Finally it sets the content and a show
 * listener. Type 2 shows the subtitle with a HelpAdapter and records the need-help section, while
 * types 1 and 3 show a titled HowToCaptureAdapter list.
 */
package com.soltator.camera.presentation.ui.fragments

import android.annotation.SuppressLint
import android.app.Dialog
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.api.ServiceLocator
import com.soltator.camera.R
import com.soltator.databasemanager.vivinomodels.UserVintage
import com.soltator.helpers.AnalysisLogger
import com.soltator.helpers.PremiumBillingManager
import dagger.hilt.android.AndroidEntryPoint
import app.ui.decoration.SpacingItemDecoration
import di.AppEntryPoint
import app.extensions.getSerializableCompat
import io.HelpAdapter
import io.HowToCaptureAdapter
import javax.inject.Inject
import app.camera.BottomSheetShowListener2
import camera.repository.CameraTrackerRepository

@AndroidEntryPoint
class TutorialFragment : Hilt_TutorialFragment() {

    @Inject
    lateinit var dialogHelper: AnalysisLogger

    @Inject
    lateinit var appSettings: PremiumBillingManager

    /**
     * Stays 1 when there are no arguments or the key is absent.
     */
    var viewType = 1
    /**
     * Remains null unless the arguments carry one; it is only passed on to the help adapter.
     */
    private var userVintage: UserVintage? = null

    /**
     * This style gives the sheet rounded top corners.
     */
    override fun getTheme(): Int {
        return R.style.BottomSheetTopCornersRoundedStyle
    }

    @SuppressLint("RestrictedApi", "InflateParams")
    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        val bundle = arguments
        if (bundle != null) {
            viewType = bundle.getInt("ExtraViewType", 1)
            userVintage = bundle.getSerializableCompat("ExtraUserVintage", UserVintage::class.java)
        }
        val contentView = LayoutInflater.from(activity).inflate(R.layout.fragment_tutorial, null, false)
        val constraintLayout = contentView as ConstraintLayout
        // missingId follows the child view being checked, so the exception at the end names the
        // first one that is missing.
        var missingId = R.id.cancelButton
        val cancelButton = ViewBindings.findChildViewById<View>(contentView, missingId) as ImageButton?
        if (cancelButton != null) {
            missingId = R.id.iv_drag
            // The drag handle is only checked to exist; nothing else uses it.
            if ((ViewBindings.findChildViewById<View>(contentView, missingId) as ImageView?) != null) {
                missingId = R.id.recyclerView
                val recyclerView = ViewBindings.findChildViewById<View>(contentView, missingId) as RecyclerView?
                if (recyclerView != null) {
                    missingId = R.id.subtitle
                    val subTitle = ViewBindings.findChildViewById<View>(contentView, missingId) as TextView?
                    if (subTitle != null) {
                        missingId = R.id.title
                        val title = ViewBindings.findChildViewById<View>(contentView, missingId) as TextView?
                        if (title != null) {
                            cancelButton.setOnClickListener { dismiss() }
                            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
                            // Anchor the list below the heading that is shown for this view type.
                            val constraintSet = ConstraintSet()
                            constraintSet.clone(constraintLayout)
                            // Only type 1 places the list under the title; every other value,
                            // including 3, places it under the subtitle.
                            if (viewType == 1) {
                                constraintSet.connect(recyclerView.id, ConstraintSet.TOP, title.id, ConstraintSet.BOTTOM)
                            } else {
                                constraintSet.connect(recyclerView.id, ConstraintSet.TOP, subTitle.id, ConstraintSet.BOTTOM)
                            }
                            constraintSet.applyTo(constraintLayout)
                            // A type outside 1 to 3 matches neither branch. The list then gets no
                            // adapter and both headings keep the visibility set in the layout.
                            when (viewType) {
                                2 -> {
                                    // The tracker comes from the service locator rather than the
                                    // injected fields, and the !! below throws if it is null.
                                    val cameraTracker = ServiceLocator.get(
                                        cancelButton.context.applicationContext,
                                        AppEntryPoint::class.java
                                    ).cameraTrackerRepository
                                    title.visibility = View.GONE
                                    subTitle.visibility = View.VISIBLE
                                    recyclerView.adapter =
                                        HelpAdapter(requireActivity(), userVintage, cameraTracker!!, dialog)
                                    cameraTracker.trackSection(CameraTrackerRepository.Section.NEED_HELP)
                                }
                                1, 3 -> {
                                    // The spacing decoration is added only for the capture
                                    // tutorial lists.
                                    recyclerView.addItemDecoration(SpacingItemDecoration())
                                    recyclerView.adapter = HowToCaptureAdapter(constraintLayout.context, viewType)
                                    subTitle.visibility = View.GONE
                                    title.visibility = View.VISIBLE
                                    // Type 1 shows the help heading and type 3 shows the wine-list
                                    // capture heading.
                                    title.setText(
                                        if (viewType == 1) R.string.heading_help_view else R.string.tutorial_heading_how_capture_wine_list
                                    )
                                }
                            }
                            dialog.setContentView(constraintLayout)
                            dialog.setOnShowListener(BottomSheetShowListener2(this, 0))
                            // The early return is what skips the missing-view exception below once
                            // setup succeeds.
                            return
                        }
                    }
                }
            }
        }
        throw NullPointerException(
            "Missing required view with ID: " + contentView.resources.getResourceName(missingId)
        )
    }

    companion object {
        const val zeroIndex = 0
    }
}
