/*
 * Runs a bottom-sheet dialog that shows the scanned wine picture and rotating status messages
 * while a scan is analysed, and leaves the rest of the flow to subclasses through onScanReady.
 * setupDialog reads the scan details from the fragment arguments, inflates the binding, loads the
 * shuffled message array and the image, and then hands control to onScanReady. The binding and the
 * message array are shared state, so setupDialog must run before nextMessage, startMessageRotation
 * or the button helpers are called. On dismissal, the dialog unfreezes the camera fragment and may
 * finish the host activity.
 */
package com.soltator.camera.presentation.ui.fragments

import android.Manifest
import android.app.Dialog
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import app.scan.AnalysisState
import com.birbit.android.jobqueue.JobManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import com.google.android.material.imageview.ShapeableImageView
import com.soltator.camera.R
import com.soltator.camera.presentation.views.Stardust3D
import com.soltator.databasemanager.othermodels.MatchStatus
import com.soltator.helpers.ViewModelHelper
import com.soltator.restmanager.jsonModels.MenuScanFull
import com.soltator.restmanager.jsonModels.MenuScanMatch
import com.soltator.restmanager.vivinomodels.VintageBackend
import app.binding.BottomSheetBinding
import app.binding.ButtonRootBinding
import app.extensions.dipToPx
import app.extensions.getSerializableCompat
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import handlers.WeakHandler
import app.camera.BottomSheetShowListener
import app.camera.WineImageResetCallback
import androidx.core.content.ContextCompat
import repository.WineImageRepository
import app.useranalysis.ViewMode
import camera.repository.CameraTrackerRepository
import app.camera2.CameraXViewModel
import java.io.File
import javax.inject.Inject

// Shows the scanned wine image and rotating scanning messages while a scan is analysed.
abstract class BaseScanningBottomSheetFragment : Hilt_BaseScanningBottomSheetFragment() {

    /**
     * Stays null until setupDialog loads and shuffles the string array chosen by scanMode. A null
     * value makes the messaging fall back to the default string resource.
     */
    protected var messages: Array<String>? = null
    /**
     * Read position for nextMessage. It rises by one per call until it equals messages.size.
     */
    var messageIndex: Int = 0
    var hasStartedMessages = false
    lateinit var binding: BottomSheetBinding
    var scanningState: AnalysisState? = null
    var localLabelId: Long = 0
    var labelScanId: Long? = null
    private lateinit var labelScanViewModel: CameraXViewModel
    var labelScanRepository: WineImageRepository? = null
    /**
     * Has no assignment in this class, so a subclass or an outside caller has to set it.
     */
    var cacheType: JobManager? = null
    var menuScanRepository: app.api.KeyValueStore? = null

    @Inject
    lateinit var cameraTrackerRepository: CameraTrackerRepository
    var hasCameraPermission = false
    /**
     * Defaults to true when the arguments lack KeyShowTryAgain.
     */
    private var showTryAgain: Boolean = true
    /**
     * Computed once when the fragment is constructed by converting 36dp to pixels.
     */
    val buttonCornerRadius = 36f.dipToPx().toInt()


    companion object {
        const val DEFAULT_INDEX = 0

        // Changes only a ConstraintLayout margin and does nothing for other parent types. The
        // params object is assigned back so the view requests a new layout.
        fun setTopMargin(topMargin: Int, imageView: ShapeableImageView) {
            var params = imageView.layoutParams
            if (params is ConstraintLayout.LayoutParams) {
                params.topMargin = topMargin
            }
            imageView.layoutParams = params
        }

        // Sets a 56dp minimum height and a 4dp icon gap on top of the caller's padding.
        fun styleButton(button: MaterialButton, startPadding: Int, topPadding: Int, endPadding: Int, bottomPadding: Int) {
            button.minHeight = 56f.dipToPx().toInt()
            button.iconPadding = 4f.dipToPx().toInt()
            button.setPadding(startPadding, topPadding, endPadding, bottomPadding)
        }

        // Applies only when the button sits in a LinearLayout. Start and end margins are forced to
        // 0 so the button spans the container's full width.
        fun setButtonMargins(button: MaterialButton, topMargin: Int, bottomMargin: Int) {
            (button.layoutParams as? LinearLayout.LayoutParams)?.let {
                it.topMargin = topMargin
                it.bottomMargin = bottomMargin
                it.marginStart = 0
                it.marginEnd = 0

                button.layoutParams = it
            }
        }

    }

