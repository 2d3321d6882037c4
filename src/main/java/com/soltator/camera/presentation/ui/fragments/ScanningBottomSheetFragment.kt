/*
 * Drives a scanning bottom sheet whose layout follows the analysis state passed to onScanReady: an
 * analysing view with particles and a message, a success animation that hands off to
 * ScanResultTask, a prompt to confirm a gallery photo, or a result screen with error, duplicate or
 * offline buttons. onScanReady picks a branch from the state's ordinal, and each branch that
 * redraws calls resetViews to return the views to a baseline before switching on only what that
 * screen needs. showErrorButtons and showOfflineState rebuild buttonContainer from scratch. Shared
 * between calls are scanningState, the WeakHandler used for message rotation and delayed
 * callbacks, and labelScanId, which openWineListForChange later reads. The camera fragment is
 * looked up by the tag LabelScannerCameraFragment whenever needed, and resultLauncher asks it to
 * show its preview again when a launched activity returns.
 */
package com.soltator.camera.presentation.ui.fragments

import android.content.Intent
import android.content.res.Resources
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.res.ResourcesCompat
import app.scan.AnalysisState
import app.analytics.AnalyticsTracker.AnalyticsEvent
import com.google.android.material.button.MaterialButton
import com.soltator.camera.R
import com.soltator.camera.presentation.views.Stardust3D.ParticleColor
import com.soltator.databasemanager.othermodels.MatchStatus
import com.soltator.databasemanager.vivinomodels.LabelScan
import com.soltator.databasemanager.vivinomodels.UserVintage
import com.soltator.restmanager.jsonModels.MenuScanFull
import com.soltator.restmanager.jsonModels.MenuScanMatch
import com.soltator.restmanager.vivinomodels.VintageBackend
import database.DatabaseHelper
import app.binding.ButtonRootBinding
import app.extensions.dipToPx
import app.di2.DebouncedClickListener
import app.camera.CancelClickListener
import app.camera.DuplicateScanClickListener
import app.camera.SaveToWinesClickListener
import app.camera.ScanResultTask
import app.camera.UseAnotherPhotoClickListener
import app.camera.UsePhotoClickListener
import app.camera.WineLabelNotFoundClickListener
import camera.repository.CameraTrackerRepository
import handlers.WeakHandler
import app.useranalysis.ViewMode
import java.io.File

/**
 * Views and flags used here without a local declaration, such as binding, scanningState,
 * hasCameraPermission, peekHeight, scanMode and stateSaved, come from
 * BaseScanningBottomSheetFragment, so their values persist across onScanReady calls on the same
 * instance.
 */
@Suppress("DEPRECATION")
class ScanningBottomSheetFragment : BaseScanningBottomSheetFragment() {
    /**
     * One handler carries every delayed action in this class: the message rotation started for
     * ordinal 7, the 200 ms camera notification in closeAndReturnToCamera and the preview resume
     * in resumeCameraDelayed. The analysing and match layouts call clearCallbacks on it before
     * drawing.
     */
    val handler = WeakHandler()

    // Result launcher for handling results
    val resultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        // The activity result itself is ignored; any return from an activity started through this
        // launcher, such as the wine list opened by openWineListForChange, only schedules the
        // camera preview to resume. Registration sits in a field initializer because AndroidX
        // requires launchers to be registered before the fragment is started.
        resumeCameraDelayed(this)
    }

    /**
     * Only the branch for ordinal 10 reads status, and only the branch for ordinal 8 uses
     * foundMatches, vintageResponse and the scanMode parameter; elsewhere the fragment's own
     * scanMode property decides. A null state gives a null ordinal and falls to the else branch,
     * which shows the analysing view.
     */
    override fun onScanReady(
        state: AnalysisState?,
        status: MatchStatus?,
        file: File?,
        labelScanId: Long?,
        scanMode: ViewMode,
        foundMatches: ArrayList<MenuScanMatch<VintageBackend?>?>?,
        vintageResponse: MenuScanFull?
    ) {
        // The previous state is kept so the guards below can tell whether a result is already shown.
        val previousState = scanningState
        // Assigned before the branch so the guarded branches can undo it: if a guard refuses to
        // redraw, scanningState is put back to previousState and stays consistent with what is on
        // screen.
        scanningState = state // Store the current state
        // Branches are keyed by the state's position in AnalysisState
        when (state?.ordinal) {
            4 -> {
                // Compares the state that was current before this call against FAILED and
                // SUCCESSFUL_MATCH.
                if (previousState != AnalysisState.FAILED && previousState != AnalysisState.SUCCESSFUL_MATCH) {
                    showAnalysing()
                } else {
                    // Example: a result screen is up with scanningState FAILED and a state with
                    // ordinal 4 arrives late; nothing is redrawn and scanningState returns to
                    // FAILED.
                    scanningState = previousState
                }
            }

            // Guarded the same way as ordinal 4. Besides the analysing layout, this branch records
            // the scan id and image file on the fragment and starts a rotating message, which
            // showAnalysing does not do.
            7 -> {
                if (previousState != AnalysisState.FAILED && previousState != AnalysisState.SUCCESSFUL_MATCH) {
                    setBottomSheetBackground(R.drawable.glass_bright_allrounded_corners)
                    dialog?.setCancelable(false)
                    // messageIndex is zeroed before nextMessage() is called below, so every entry
                    // into this state starts the message sequence from the beginning rather than
                    // continuing a previous scan.
                    hasStartedMessages = false
                    messageIndex = 0
                    handler.clearCallbacks()
                    // Kept on the fragment because openWineListForChange later loads the
                    // UserVintage for this id when the user searches for the wine.
                    this.labelScanId = labelScanId
                    imageFile = file
                    resetViews()
                    binding.progressContainer.setVisibility(View.GONE)
                    setBubblesVisibility(View.VISIBLE)
                    binding.analysingMessage.setVisibility(View.VISIBLE)
                    binding.secondaryIndicator.setVisibility(View.VISIBLE)
                    // With no peekHeight, the top margin of wineImage is left as it was.
                    if (this.peekHeight != null) {
                        setTopMargin(this.peekHeight!!.toInt(), binding.wineImage)
                    }
                    binding.analysingMessage.setText(nextMessage())
                    handler.clearCallbacks()
                    // Cycle through the analysing messages
                    startMessageRotation(binding.analysingMessage, handler, 2000L)
                } else {
                    scanningState = previousState
                }
            }

            // Not guarded by previousState, so this branch always redraws. The camera fragment can
            // be null here if the activity is gone or the tag is absent; it is passed on unchanged
            // to ScanResultTask.
            8 -> {
                // Find the camera fragment to manage camera resources
                val fragment = activity?.supportFragmentManager?.findFragmentByTag(
                    "LabelScannerCameraFragment"
                ) as? SmartCameraFragment
                setBottomSheetBackground(R.drawable.glass_bright_allrounded_corners)

                // Make the dialog non-cancellable during the match display
                dialog?.setCancelable(false)

                // Set flag to handle messages
                hasStartedMessages = true
                // Cleared after the flag is set and before the cheers text is written, on the same
                // handler that runs the analysing message rotation.
                handler.clearCallbacks()

                // Prepare UI for match display
                resetViews()
                binding.progressContainer.setVisibility(View.GONE)
                binding.stardustView.setParticleColor(ParticleColor.GREEN) // Change animation color to green
                binding.secondaryIndicator.setVisibility(View.VISIBLE)
                binding.analysingMessage.setVisibility(View.VISIBLE)
                // When the activity is gone, the text is set to null, which leaves the TextView
                // empty; requireActivity() is only reached after the null check, so it cannot
                // throw here.
                binding.analysingMessage.setText(
                    if (getActivity() != null)
                        requireActivity().getString(R.string.cheers)
                    else
                        null
                )

                // Set up wine image for animation
                val smallMargin = this.buttonCornerRadius
                // Unlike the analysing layouts, the top margin here comes from buttonCornerRadius,
                // not peekHeight.
                setTopMargin(smallMargin, binding.wineImage)
                setBubblesVisibility(View.VISIBLE)

                // Start scanning animation with initial and final scale values
                val initialScale = 1.3f
                val finalScale = 1.3f
                // Both scales are 1.3f, so the image grows to 1.3 times its size on both axes, and
                // both values are passed on to ScanResultTask.
                startScanAnimation(
                    fragment,
                    labelScanId,
                    initialScale,
                    finalScale,
                    scanMode,
                    foundMatches,
                    vintageResponse
                )

                // Track match found event if not in wine list mode
                if (this.scanMode !== ViewMode.WINE_LIST) {
                    // This check reads the fragment's scanMode property, not the scanMode
                    // parameter passed into onScanReady; for enum values the identity comparison
                    // behaves like !=.
                    cameraTrackerRepository.track(CameraTrackerRepository.Event.MATCH_FOUND)
                }
            }

            // Not guarded by previousState. The sheet shows the picked file with two buttons, use
            // this photo and use another photo, built fresh on each call.
            6 -> {
                // Ask whether the picked gallery photo should be used
                setBottomSheetBackground(R.drawable.glass_bright_toprounded_corners)
                // Without camera permission, the dialog cannot be cancelled by back press or
                // outside touch.
                dialog?.setCancelable(hasCameraPermission)
                // From the returned binding, titleView receives text and a listener, while root is
                // what gets added to buttonContainer; both are cast to MaterialButton, and the
                // casts throw if the layout holds other view types.
                val secondaryBinding = createSecondaryMenuBinding()
                resetViews()
                binding.buttonContainer.setVisibility(View.VISIBLE)
                loadWineImage(MatchStatus.Analyzing, file)
                binding.titleText.setVisibility(View.VISIBLE)
                binding.subtitleText.setVisibility(View.VISIBLE)
                binding.titleText.setText(R.string.title_usethis_photo)
                binding.subtitleText.setText(R.string.subtitle_usethis_photo)
                val smallMargin = this.buttonCornerRadius
                setTopMargin(smallMargin, binding.wineImage)
                val secondaryButton: MaterialButton = secondaryBinding.titleView as MaterialButton
                val anotherPhotoText =
                    if (getActivity() != null) requireActivity().getString(R.string.useanotherphoto) else null
                if (anotherPhotoText != null) {
                    setUnderlinedButtonText(secondaryButton, anotherPhotoText)
                }
                val primaryButton = createPrimaryButton()
                primaryButton.setText(R.string.usethisphoto)
                primaryButton.setOnClickListener(UsePhotoClickListener(primaryButton, this, file))
                // Clearing first keeps buttons from a previous state from stacking with these two;
                // the primary button is added before the secondary, which fixes their order.
                binding.buttonContainer.removeAllViews()
                binding.buttonContainer.addView(primaryButton)
                binding.buttonContainer.addView(secondaryBinding.root as MaterialButton)
                val anotherPhotoText2 =
                    if (getActivity() != null) requireActivity().getString(R.string.useanotherphoto) else null
                if (anotherPhotoText2 != null) {
                    setUnderlinedButtonText(secondaryButton, anotherPhotoText2)
                }
                secondaryButton.setOnClickListener(UseAnotherPhotoClickListener(this))
                setButtonMargins(primaryButton, 16F.dipToPx().toInt(), 0)
                setButtonMargins(secondaryButton, 32F.dipToPx().toInt(), 16F.dipToPx().toInt())
                cameraTrackerRepository.track(CameraTrackerRepository.Event.CONFIRM_GALLERY_IMAGE)
            }

            // Result screen. After setting cancelability from permission and building a secondary
            // button, it chooses a layout from the match status. Each status-specific layout
            // returns early, and any status not listed reaches the fallback at the end.
            10 -> {
                setBottomSheetBackground(R.drawable.glass_bright_toprounded_corners)

                // Make the dialog cancellable if camera permission is granted
                dialog?.setCancelable(hasCameraPermission)

                resetViews()
                hasStartedMessages = true
                binding.buttonContainer.setVisibility(View.VISIBLE)
                binding.titleText.setVisibility(View.VISIBLE)
                binding.subtitleText.setVisibility(View.VISIBLE)

                // Prepare secondary menu and buttons
                val secondaryBinding = createSecondaryMenuBinding()
                val smallMargin = this.buttonCornerRadius
                setTopMargin(smallMargin, binding.wineImage)

                // Set "Cancel" button text with underline
                val secondayButtonText =
                    if (getActivity() != null) requireActivity().getString(R.string.cancel) else null
                val secondaryButton: MaterialButton = secondaryBinding.titleView as MaterialButton
                if (secondayButtonText != null) {
                    setUnderlinedButtonText(secondaryButton, secondayButtonText)
                }
                // showErrorButtons replaces this listener on every error path below, so
                // CancelClickListener remains only on the offline path, where secondaryBinding is
                // handed to SaveToWinesClickListener instead of being added to the container.
                secondaryButton.setOnClickListener(CancelClickListener(this))

                // Check match status and handle accordingly
                if (status === MatchStatus.Offline) {
                    // An Offline status from the caller is handled before the database lookup, so
                    // no LabelScan row is loaded in that case.
                    showOfflineState(status, file, secondaryBinding)
                    return
                }
                // A positive localLabelId takes precedence over the scan id passed in. Example:
                // localLabelId 0 and labelScanId 42 load row 42; if that row's match_status is
                // UnusableDark, the dark-image screen is shown even when the status argument said
                // NotFound. With no row, the status argument is used.
                val match: LabelScan? =
                    DatabaseHelper.getLabelScanDao2().load(if (localLabelId > 0L) localLabelId else labelScanId)
                val matchStatus: MatchStatus? = if (match != null) match.match_status else status

                // Handle different failure statuses
                if (matchStatus == MatchStatus.NotWine || matchStatus == MatchStatus.Unusable || matchStatus == MatchStatus.NotFound) {
                    // Handle general match failure cases
                    binding.resultIcon.setVisibility(View.VISIBLE)
                    // showStatusPlaceholder reshapes the image constraints and shows the content
                    // groups before the texts are filled in.
                    showStatusPlaceholder()
                    binding.titleText.setText(
                        if (getActivity() != null)
                            requireActivity().getString(R.string.error_notsure_title)
                        else
                            null
                    )
                    binding.subtitleText.setText(
                        if (getActivity() != null)
                            requireActivity().getString(R.string.error_notsure_subtitle)
                        else
                            null
                    )
                    // showAnotherPhoto true with MatchStatus.None yields three buttons: try again
                    // with a refresh icon (close with a close icon when there is no camera
                    // permission), the outlined search button, and the secondary button labelled
                    // with the need_help_scan string.
                    showErrorButtons(true, MatchStatus.None, secondaryBinding)
                    cameraTrackerRepository.track(CameraTrackerRepository.Event.NO_MATCH)
                    return
                } else if (matchStatus === MatchStatus.WineLabelNotFound) {
                    binding.resultIcon.setVisibility(View.VISIBLE)
                    showStatusPlaceholder()
                    binding.titleText.setText(
                        if (getActivity() != null)
                            requireActivity().getString(R.string.wine_list_error_title)
                        else
                            null
                    )
                    binding.subtitleText.setText(
                        if (getActivity() != null)
                            requireActivity().getString(R.string.wine_list_error_subtitle)
                        else
                            null
                    )
                    // With WineLabelNotFound, the secondary button is hidden and no outlined
                    // button is added, so only the primary try again or close button remains; the
                    // result icon is replaced after the placeholder is shown.
                    showErrorButtons(false, MatchStatus.WineLabelNotFound, secondaryBinding)
                    binding.resultIcon.setImageResource(R.drawable.wine_menu_good)
                    cameraTrackerRepository.analytics.trackEvent(
                        AnalyticsEvent.WLS_RESULT_DIALOG_SHOW,
                        "Dialog",
                        "No match"
                    )
                    return
                } else if (matchStatus === MatchStatus.UnusableBlurry) {
                    binding.resultIcon.setVisibility(View.VISIBLE)
                    showStatusPlaceholder()
                    binding.titleText.setText(
                        if (getActivity() != null)
                            requireActivity().getString(R.string.error_blurry_title)
                        else
                            null
                    )
                    binding.subtitleText.setText(
                        if (getActivity() != null)
                            requireActivity().getString(R.string.error_blurry_subtitle)
                        else
                            null
                    )
                    // With camera permission this gives try again plus a secondary search
                    // suggestion with a search icon. Without it, the sheet shows close plus the
                    // outlined search button, and no secondary button.
                    showErrorButtons(false, MatchStatus.UnusableBlurry, secondaryBinding)
                    cameraTrackerRepository.track(CameraTrackerRepository.Event.TOO_BLURRY)
                    return
                } else if (matchStatus === MatchStatus.UnusableDark) {
                    binding.resultIcon.setVisibility(View.VISIBLE)
                    showStatusPlaceholder()
                    binding.titleText.setText(
                        if (getActivity() != null)
                            requireActivity().getString(R.string.error_image_dark_title)
                        else
                            null
                    )
                    binding.subtitleText.setText(
                        if (getActivity() != null)
                            requireActivity().getString(R.string.error_image_dark_subtitle)
                        else
                            null
                    )
                    showErrorButtons(false, MatchStatus.UnusableDark, secondaryBinding)
                    cameraTrackerRepository.track(CameraTrackerRepository.Event.TOO_DARK)
                    return
                } else if (matchStatus === MatchStatus.Offline) {
                    // Reached when the stored row is Offline but the argument was not; the
                    // caller's status, not matchStatus, is passed on.
                    showOfflineState(status, file, secondaryBinding)
                    return
                } else if (matchStatus === MatchStatus.RetryFailedUpload || matchStatus === MatchStatus.Failed) {
                    // Handle server connection error
                    binding.titleText.setText(
                        if (getActivity() != null)
                            requireActivity().getString(R.string.error_generic_title)
                        else
                            null
                    )
                    binding.subtitleText.setText(
                        if (getActivity() != null)
                            requireActivity().getString(R.string.error_generic_subtitle)
                        else
                            null
                    )
                    // Failed is rendered with the RetryFailedUpload buttons: the secondary button
                    // is hidden and a 40 dp empty view follows the primary button. This path skips
                    // showStatusPlaceholder and the result icon, and replaces the image with the
                    // server error drawable.
                    showErrorButtons(false, MatchStatus.RetryFailedUpload, secondaryBinding)
                    loadWineImage(MatchStatus.RetryFailedUpload, null, R.drawable.server_connection_error)
                    cameraTrackerRepository.track(CameraTrackerRepository.Event.ERROR)
                    return
                } else if (matchStatus === MatchStatus.DuplicateWineScanned) {
                    binding.titleText.setText(
                        if (getActivity() != null)
                            requireActivity().getString(R.string.error_duplicate_message_title)
                        else
                            null
                    )
                    binding.subtitleText.setText(
                        if (getActivity() != null)
                            requireActivity().getString(R.string.error_duplicate_message_subtitle)
                        else
                            null
                    )
                    // For duplicates, the primary button reads try a different photo with a
                    // refresh icon whatever the camera permission, and the secondary button points
                    // to my wines without a search icon.
                    showErrorButtons(false, MatchStatus.DuplicateWineScanned, secondaryBinding)
                    binding.secondaryIndicator.setVisibility(View.VISIBLE)
                    loadWineImage(MatchStatus.DuplicateWineScanned, null, R.drawable.server_connection_error)
                    // Tracked only outside wine list mode; the other error paths in this branch
                    // track unconditionally.
                    if (this.scanMode !== ViewMode.WINE_LIST) {
                        cameraTrackerRepository.track(CameraTrackerRepository.Event.DUPLICATE_WINE_SCANNED)
                    }
                    return
                }

                // Default fallback behavior
                binding.resultIcon.setVisibility(View.VISIBLE)
                // Any other status, including null when no row exists and no status was passed,
                // gets the same screen as NotWine, Unusable and NotFound, but without the NO_MATCH
                // tracking event.
                showStatusPlaceholder()
                binding.titleText.setText(
                    if (getActivity() != null)
                        requireActivity().getString(R.string.error_notsure_title)
                    else
                        null
                )
                binding.subtitleText.setText(
                    if (getActivity() != null)
                        requireActivity().getString(R.string.error_notsure_subtitle)
                    else
                        null
                )
                showErrorButtons(true, MatchStatus.None, secondaryBinding)
            }

            else -> showAnalysing() // Default to showing analysing state
        }
    }

    // Closes the fragment and returns to the camera
    fun closeAndReturnToCamera() {
        // The camera fragment is looked up now and captured by the delayed callback, so the
        // notification goes to the instance present at call time.
        val fragment: SmartCameraFragment? =
            activity?.supportFragmentManager?.findFragmentByTag("LabelScannerCameraFragment") as? SmartCameraFragment?
        shouldFinishOnDismiss = false
        // onBottomSheetDismissed runs 200 ms later on the fragment's handler, after the dismissal
        // below has been requested; if no camera fragment was found, the callback does nothing.
        handler.postDelayed({
            if (fragment != null) {
                fragment.onBottomSheetDismissed()
            }
        }, 200)
        // dismiss() commits a fragment transaction, which throws once the host's state has been
        // saved. stateSaved is cleared again in onResume, so a sheet closed while paused simply
        // stays open.
        if (!stateSaved) {
            this.dismiss()
        }
    }

    // Resets the views to default states before showing status
    fun resetViews() {
        // Baseline for every layout: only the progress container and wineImage are visible, and
        // each caller then hides progress or shows its own views. contentGroup and guideGroup are
        // not touched here, so they keep whatever visibility showStatusPlaceholder last gave them.
        setBubblesVisibility(View.GONE)
        binding.progressContainer.setVisibility(View.VISIBLE)
        binding.secondaryIndicator.setVisibility(View.GONE)
        binding.analysingMessage.setVisibility(View.GONE)
        binding.wineImage.setVisibility(View.VISIBLE)
        binding.titleText.setVisibility(View.GONE)
        binding.subtitleText.setVisibility(View.GONE)
        binding.buttonContainer.setVisibility(View.GONE)
        binding.resultIcon.setVisibility(View.GONE)
    }

    fun setBubblesVisibility(visibility: Int) {
        // The bubbles and the whole stardust view always change together, so hiding them removes
        // the particle animation completely.
        binding.stardustView.setBubblesVisibility(visibility)
        binding.stardustView.setVisibility(visibility)
    }

    // Shows the "Analysing" state
    fun showAnalysing() {
        // Draws the upload phase with gray particles and a single static uploading text, without
        // message rotation, unlike ordinal 7. It serves ordinal 4 and any unlisted or null state,
        // and records the ANALYSING event on each call.
        setBottomSheetBackground(R.drawable.glass_bright_allrounded_corners)
        dialog?.setCancelable(false)
        handler.clearCallbacks()
        resetViews()
        binding.progressContainer.setVisibility(View.GONE)
        setBubblesVisibility(View.VISIBLE)
        binding.stardustView.setParticleColor(ParticleColor.GRAY)
        binding.secondaryIndicator.setVisibility(View.VISIBLE)
        binding.analysingMessage.setVisibility(View.VISIBLE)
        if (this.peekHeight != null) {
            setTopMargin(this.peekHeight!!.toInt(), binding.wineImage)
        }
        binding.analysingMessage.setText(
            if (getActivity() != null)
                requireActivity().getString(R.string.uploading)
            else
                null
        )
        cameraTrackerRepository.track(CameraTrackerRepository.Event.ANALYSING)
    }

    override fun onPause() {
        super.onPause()
        isRecognizing = true
    }

    override fun onResume() {
        super.onResume()
        isRecognizing = false
        // stateSaved is reset here so that closeAndReturnToCamera can dismiss the sheet again
        // after the fragment comes back.
        stateSaved = false
    }

    // Shows the placeholder for different match statuses
    fun showStatusPlaceholder() {
        // The current constraints are cloned first so that applyTo changes only the values set
        // below and keeps every other constraint of constraintRoot.
        val set: ConstraintSet = ConstraintSet()
        set.clone(binding.constraintRoot)

        // Adjust size percents and dimension ratios for wine and correct image
        set.getConstraint(R.id.wineImage).layout.widthPercent = 0.29f
        set.getConstraint(R.id.correctImage).layout.heightPercent = 0.29f
        // A 3:4 ratio is width to height, so a wineImage resolved to 290 px wide would be about
        // 387 px tall.
        set.getConstraint(R.id.wineImage).layout.dimensionRatio = "3:4"
        set.getConstraint(R.id.correctImage).layout.dimensionRatio = "3:4"
        set.getConstraint(R.id.wineImage).layout.horizontalChainStyle = ConstraintSet.CHAIN_PACKED
        set.applyTo(binding.constraintRoot)
        // Both the content padding and the view padding are zeroed so the image fills its resized
        // bounds.
        binding.wineImage.setContentPadding(0, 0, 0, 0)
        binding.wineImage.setPadding(0, 0, 0, 0)
        binding.contentGroup.setVisibility(View.VISIBLE)
        binding.guideGroup.setVisibility(View.VISIBLE)
    }

    // Shows the offline state of the UI
    fun showOfflineState(status: MatchStatus?, imageFile: File?, secondaryBinding: ButtonRootBinding) {
        // Recent scans are refreshed on the camera fragment, if one is found, before the offline
        // message is drawn.
        val fragment: SmartCameraFragment? =
            activity?.supportFragmentManager?.findFragmentByTag("LabelScannerCameraFragment") as? SmartCameraFragment?
        fragment?.cameraXViewModel?.refreshRecentScans(false)
        setBottomSheetBackground(R.drawable.glass_bright_toprounded_corners)
        val paddingMarginPx = 40F.dipToPx().toInt()
        // The footer gets 40 dp of bottom padding; this method is the only place in the class that
        // sets it.
        binding.footerLayout.setPadding(0, 0, 0, paddingMarginPx)
        // Wine list mode picks a different title, subtitle, button text and tracking event, while
        // the same SaveToWinesClickListener is attached in both modes.
        binding.titleText.setText(if (this.scanMode === ViewMode.WINE_LIST) R.string.no_internet_connection else R.string.offlinmsgtitle)
        binding.subtitleText.visibility = View.VISIBLE
        binding.subtitleText.setText(if (this.scanMode === ViewMode.WINE_LIST) R.string.subtitle_offline_msg_wine_list else R.string.offlinmsgsubtitle)
        val primaryButton = createPrimaryButton()
        val primaryButtonText =
            if (getActivity() == null) null else if (this.scanMode === ViewMode.WINE_LIST)
                requireActivity().getString(R.string.tryagain)
            else
                requireActivity().getString(R.string.savetomywines)
        primaryButton.setText(primaryButtonText)
        primaryButton.setOnClickListener(
            SaveToWinesClickListener(
                this,
                secondaryBinding,
                status,
                primaryButton,
                imageFile
            )
        )
        // Only the primary button is added; secondaryBinding is not placed in the container and
        // only reaches SaveToWinesClickListener.
        binding.buttonContainer.removeAllViews()
        binding.buttonContainer.addView(primaryButton)
        val buttonMarginPx = 16F.dipToPx().toInt()
        setButtonMargins(primaryButton, buttonMarginPx, 0)
        loadWineImage(MatchStatus.Offline)
        if (this.scanMode === ViewMode.WINE_LIST) {
            cameraTrackerRepository.analytics.trackEvent(
                AnalyticsEvent.WLS_RESULT_DIALOG_SHOW,
                "Dialog",
                "Offline"
            )
        } else {
            cameraTrackerRepository.track(CameraTrackerRepository.Event.OFFLINE)
        }
    }

    // Shows error buttons based on the type of error
    fun showErrorButtons(showAnotherPhoto: Boolean, scanError: MatchStatus, secondaryBinding: ButtonRootBinding) {
        // Views are added in this order: primary button, an optional 40 dp spacer, an optional
        // outlined search button and an optional secondary button. Which of them appear depends on
        // showAnotherPhoto, scanError and hasCameraPermission.
        val primaryButton = createPrimaryButton()
        // Adjust margins, padding, and styling
        styleButton(
            primaryButton,
            16F.dipToPx().toInt(),
            16F.dipToPx().toInt(),
            24F.dipToPx().toInt(),
            16F.dipToPx().toInt()
        )
        primaryButton.setIconGravity(MaterialButton.ICON_GRAVITY_TEXT_START)

        val resources: Resources = binding.buttonContainer.getResources()

        // Duplicates always get the refresh icon; other errors get it only with camera permission,
        // and the close icon otherwise.
        if (hasCameraPermission || scanError === MatchStatus.DuplicateWineScanned) {
            primaryButton.setIcon(
                ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.ic_refresh,
                    null
                )
            )
        } else {
            primaryButton.setIcon(
                ResourcesCompat.getDrawable(resources, R.drawable.close_enabled_32dp, null)
            )
        }

        // The text checks duplicate first, then permission: duplicate gives try a different photo,
        // and otherwise it is try again with permission or close without.
        primaryButton.setText(
            if (scanError === MatchStatus.DuplicateWineScanned)
                R.string.trydifferent_photo
            else if (hasCameraPermission)
                R.string.tryagain
            else
                R.string.close
        )
        primaryButton.setOnClickListener(DuplicateScanClickListener(scanError, this))

        // Handle secondary button styling and behavior based on error
        val topButton = secondaryBinding.titleView as MaterialButton
        // The secondary button is hidden for WineLabelNotFound here and again for
        // RetryFailedUpload below; its visibility later decides whether it is added to the
        // container.
        topButton.visibility =
            if ((scanError === MatchStatus.WineLabelNotFound))
                View.GONE
            else
                View.VISIBLE

        // The listener is set even when the button is hidden, and it carries scanError and
        // showAnotherPhoto.
        topButton.setOnClickListener(WineLabelNotFoundClickListener(scanError, this, showAnotherPhoto))

        if (scanError === MatchStatus.RetryFailedUpload) {
            topButton.setVisibility(View.GONE)
        } else if (showAnotherPhoto || (scanError === MatchStatus.WineLabelNotFound)) {
            // Text choice: need_help_scan when showAnotherPhoto is set or for WineLabelNotFound;
            // otherwise my wines for duplicates, or a search suggestion with a search icon for
            // every other error.
            val secondaryButtonText = if (getActivity() == null)
                null
            else
                requireActivity().getString(R.string.need_help_scan)
            if (secondaryButtonText != null) {
                setUnderlinedButtonText(topButton, secondaryButtonText)
            }
        } else {
            val secondaryButtonText = if (getActivity() == null)
                null
            else
                requireActivity()
                    .getString(
                        if ((scanError === MatchStatus.DuplicateWineScanned))
                            R.string.gotomywines
                        else
                            R.string.suggestions_search_for_it
                    )
            if (secondaryButtonText != null) {
                setUnderlinedButtonText(topButton, secondaryButtonText)
            }
            if (scanError !== MatchStatus.DuplicateWineScanned) {
                topButton.setIconGravity(MaterialButton.ICON_GRAVITY_TEXT_START)
                topButton.setIcon(
                    ResourcesCompat.getDrawable(
                        topButton.getResources(),
                        R.drawable.ic_search_wine,
                        null
                    )
                )
            }
        }

        binding.buttonContainer.removeAllViews()
        // The primary button is always added: retry, a different photo, or close without
        // camera permission.
        binding.buttonContainer.addView(primaryButton)
        setButtonMargins(primaryButton, 24F.dipToPx().toInt(), 0)

        // Only RetryFailedUpload gets this empty 40 dp TextView. In that case it is the last view,
        // because the secondary button is hidden and the outlined button needs showAnotherPhoto or
        // a dark or blurry status.
        if (scanError === MatchStatus.RetryFailedUpload) {
            val view = TextView(binding.buttonContainer.getContext())
            view.setHeight(40F.dipToPx().toInt())
            binding.buttonContainer.addView(view)
        }

        // Example: showAnotherPhoto false, no camera permission and UnusableDark still show the
        // search button. With retry enabled, a dark scan shows it only if showAnotherPhoto is
        // true.
        if (showAnotherPhoto || (!hasCameraPermission && ((scanError === MatchStatus.UnusableDark) || (scanError === MatchStatus.UnusableBlurry)))) {
            // Inflated with a null parent, so layout attributes on the layout's root are not
            // applied; margins are set afterwards through setButtonMargins.
            val outlinedButton = LayoutInflater.from(binding.buttonContainer.getContext())
                .inflate(R.layout.scanning_outline_button, null, false) as MaterialButton
            styleButton(
                outlinedButton,
                16F.dipToPx().toInt(),
                16F.dipToPx().toInt(),
                24F.dipToPx().toInt(),
                16F.dipToPx().toInt()
            )

            // Set up the search button
            outlinedButton.setText(R.string.tryseaching)
            outlinedButton.setIconGravity(MaterialButton.ICON_GRAVITY_TEXT_START)
            outlinedButton.setIcon(
                ResourcesCompat.getDrawable(
                    binding.buttonContainer.getResources(),
                    R.drawable.ic_search_wine,
                    null
                )
            )
            outlinedButton.setOnClickListener(object : DebouncedClickListener() {
                override fun onSingleClick(v: View?) {
                    // A click leaves this sheet for the wine list; on return, resultLauncher
                    // resumes the camera preview.
                    openWineListForChange(this@ScanningBottomSheetFragment)
                }
            })
            binding.buttonContainer.addView(outlinedButton)
            setButtonMargins(outlinedButton, 16F.dipToPx().toInt(), 0)
        }

        // Without camera permission, dark and blurry scans drop the secondary button because the
        // outlined search button is shown for them instead. Example: no permission and
        // UnusableBlurry give close plus search; with permission they give try again plus the
        // secondary search suggestion.
        val shouldAddSecondaryButton = if (hasCameraPermission) {
            topButton.visibility == View.VISIBLE
        } else {
            (scanError !== MatchStatus.UnusableBlurry) && (scanError !== MatchStatus.UnusableDark) && (topButton.visibility == View.VISIBLE)
        }

        if (shouldAddSecondaryButton) {
            // root is added to the container while margins are set on titleView, the object
            // handled as topButton above.
            binding.buttonContainer.addView(secondaryBinding.root as MaterialButton)
            setButtonMargins(topButton, 32F.dipToPx().toInt(), 0)
        }
    }

    // Starts the scan animation for a successful match
    fun startScanAnimation(
        fragment: SmartCameraFragment?,
        labelScanId: Long?,
        initialScale: Float,
        finalScale: Float,
        scanMode: ViewMode,
        foundMatches: ArrayList<MenuScanMatch<VintageBackend?>?>?,
        vintageResponse: MenuScanFull?
    ) {
        // Set the initial image and animation properties
        binding.wineImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE)
        binding.wineImage.setImageResource(R.drawable.wine_success_image)
        // A 225 ms scale of the success drawable on wineImage; the animator begins on the next
        // frame without an explicit start(), and finalScale is only passed on to ScanResultTask.
        val wineViewAnimation = binding.wineImage.animate().setDuration(225)
        wineViewAnimation.scaleX(initialScale)
        // withEndAction runs only when the animation ends normally, so a cancelled animation never
        // starts ScanResultTask.
        wineViewAnimation.scaleY(initialScale)

        // Continue with the scan result once the animation ends
        wineViewAnimation.withEndAction(
            ScanResultTask(
                initialScale, finalScale, this, fragment, labelScanId, scanMode, foundMatches, vintageResponse
            )
        )
    }

    companion object {
        const val zero = 0

        // Delays resuming the camera preview with a callback
        @JvmStatic
        fun resumeCameraDelayed(fragment: ScanningBottomSheetFragment) {
            // Cleared even when no camera fragment is found, so the flag changes whether or not
            // the preview is resumed.
            fragment.shouldFinishOnDismiss = false

            val cameraFragment = fragment.activity?.supportFragmentManager?.findFragmentByTag(
                "LabelScannerCameraFragment"
            ) as? SmartCameraFragment

            if (cameraFragment != null) {
                // Posted on the fragment's own handler with a 200 ms delay, like the dismissal
                // notice in closeAndReturnToCamera.
                fragment.handler.postDelayed({
                    cameraFragment.onShouldShowPreview(true)
                }, 200)
            }
        }

        // Opens the wine list for changing the scanned wine
        @JvmStatic
        fun openWineListForChange(fragment: ScanningBottomSheetFragment) {
            val cameraFragment = fragment.activity?.supportFragmentManager?.findFragmentByTag(
                "LabelScannerCameraFragment"
            ) as? SmartCameraFragment

            // Returns before touching shouldFinishOnDismiss, so with no camera fragment nothing
            // changes.
            if (cameraFragment == null) return

            fragment.shouldFinishOnDismiss = false

            // Prepare intent to open wine list for changing the wine
            cameraFragment.activity?.let {
                // Fetch current vintage details
                val vintage: UserVintage? = DatabaseHelper.getUserVintageDao2().load(fragment.labelScanId)
                // The vintage is loaded with fragment.labelScanId, which the ordinal 7 branch of
                // onScanReady sets. The vintage and its label scan may be null, in which case null
                // extras are sent.
                val intent = Intent().apply {
                    // The target activity is named by a string class name in the host package, so
                    // renaming that class is not caught at compile time.
                    setClassName(it.packageName, "com.soltator.activities.WineListForChangeWine")
                    putExtra("LOCAL_USER_VINTAGE_ID", vintage?.local_id)
                    putExtra("ARG_HANDLE_VINTAGE_MASK", true)
                    val labelScan: LabelScan? = vintage?.labelScan
                    putExtra("local_label_id", labelScan?.local_id)
                }
                fragment.cameraTrackerRepository.trackSearch("Search for it", "Search")
                // Launched through resultLauncher, so the return from this activity resumes the
                // camera preview.
                fragment.resultLauncher.launch(intent)
            }
        }

        // Function to set underlined button text
        @JvmStatic
        fun setUnderlinedButtonText(button: MaterialButton, text: String) {
            // The underline spans the whole text. The plain string is also kept in the view's tag,
            // so code reading the tag gets the text without span formatting.
            val spannable = SpannableString(text).apply {
                setSpan(UnderlineSpan(), 0, text.length, 0)
            }
            button.text = spannable
            button.tag = text
        }
    }
}