    var imageFile: File? = null
    var peekHeight: Int? = null
    var scanMode: ViewMode = ViewMode.SINGLE
    protected var imageUrl: String? = null
    var isRecognizing = false
    var shouldFinishOnDismiss = true

    abstract fun onScanReady(
        state: AnalysisState?,
        status: MatchStatus?,
        file: File?,
        labelId: Long?,
        mode: ViewMode,
        matches: ArrayList<MenuScanMatch<VintageBackend?>?>?,
        menuScanFull: MenuScanFull?
    )

    /**
     * Inflated with no parent and not attached, so the caller must add the root to a container. It
     * uses the primary container's context so the container's theme applies.
     */
    protected fun createSecondaryMenuBinding(): ButtonRootBinding =
        ButtonRootBinding.inflate(
            LayoutInflater.from(binding.primaryButtonContainer.context),
            null,
            false
        )

    /**
     * Example with three messages and an index of 0: the calls return items 0, 1 and 2, after
     * which messageIndex equals 3. Every later call then keeps returning item 2. Without messages,
     * it returns the default string.
     */
    fun nextMessage(): String {
        val messages = messages
        return if (null != messages) {
            // Shows the messages in order and then stays on the last one
            val index = if (messageIndex == messages.size) {
                messages.size - 1
            } else {
                messageIndex++
            }

            messages[index]
        } else binding.wineImage.resources.getString(R.string.applyingvivinomagic)
    }

    /**
     * The primary button gets 24dp horizontal and 16dp vertical padding. It is inflated without a
     * parent, so the caller must add it.
     */
    protected fun createPrimaryButton(): MaterialButton =
        (LayoutInflater.from(binding.primaryButtonContainer.context)
            .inflate(R.layout.scanning_primarybutton, null, false) as MaterialButton).apply {
            val startPadding = 24f.dipToPx().toInt()
            val topPadding = 16f.dipToPx().toInt()
            val endPadding = 24f.dipToPx().toInt()
            val bottomPadding = 16f.dipToPx().toInt()

            styleButton(this, startPadding, topPadding, endPadding, bottomPadding)
        }


    /**
     * Does nothing when the dialog is not a BottomSheetDialog or its design_bottom_sheet frame is
     * not present yet.
     */
    fun setBottomSheetBackground(backgroundResource: Int) {
        ((dialog as? BottomSheetDialog)?.findViewById<View>(R.id.design_bottom_sheet) as? FrameLayout)?.let { bottomSheet ->
            bottomSheet.setBackgroundResource(backgroundResource)
        }
    }

    /**
     * Becomes true once the instance state has been saved. This class never resets it.
     */
    var stateSaved = false

    fun loadWineImage(
        status: MatchStatus? = MatchStatus.None,
        file: File? = null,
        @DrawableRes icon: Int = R.drawable.ic_nointernet
    ) {
        // Offline, duplicate, retry and failed states show the given icon instead of a photo. The
        // background is cleared so only the icon shows.
        when (status) {
            MatchStatus.Offline,
            MatchStatus.DuplicateWineScanned,
            MatchStatus.RetryFailedUpload,
            MatchStatus.Failed -> {
                updateImageSize(status)
                binding.wineImage.setImageResource(icon)
                binding.wineImage.setBackgroundResource(0)
            }
            else -> {
                // A remote URL takes precedence over any local file.
                if (!imageUrl.isNullOrEmpty()) {
                    Picasso.get()
                        .load(imageUrl)
                        .placeholder(R.drawable.ic_bottle_placeholder)
                        .into(
                            binding.wineImage,
                            WineImageResetCallback(this)
                        )

                } else {
                    // Falls back to animation.jpg in the cache directory when the given file is
                    // missing or null.
                    val imageFile = if (file?.exists() == true) {
                        file
                    } else {
                        File(context?.cacheDir, "animation.jpg")
                    }
                    // NO_STORE keeps the decoded bitmap out of Picasso's memory cache, so each
                    // load reads the file again.
                    Picasso.get()
                        .load(imageFile)
                        .placeholder(R.drawable.ic_bottle_placeholder)
                        .memoryPolicy(com.squareup.picasso.MemoryPolicy.NO_STORE)
                        .into(binding.wineImage, object : Callback {
                            // Only a successful load removes the padding and switches to a
                            // centre-cropped, edge-to-edge photo, and it also recolours the
                            // particles to red.
                            override fun onSuccess() {
                                binding.starDustWineImage.setParticleColor(Stardust3D.ParticleColor.RED)
                                binding.wineImage.setPadding(0, 0, 0, 0)
                                binding.wineImage.scaleType = ImageView.ScaleType.CENTER_CROP
                                binding.wineImage.setContentPadding(0, 0, 0, 0)
                                binding.wineImage.setBackgroundResource(0)
                            }

                            // After a failed load, the placeholder and the earlier styling stay in
                            // place.
                            override fun onError(e: Exception?) {
                                //Do nothing
                            }
                        })
                }
            }
        }
    }

    /**
     * A scan opened in the ALREADY_IN_TRY state gets rounded top corners only. Every other state,
     * including missing arguments, gets all corners rounded.
     */
    override fun getTheme(): Int {
        if (arguments?.getSerializableCompat<AnalysisState>(
                "KeyScanningState", AnalysisState::class.java
            ) == AnalysisState.ALREADY_IN_TRY
        ) {
            return R.style.BottomSheetTopCornersRoundedStyle
        }
        return R.style.BottomSheetAllCornersRoundedStyle
    }

    protected fun updateImageSize(status: MatchStatus?) {
        // Failed is not in this list, so a failed scan gets the large half-width box even though
        // it displays an icon.
        val size = if (status == MatchStatus.Offline ||
            status == MatchStatus.DuplicateWineScanned ||
            status == MatchStatus.RetryFailedUpload
        ) {
            Size(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        } else {
            // Example for a 1080px-wide screen: the width is 540 and the height is 540 * 4 / 3 =
            // 720, which makes the box taller than it is wide.
            val width = resources.displayMetrics.widthPixels / 2
            val height = width * 4 / 3 // 4:3 aspect ratio
            Size(width, height)
        }
        binding.wineImage.layoutParams.width = size.width
        binding.wineImage.layoutParams.height = size.height
    }

    /**
     * The first message appears only after displayTime has passed, and the runnable then posts
     * itself again every displayTime. The rotation runs until the handler's callbacks are cleared
     * elsewhere. Without messages, the handler is cleared and the default text is shown.
     */
    fun startMessageRotation(
        messageTextView: TextView,
        handler: WeakHandler,
        displayTime: Long
    ) {
        messages?.let {
            val runnable = object : Runnable {
                override fun run() {
                    messageTextView.text = nextMessage()
                    handler.postDelayed(this, displayTime)
                }
            }

            handler.postDelayed(runnable, displayTime)
        } ?: run {
            handler.clearCallbacks()
            messageTextView.text =
                binding.wineImage.resources.getString(R.string.applyingvivinomagic)
        }
    }

    /**
     * Unfreezes the camera fragment's view model so that preview analysis can resume after the
     * sheet closes.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        val fragmentManager = this.activity?.supportFragmentManager
        val labelScannerCameraFragment =
            fragmentManager?.findFragmentByTag("LabelScannerCameraFragment")
        if (labelScannerCameraFragment is SmartCameraFragment) {
            labelScannerCameraFragment.cameraXViewModel.isFrozen = false
        }
        (fragmentManager?.findFragmentByTag("LabelScannerCameraFragment")
            ?.takeIf {
                // The host activity is finished only when the camera fragment is still attached,
                // finishing on dismiss is allowed, and camera permission is not granted.
                it.activity != null && shouldFinishOnDismiss && (
                        ContextCompat.checkSelfPermission(
                            it.requireActivity(),
                            Manifest.permission.CAMERA
                        ) != PackageManager.PERMISSION_GRANTED
                        )
            }?.activity)?.let { activity ->
            if (activity.isFinishing.not()) {
                activity.supportFinishAfterTransition()
            }
        }
        // Resets the flag so that a suppression applies to one dismissal only.
        shouldFinishOnDismiss = true
    }

    protected fun deleteImageFile() {
        if (imageFile?.exists() == true) {
            imageFile?.delete()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        stateSaved = true
    }

    /**
     * Runs while the dialog is set up. The argument fields, the binding and the messages are all
     * initialised here, before any code that reads them.
     */
    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        labelScanViewModel = ViewModelHelper.getViewModel(requireActivity(), CameraXViewModel::class.java)
        hasCameraPermission = ContextCompat.checkSelfPermission(
            requireActivity(),
            Manifest.permission.CAMERA
        ) == PackageManager.PERMISSION_GRANTED
        showTryAgain = arguments?.getBoolean("KeyShowTryAgain", true) ?: true
        // Bundle.getLong gives 0 for a missing key, so this value is null only when there are no
        // arguments at all.
        labelScanId = arguments?.getLong("KeyLabelScanID")

        localLabelId = arguments?.getLong("KeyLocalLabelID") ?: 0

        val scanningState =
            arguments?.getSerializableCompat<AnalysisState>("KeyScanningState", AnalysisState::class.java)
        val matchStatus = arguments?.getSerializableCompat<MatchStatus>("KeyMatchState", MatchStatus::class.java)
        // This local shadows the field of the same name and is the value passed to onScanReady.
        val labelScanId = arguments?.getLong("KeyLabelScanID")
        val imageFile = arguments?.getSerializableCompat<File>("KeyImageFile", File::class.java)

        scanMode =
            arguments?.getSerializableCompat("KeyScanMode", ViewMode::class.java) ?: ViewMode.SINGLE
        imageUrl = arguments?.getString("KeyImageUrl")

        messageIndex = 0
        // Must be inflated before setContentView, loadWineImage and any message lookup, since all
        // of them go through the binding.
        binding = BottomSheetBinding.inflate(LayoutInflater.from(activity))

        if (dialog is BottomSheetDialog) {
            // Makes dismiss() animate the sheet down instead of removing it at once.
            dialog.dismissWithAnimation = true
        }

        dialog.setOnShowListener(BottomSheetShowListener(this))
        dialog.setContentView(binding.root)
        binding.cancelButton.setOnClickListener { dismiss() }
        // Fixed at 56dp in pixels.
        peekHeight = 56f.dipToPx().toInt()
        val messageRawResource = when (scanMode) {
            ViewMode.WINE_LIST -> R.array.scanning_winelist_message_array
            ViewMode.SINGLE -> R.array.scanning_wine_message_array
            else -> R.array.scanning_wine_message_array
        }
        messages = binding.root.resources.getStringArray(messageRawResource)
        // The shuffle randomises the order once per dialog, and nextMessage then walks that order.
        messages?.apply { shuffle() }
        hasStartedMessages = false
        loadWineImage(matchStatus, imageFile)
        // Match lists and menu scan data are not known yet at this point, so both are passed as
        // null.
        onScanReady(scanningState, matchStatus, imageFile, labelScanId, scanMode, null, null)
    }
}
