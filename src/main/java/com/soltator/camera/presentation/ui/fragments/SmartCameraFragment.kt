/*
 * Runs the camera screen: it wires capture, flash, import and scan-mode controls to a
 * fragment-scoped CameraXViewModel and hosts a recent-scans bottom sheet whose resting state is
 * pushed into that list. Results arrive in two ways. GuideState values on the view model's live
 * data go to handleScanState, which turns them into a ScanningBottomSheetFragment. EventBus events
 * match, save or fail the scan that sheet shows. The view model is created in onCreateView, before
 * anything else reads it. resultShown is set in onPause and cleared in onResume, and it decides
 * whether a wine list result is shown now or kept until the next resume.
 */
package com.soltator.camera.presentation.ui.fragments

import app.camera2.showWineListResult
import android.annotation.SuppressLint
import app.analytics.AnalyticsTracker.AnalyticsEvent
import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewPropertyAnimator
import android.view.animation.DecelerateInterpolator
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.view.PreviewView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.commit
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.button.MaterialButton
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.android.material.imageview.ShapeableImageView
import com.soltator.activities.BaseActivity
import com.soltator.bottomsheet.PremiumFeatureShowcaseFragment
import com.soltator.camera.R
import com.soltator.camera.presentation.views.CameraRoundedCornersView
import com.soltator.camera.presentation.views.GraphicOverlay
import com.soltator.camera.presentation.views.ScanFrameGraphic
import com.soltator.databasemanager.othermodels.MatchStatus
import com.soltator.helpers.AnalysisLogger
import com.soltator.helpers.PremiumBillingManager
import com.soltator.helpers.ViewModelHelper
import com.soltator.views.SpannableTextView
import databinding.BottomControlsBinding
import databinding.FragmentVivinoCameraBinding
import databinding.RecentScanBottomSheetBinding
import app.events.PhotoDuplicateErrorEvent
import app.events.RangeHolder
import app.events.VintageIdHolder
import app.events.WineListScanRequest
import app.extensions.dipToPx
import app.extensions.fadeIn
import app.extensions.getSerializableCompat
import app.extensions.setVisibleAnimated
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.tensorflow.lite.task.vision.detector.Detection
import app.images.PremiumScanHelper
import app.useranalysis.ViewMode
import app.scan.AnalysisState
import app.scan.GuideState
import app.scan.LabelListType
import app.scan.ScanQuality
import app.ui.scroll.CenterSmoothScroller
import app.api.KeyValueStore
import camera.repository.CameraTrackerRepository
import app.defaults.UserHelper
import app.camera2.CameraXViewModel

/** Camera screen */
class SmartCameraFragment : Hilt_SmartCameraFragment() {

    /**
     * Because of lazy, the layout is inflated once per fragment instance with no parent, so every
     * later onCreateView returns the same view tree. Each child is looked up by id and cast. A
     * missing id throws the NullPointerException from missingView, naming the resource. A view of
     * another type fails the cast with ClassCastException.
     */
    val binding: FragmentVivinoCameraBinding by lazy {
        val view = layoutInflater.inflate(R.layout.fragment_soltator_camera, null, false)

        // Exception thrown when a required child view is missing from the inflated layout.
        fun missingView(parent: View, id: Int) =
            NullPointerException("Missing required view with ID: " + parent.resources.getResourceName(id))

        val autoScanMenu = ViewBindings.findChildViewById<View>(view, R.id.autoScanMenu) as CheckBox?
            ?: throw missingView(view, R.id.autoScanMenu)
        // The bottom controls and the recent scans sheet are nested layouts. Their children are
        // searched inside them rather than in the root, and each gets its own small binding.
        val bottomControlsView = ViewBindings.findChildViewById<View>(view, R.id.bottomControlsID)
            ?: throw missingView(view, R.id.bottomControlsID)
        val bottomControlsLayout = bottomControlsView as ConstraintLayout
        val galleryView = ViewBindings.findChildViewById<View>(bottomControlsView, R.id.galleryView) as MaterialButton?
            ?: throw missingView(bottomControlsView, R.id.galleryView)
        val keepMyWines = ViewBindings.findChildViewById<View>(bottomControlsView, R.id.keepMyWines) as MaterialButton?
            ?: throw missingView(bottomControlsView, R.id.keepMyWines)
        val bottomControls =
            BottomControlsBinding(bottomControlsLayout, bottomControlsLayout, galleryView, keepMyWines)
        val bottomSheetContainer = ViewBindings.findChildViewById<View>(view, R.id.bottom_sheet_container) as CoordinatorLayout?
            ?: throw missingView(view, R.id.bottom_sheet_container)
        // This view is looked up only to check that it exists; the result is not kept.
        ViewBindings.findChildViewById<View>(view, R.id.cameraBackground) as CameraRoundedCornersView?
            ?: throw missingView(view, R.id.cameraBackground)
        val cameraButton = ViewBindings.findChildViewById<View>(view, R.id.cameraButton) as ImageButton?
            ?: throw missingView(view, R.id.cameraButton)
        val circularProgressIndicator = ViewBindings.findChildViewById<View>(view, R.id.circular_progress_indicator) as ProgressBar?
            ?: throw missingView(view, R.id.circular_progress_indicator)
        val flashButton = ViewBindings.findChildViewById<View>(view, R.id.flash_button) as CheckBox?
            ?: throw missingView(view, R.id.flash_button)
        val galleryUploadQuickScan = ViewBindings.findChildViewById<View>(view, R.id.galleryUploadQuickScan) as MaterialButton?
            ?: throw missingView(view, R.id.galleryUploadQuickScan)
        val graphicOverlay = ViewBindings.findChildViewById<View>(view, R.id.graphic_overlay) as GraphicOverlay?
            ?: throw missingView(view, R.id.graphic_overlay)
        val guidingText = ViewBindings.findChildViewById<View>(view, R.id.guidingText) as SpannableTextView?
            ?: throw missingView(view, R.id.guidingText)
        // The inflated root must itself be a ConstraintLayout, or this cast throws.
        val root = view as ConstraintLayout
        val menu = ViewBindings.findChildViewById<View>(view, R.id.menu) as ShapeableImageView?
            ?: throw missingView(view, R.id.menu)
        val menuWineLabel = ViewBindings.findChildViewById<View>(view, R.id.menuWineLabel) as Chip?
            ?: throw missingView(view, R.id.menuWineLabel)
        val menuWineList = ViewBindings.findChildViewById<View>(view, R.id.menuWineList) as Chip?
            ?: throw missingView(view, R.id.menuWineList)
        val newMenuOptionsEntryPoint = ViewBindings.findChildViewById<View>(view, R.id.newMenuOptionsEntryPoint) as ChipGroup?
            ?: throw missingView(view, R.id.newMenuOptionsEntryPoint)
        val picTakenImageView = ViewBindings.findChildViewById<View>(view, R.id.picTakenImageView) as ShapeableImageView?
            ?: throw missingView(view, R.id.picTakenImageView)
        val previewView = ViewBindings.findChildViewById<View>(view, R.id.preview_view) as PreviewView?
            ?: throw missingView(view, R.id.preview_view)
        val recentScanBottomSheetView = ViewBindings.findChildViewById<View>(view, R.id.recentScanBottomSheetLayout)
            ?: throw missingView(view, R.id.recentScanBottomSheetLayout)
        val recentScanBottomSheetLayout = recentScanBottomSheetView as FrameLayout
        val recentScansContainer =
            ViewBindings.findChildViewById<View>(recentScanBottomSheetView, R.id.recentScansFragment) as FragmentContainerView?
                ?: throw missingView(recentScanBottomSheetView, R.id.recentScansFragment)
        val recentScanBottomSheet = RecentScanBottomSheetBinding(
            recentScanBottomSheetLayout,
            recentScanBottomSheetLayout,
            recentScansContainer
        )
        val scanTypeMenuList = ViewBindings.findChildViewById<View>(view, R.id.scanTypeMenuList) as RecyclerView?
            ?: throw missingView(view, R.id.scanTypeMenuList)
        val shutterView = ViewBindings.findChildViewById<View>(view, R.id.shutterView)
            ?: throw missingView(view, R.id.shutterView)
        val toolbar = ViewBindings.findChildViewById<View>(view, R.id.toolbar) as ShapeableImageView?
            ?: throw missingView(view, R.id.toolbar)
        val topOverlay = ViewBindings.findChildViewById<View>(view, R.id.top_overlay)
            ?: throw missingView(view, R.id.top_overlay)
        val wineListQuickScan = ViewBindings.findChildViewById<View>(view, R.id.wineListQuickScan) as CheckBox?
            ?: throw missingView(view, R.id.wineListQuickScan)

        // Arguments are positional and must follow the order of the binding's constructor; root
        // fills two of them.
        FragmentVivinoCameraBinding(
            root,
            autoScanMenu,
            bottomControls,
            bottomSheetContainer,
            cameraButton,
            circularProgressIndicator,
            flashButton,
            galleryUploadQuickScan,
            graphicOverlay,
            guidingText,
            root,
            menu,
            menuWineLabel,
            menuWineList,
            newMenuOptionsEntryPoint,
            picTakenImageView,
            previewView,
            recentScanBottomSheet,
            scanTypeMenuList,
            shutterView,
            toolbar,
            topOverlay,
            wineListQuickScan
        )
    }

    @Inject
    lateinit var cameraTrackerRepository: CameraTrackerRepository

    @Inject
    lateinit var billingHelper: PremiumBillingManager

    @Inject
    lateinit var analysis: AnalysisLogger

    @Inject
    lateinit var keyValueStore: KeyValueStore

    /**
     * Created in onCreateView. The listeners, lifecycle callbacks and event handlers below read
     * it, so touching it before then throws UninitializedPropertyAccessException.
     */
    lateinit var cameraXViewModel: CameraXViewModel

    /**
     * The last premium sheet shown by showPremiumShowcase; its isShowing flag stops a second one
     * from being opened.
     */
    private var premiumFeatureShowcase: PremiumFeatureShowcaseFragment? = null
    /**
     * Dismissed and cleared by the keepMyWines button.
     */
    private var tutorialFragment: TutorialFragment? = null
    /**
     * Built once in onCreateView and then reused, so a recreated view puts the same instance back
     * into the sheet container.
     */
    var recentScansFragment: RecentScansFragment? = null
    /**
     * The sheet for the scan currently being shown. handleScanState creates or updates it, and the
     * EventBus handlers match events against its labelScanId.
     */
    var scanningBottomSheet: ScanningBottomSheetFragment? = null
    /**
     * Taken from the scan_mode argument only when showPremiumFeatures is false. Otherwise it is
     * SINGLE, so updateScanMode never picks the wine list from it in that case.
     */
    private var initialScanMode: ViewMode? = null
    lateinit var arrowView: ScanFrameGraphic
    /**
     * Fraction of the full display height used as both the peek height and the half-expanded ratio
     * of the recent scans sheet; onCreateView sets it to 0.18 or 0.22.
     */
    private var bottomSheetPeekRatio = 0.22f
    val detections = ArrayList<Detection>()
    /**
     * The picture of the latest scan result. handleScanState keeps the previous file when a new
     * state carries none.
     */
    var imageFile: File? = null
    /**
     * Registered in onCreate and used by openImportPicker.
     */
    private var activityResultLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * Reset to NONE whenever the shutter is pressed down in wine list mode.
     */
    var currentState = ScanQuality.NONE

    /**
     * The file passed in the GalleryFile argument; when present, it is scanned as soon as the view
     * is created.
     */
    private var galleryFile: File? = null
    /**
     * Behaviour of the recent scans sheet; its resting states drive updateRecentScansMode.
     */
    var bottomSheetBehavior: BottomSheetBehavior<FrameLayout>? = null

    /**
     * Computed once on first read, so later changes to the user's email or trial are not seen
     * here. It is true when the user has no personal email or the trial is not active. In that
     * case the sheet cannot be dragged, the quick wine list toggle is gone and the chip group
     * stays hidden.
     */
    private val showPremiumFeatures: Boolean by lazy { !UserHelper.hasPersonalEmail() || !billingHelper.isTrialActive() }

    /**
     * Sets the view model's scan mode to the wine list when `initialScanMode` asks for it,
     * otherwise to "SINGLE" or "AUTO" depending on whether single scan mode is active.
     *
     * @return The `LabelListType` matching the scan mode that was set.
     */
    private fun updateScanMode(): LabelListType {
        // Example: initialScanMode WINE_LIST gives WINE_LIST whatever the single scan setting is,
        // while null or SINGLE falls back to the view model's setting, giving SINGLE or AUTO. The
        // chosen mode is also written into the view model, so the call has a side effect, and
        // onCreateView runs it twice.
        val cameraScanMode = if (initialScanMode != null && initialScanMode == ViewMode.WINE_LIST) {
            cameraXViewModel.setScanMode(ViewMode.WINE_LIST)
            LabelListType.WINE_LIST
        } else {
            if (cameraXViewModel.isSingleScanMode()) {
                cameraXViewModel.setScanMode(ViewMode.SINGLE)
                LabelListType.SINGLE
            } else {
                cameraXViewModel.setScanMode(ViewMode.AUTO)
                LabelListType.AUTO
            }
        }

        return cameraScanMode

    }


    /**
     * Returns false so the touch is not consumed and the button's click listener still receives
     * the tap.
     */
    @SuppressLint("ClickableViewAccessibility")
    private val touchListener = View.OnTouchListener { _, event ->
        if (event.action == MotionEvent.ACTION_DOWN && cameraXViewModel.scanMode == ViewMode.WINE_LIST) {
            // Only ACTION_DOWN in wine list mode resets the quality; other modes keep it.
            currentState = ScanQuality.NONE
        }
        false
    }

    fun openImportPicker() {
        // An attached activity is needed to build the explicit intent; without one nothing
        // happens.
        val activity = activity ?: return

        val launcher = activityResultLauncher
        // While the camera is frozen on a capture, no import starts. isSaving is set before
        // launching, and showPremiumShowcase only opens while isSaving is false.
        if (!cameraXViewModel.isFrozen) {
            cameraXViewModel.isSaving = true
            val intent = Intent()
            intent.setClassName(
                activity as Context,
                "com.soltator.camera.ImportPictureActivity"
            )
            // Imports always start in single mode, whatever mode the camera is in.
            intent.putExtra("mode", ViewMode.SINGLE)
            // No launch options are passed, and the call is skipped if the launcher was never
            // registered.
            launcher?.launch(intent, null)
        }
    }


    /**
     * Controls the enablement of specific camera-related features in the UI.
     *
     * @param enable A Boolean value indicating whether the features should be enabled (`true`) or disabled (`false`).
     *
     * This method updates the enabled state of the auto scan menu, toolbar, menu and flash button in the UI.
     */
    fun enableDisableControls(enable: Boolean) {
        binding.autoScanMenu.isEnabled = enable
        binding.toolbar.isEnabled = enable
        binding.menu.isEnabled = enable
        binding.flashButton.isEnabled = enable

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        // registerForActivityResult must be called before the fragment is started, which is why
        // the launcher is created here and not when a button is clicked.
        super.onCreate(savedInstanceState)

        // Initialize ActivityResultLauncher
        activityResultLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            // Called after returning from the import activity
            if (result != null) {
                // Any return from the import screen re-registers with EventBus, so the @Subscribe
                // handlers below receive events again.
                setEventBusRegistered(true)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        ViewModelHelper.getInstance()
        // ViewModelProvider(this) scopes the view model to this fragment rather than to the
        // activity.
        cameraXViewModel = ViewModelProvider(this)[CameraXViewModel::class.java]

        galleryFile = arguments?.getSerializableCompat("GalleryFile", File::class.java)
        // With premium features on, the scan_mode argument is ignored and the camera starts in
        // SINGLE.
        initialScanMode = if (showPremiumFeatures) ViewMode.SINGLE else arguments?.getSerializableCompat(
            "scan_mode",
            ViewMode::class.java
        )

        val activity = activity
        var shouldShowChipGroup = false
        // Padding, the permission flag and the scan result observer are set up only while attached
        // to an activity; without one, handleScanState is never called for this view.
        if (activity != null) {
            val horizontalPadding = 11f.dipToPx().toInt()
            val verticalPadding = 6f.dipToPx().toInt()
            binding.bottomControlsID.galleryView.setPadding(
                horizontalPadding,
                verticalPadding,
                horizontalPadding,
                verticalPadding
            )
            binding.bottomControlsID.keepMyWines.setPadding(
                horizontalPadding,
                verticalPadding,
                horizontalPadding,
                verticalPadding
            )
            // This is read again in onStart, because the permission can change while the screen is
            // stopped.
            cameraXViewModel.hasCameraPermission =
                ContextCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.CAMERA
                ) == PackageManager.PERMISSION_GRANTED

            // Bound to the view lifecycle, so LiveData stops delivering when the view is
            // destroyed; each posted GuideState goes to handleScanState.
            cameraXViewModel.scanResultLiveData.observe(viewLifecycleOwner) { state ->
                handleScanState(state)
            }
        }

        // The toolbar, the gallery button and the quick gallery button all open the same import
        // screen.
        binding.toolbar.setOnClickListener {
            openImportPicker()
        }
        // keepMyWines only dismisses the tutorial, and dismissAllowingStateLoss lets this run even
        // after state has been saved.
        binding.bottomControlsID.keepMyWines.setOnClickListener {
            tutorialFragment?.dismissAllowingStateLoss()
            tutorialFragment = null
        }
        binding.flashButton.setOnClickListener {
            // Compare onPause, which calls the same method with true as the first flag.
            cameraXViewModel.updateFlashButton(binding.flashButton, false, false)
        }
        binding.bottomControlsID.galleryView.setOnClickListener {
            openImportPicker()
        }

        // A tap on the guide hides it; updateTopOverlay shows it again only while it is not
        // visible.
        binding.guidingText.setOnClickListener {
            binding.guidingText.visibility = View.GONE
        }

        val context: Context = requireContext()
        val centerSmoothScroller = CenterSmoothScroller(context)

        binding.scanTypeMenuList.isNestedScrollingEnabled = false
        // This sets a first icon from the stored mode; onCreateView sets it again once the final
        // mode is known.
        setShutterIcon(cameraXViewModel.isSingleScanMode())

        // The touch listener resets currentState on press, and the click that follows starts the
        // capture.
        binding.cameraButton.setOnTouchListener(touchListener)

        binding.cameraButton.setOnClickListener {
            // A new listener object is built on each click and handed this fragment.
            app.camera.CameraCaptureClickListener(this@SmartCameraFragment).onClick(it)

        }

        // The checkbox has already toggled when the click arrives, so isChecked is the new state.
        // Checked turns on the wine list and hides the guide. Unchecked goes back to SINGLE and
        // lets the guide show again after 200 ms.
        binding.wineListQuickScan.setOnClickListener {
            val isChecked = binding.wineListQuickScan.isChecked
            trackScanModeToggle(ViewMode.WINE_LIST, isChecked)
            cameraXViewModel.setScanMode(if (isChecked) ViewMode.WINE_LIST else ViewMode.SINGLE)
            updateTopOverlay(200L, isChecked)
        }
        // Checked means continuous auto capture with the auto shutter icon; unchecked returns to
        // SINGLE with the normal shutter.
        binding.autoScanMenu.setOnClickListener {
            val isChecked = binding.autoScanMenu.isChecked
            trackScanModeToggle(ViewMode.AUTO, isChecked)
            cameraXViewModel.setScanMode(if (isChecked) ViewMode.AUTO else ViewMode.SINGLE)
            setShutterIcon(!isChecked)
        }

        binding.galleryUploadQuickScan.setOnClickListener {
            openImportPicker()
        }

        // An empty selection is ignored, so the current mode stays. A selection that includes the
        // wine list chip gives WINE_LIST, anything else gives SINGLE, and the change is always
        // tracked as Enable.
        binding.newMenuOptionsEntryPoint.setOnCheckedStateChangeListener { _, checkedIds ->
            if (checkedIds.isNotEmpty()) {
                val newMode =
                    if (checkedIds.contains(binding.menuWineList.id)) ViewMode.WINE_LIST else ViewMode.SINGLE

                trackScanModeToggle(newMode, true)
                cameraXViewModel.setScanMode(newMode)
                updateTopOverlay(200L, newMode == ViewMode.WINE_LIST)
            }
        }

        arrowView = binding.graphicOverlay.arrowView

        binding.menu.setOnClickListener {
            // Toggles the scan type list between visible and gone.
            binding.scanTypeMenuList.visibility =
                if (binding.scanTypeMenuList.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }

        // A picture passed in the arguments is scanned right away on the main dispatcher with the
        // view model's scan mode, stamped with the current time as its start.
        galleryFile?.let { file ->
            val viewModel = cameraXViewModel
            CoroutineScope(Dispatchers.Main).launch { app.camera2.scanGalleryPic(file, viewModel.scanMode, viewModel, System.currentTimeMillis(), binding.graphicOverlay) }
        }
        // The auto-capture setting is compared to the text "on"; any other value keeps the default
        // background.
        if (cameraXViewModel.autoCaptureValue == "on") {
            binding.autoScanMenu.setBackgroundResource(R.drawable.ic_auto_new)

        }
        // Example: on a 2000 px tall display, the sheet peeks 360 px with premium features shown
        // and 440 px otherwise.
        bottomSheetPeekRatio =
            if (showPremiumFeatures) 0.18f else 0.22f

        // The shutter and the quick wine list toggle start disabled.
        binding.cameraButton.isEnabled = false
        binding.scanTypeMenuList.visibility = View.GONE
        binding.galleryUploadQuickScan.visibility = View.VISIBLE
        binding.wineListQuickScan.visibility =
            if (!showPremiumFeatures) View.VISIBLE else View.GONE
        binding.wineListQuickScan.isEnabled = false

        // The bottom controls are at least 98 percent of the full display height, read from system
        // metrics rather than from the window; on a 2000 px display that is 1960 px.
        binding.bottomControlsID.bottomControlsLayout.minHeight =
            (Resources.getSystem().displayMetrics.heightPixels.toFloat() * 0.98f).toInt()
        binding.bottomSheetContainer.visibility = View.VISIBLE
        // from() needs the sheet's FrameLayout to be a direct child of a CoordinatorLayout with a
        // BottomSheetBehavior set, or it throws.
        bottomSheetBehavior =
            BottomSheetBehavior.from(binding.recentScanBottomSheetLayout.recentScanBottomSheetLayout)

        bottomSheetBehavior?.apply {
            // The true flag animates the change in peek height.
            setPeekHeight(
                (Resources.getSystem().displayMetrics.heightPixels.toFloat() * bottomSheetPeekRatio).toInt(),
                true
            )
        }
        // With fitToContents off, the half-expanded state is enabled, and it uses the same ratio
        // as the peek height.
        bottomSheetBehavior?.isFitToContents = false
        bottomSheetBehavior?.isDraggable = !showPremiumFeatures
        bottomSheetBehavior?.halfExpandedRatio = bottomSheetPeekRatio
        // The fully expanded sheet stops 2 percent of the display height from the top, which is 40
        // px on a 2000 px display.
        bottomSheetBehavior?.expandedOffset =
            (Resources.getSystem().displayMetrics.heightPixels * 0.02).toInt()
        bottomSheetBehavior?.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Dragging and settling states are ignored. Only the two resting states reach
                // updateRecentScansMode, and its mode values 3 and 4 are these two constants.
                if (newState == BottomSheetBehavior.STATE_EXPANDED || newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    updateRecentScansMode(newState)
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }
        })

        // The scan mode chosen by updateScanMode is handed to the list through the KeyScanMode
        // argument.
        if (recentScansFragment == null) {
            val scanMode = updateScanMode().scanMode
            val args = Bundle()
            val recentScansFragment = RecentScansFragment()
            args.putSerializable("KeyScanMode", scanMode)
            recentScansFragment.arguments = args
            this.recentScansFragment = recentScansFragment
        }
        // The view model gets a reference to the same list instance that is placed in the sheet.
        cameraXViewModel.recentScansFragment = recentScansFragment
        // This uses the child fragment manager with a tag. The non-null assertion holds
        // because the block above fills recentScansFragment when it is empty.
        childFragmentManager.commit {
            replace(
                binding.recentScanBottomSheetLayout.recentScansFragment.id,
                recentScansFragment!!,
                "RecentScansFragment"
            )
        }

        // Runs the mode decision again for the controls below, which also rewrites the view
        // model's mode.
        val labelListType = updateScanMode()
        binding.autoScanMenu.visibility = View.VISIBLE

        // These three constraint changes chain the auto toggle, flash and menu buttons from the
        // main layout's start; the auto-capture branch below rewires them again.
        val autoScanMenuParams = binding.autoScanMenu.layoutParams as ConstraintLayout.LayoutParams
        autoScanMenuParams.startToStart = binding.mainLayout.id
        autoScanMenuParams.topToTop = binding.mainLayout.id
        binding.autoScanMenu.layoutParams = autoScanMenuParams

        val flashButtonParams = binding.flashButton.layoutParams as ConstraintLayout.LayoutParams
        flashButtonParams.startToStart = binding.autoScanMenu.id
        flashButtonParams.endToEnd = binding.menu.id
        flashButtonParams.topToTop = binding.mainLayout.id
        binding.flashButton.layoutParams = flashButtonParams

        val menuParams = binding.menu.layoutParams as ConstraintLayout.LayoutParams
        menuParams.startToStart = binding.flashButton.id
        menuParams.endToEnd = binding.toolbar.id
        menuParams.topToTop = binding.mainLayout.id
        binding.menu.layoutParams = menuParams

        val scanMode = labelListType.scanMode
        val isWineList = scanMode == ViewMode.WINE_LIST
        // Wine list mode counts as single for the shutter icon and the auto toggle, so the toggle
        // is unchecked and the normal shutter shows.
        val isSingle = if (!isWineList) {
            cameraXViewModel.isSingleScanMode()
        } else {
            true
        }
        binding.wineListQuickScan.isChecked = isWineList
        // In wine list mode the frame overlay is hidden here, and the guide is hidden through
        // updateTopOverlay.
        binding.graphicOverlay.visibility = if (isWineList) View.GONE else View.VISIBLE
        binding.autoScanMenu.isChecked = !isSingle
        setShutterIcon(isSingle)
        updateTopOverlay(200L, isWineList)
        // Controls are enabled here; updateRecentScansMode disables them again whenever the sheet
        // is fully expanded.
        enableDisableControls(true)
        // The shutter and quick buttons sit above the peeking sheet at peek height minus 14
        // percent of the display plus 16 dip. Example: on a 2000 px display with ratio 0.22 and 16
        // dip equal to 32 px, the margin is 440 - 280 + 32 = 192 px; with ratio 0.18 it is 112 px.
        val heightPixels = Resources.getSystem().displayMetrics.heightPixels
        val peekHeightPx = heightPixels.toFloat() * bottomSheetPeekRatio

        val outOfPeekHeight = heightPixels * 0.14
        val pixel = 16f.dipToPx()
        val cameraButtonMargin: Int =
            (peekHeightPx - outOfPeekHeight + pixel).toInt()
        setViewMargins(binding.cameraButton, bottom = cameraButtonMargin)
        setViewMargins(binding.wineListQuickScan, bottom = cameraButtonMargin)
        setViewMargins(binding.galleryUploadQuickScan, bottom = cameraButtonMargin)

        val chipLayout = binding.newMenuOptionsEntryPoint

        // With auto capture on, the toolbar moves to the start and the flash to the end, each with
        // a 16 dip outer margin, and the auto toggle sits between them. The chip group takes over
        // from the menu and the quick wine list toggle.
        if (cameraXViewModel.autoCaptureValue == "on") {
            binding.autoScanMenu.apply {
                setText(R.string.empty)
                isChecked = !cameraXViewModel.isSingleScanMode()
            }

            val currentScanMode = cameraXViewModel.scanMode

            binding.toolbar.apply {
                // params and the safe cast below refer to the same LayoutParams object, so the
                // margins set inside let end up in the params assigned back at the end.
                val params = layoutParams as ConstraintLayout.LayoutParams
                params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                params.endToEnd = ConstraintLayout.LayoutParams.UNSET
                (layoutParams as? ConstraintLayout.LayoutParams)?.let {
                    it.rightMargin = 0
                    it.leftMargin = 16f.dipToPx().toInt()
                    it.bottomMargin = 0
                }
                layoutParams = params
            }

            binding.autoScanMenu.apply {
                val params = layoutParams as ConstraintLayout.LayoutParams
                params.startToStart = binding.toolbar.id
                params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                params.endToEnd = binding.flashButton.id
                (layoutParams as? ConstraintLayout.LayoutParams)?.let {
                    it.rightMargin = 0
                    it.leftMargin = 0
                    it.bottomMargin = 0
                }
                layoutParams = params
            }

            binding.flashButton.apply {
                val params = layoutParams as ConstraintLayout.LayoutParams
                params.startToStart = ConstraintLayout.LayoutParams.UNSET
                params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                (layoutParams as? ConstraintLayout.LayoutParams)?.let {
                    it.rightMargin = 16f.dipToPx().toInt()
                    it.leftMargin = 0
                    it.bottomMargin = 0
                }
                layoutParams = params
            }

            // The checked chip follows the current mode.
            val targetChip =
                if (currentScanMode == ViewMode.WINE_LIST) binding.menuWineList else binding.menuWineLabel
            binding.newMenuOptionsEntryPoint.check(targetChip.id)
            // INVISIBLE rather than GONE keeps these views' size in the ConstraintLayout, so
            // constraints that point at them still resolve.
            binding.wineListQuickScan.visibility = View.INVISIBLE
            binding.menu.visibility = View.INVISIBLE
            binding.scanTypeMenuList.visibility = View.INVISIBLE

            binding.autoScanMenu.fadeIn(false)
            binding.flashButton.fadeIn(false)
            // setViewMargins only writes positive values, so the other margins set above stay.
            setViewMargins(binding.toolbar, left = 16f.dipToPx().toInt())
            setViewMargins(binding.flashButton, right = 16f.dipToPx().toInt())

            if (!showPremiumFeatures) {
                shouldShowChipGroup = true
            }
        }

        // The chip group is shown only when auto capture is on and premium features are off; in
        // every other case it is hidden.
        chipLayout.setVisibleAnimated(shouldShowChipGroup)

        return binding.root
    }

    fun setShutterIcon(isSingle: Boolean) {
        binding.cameraButton.setBackgroundResource(if (isSingle) R.drawable.ic_shutter else R.drawable.ic_auto_mode_button)
    }

    /**
     * Updates the guiding text and graphic overlay for the current scan mode.
     *
     * @param delay The delay (in milliseconds) before the guide is shown.
     * @param hide  Whether to hide the guiding text.
     */
    fun updateTopOverlay(delay: Long, hide: Boolean) {
        // Hiding touches only the guide text and leaves the overlay visibility as the caller set
        // it.
        if (hide) {
            binding.guidingText.visibility = View.GONE
        } else if (binding.guidingText.visibility != View.VISIBLE) {
            binding.graphicOverlay.visibility = View.VISIBLE
            val viewModel = cameraXViewModel
            // The overlay becomes visible either way, but the guide shows only while the launch
            // count is at most the limit. With a limit of 3, counts 1 to 3 show it and 4 does not.
            if (viewModel.cameraLaunchCount <= viewModel.maxGuideLaunches) {
                // Posted on the guide view, so the delayed show runs on the main thread with the
                // view model captured now.
                binding.guidingText.postDelayed({ viewModel.showGuide(binding.guidingText, false) }, delay)
            }
        }
    }


    fun trackScanModeToggle(
        scanMode: ViewMode,
        isChecked: Boolean
    ) {
        // Each of the three modes maps to one analytics event with an Action of Enable or Disable;
        // any other mode is not tracked.
        when (scanMode) {
            ViewMode.WINE_LIST -> {
                cameraTrackerRepository.analytics.trackEvent(
                    AnalyticsEvent.CAMERA_FLOW_BUTTON_WINE_LIST,
                    "Action",
                    if (isChecked) "Enable" else "Disable"
                )
            }
            ViewMode.SINGLE -> cameraTrackerRepository.analytics.trackEvent(
                AnalyticsEvent.CAMERA_FLOW_BUTTON_MANUAL,
                "Action",
                if (isChecked) "Enable" else "Disable"
            )

            ViewMode.AUTO -> cameraTrackerRepository.analytics.trackEvent(
                AnalyticsEvent.CAMERA_FLOW__BUTTON_AUTO_CAPTURE,
                "Action",
                if (isChecked) "Enable" else "Disable"
            )

            else -> {}
        }
    }


    private fun setViewMargins(
        view: View,
        bottom: Int = 0,
        left: Int = 0,
        right: Int = 0
    ) {
        // Only ConstraintLayout params are updated; non-positive values leave a margin unchanged
        val layoutParams = view.layoutParams
        if (layoutParams != null && layoutParams is ConstraintLayout.LayoutParams) {

            if (bottom > 0) layoutParams.bottomMargin = bottom
            if (left > 0) layoutParams.leftMargin = left
            if (right > 0) layoutParams.rightMargin = right
        }

    }

    /**
     * The showcase is considered only when the helper allows premium, the camera permission is
     * granted and no import is being saved. If any of these fails, an open showcase is dismissed.
     */
    fun showPremiumShowcase() {
        val viewModel = cameraXViewModel
        if (PremiumScanHelper.shouldShowPremium(
                billingHelper,
                keyValueStore
            ) && viewModel.hasCameraPermission && !viewModel.isSaving
        ) {
            // Either the quick toggle or the wine list chip counts as wine list mode.
            if (binding.wineListQuickScan.isChecked || binding.menuWineList.isChecked) {
                // Wine list is enabled

                if (premiumFeatureShowcase?.isShowing != true) {
                    // Premium bottom sheet is not showing

                    val wineListScans = keyValueStore.getInt("CountScanWineList", 0)
                    // Remaining free scans are the limit minus those used, never below zero. With
                    // a limit of 3 and 5 used, 0 remain, so the camera switches back to labels
                    // before the sheet opens. The sheet itself opens whenever the wine list is
                    // chosen and no showcase is showing.
                    if ((viewModel.freeScansLimit - wineListScans).coerceAtLeast(0) <= 0) {
                        binding.let { binding ->
                            if (binding.newMenuOptionsEntryPoint.visibility == View.VISIBLE && !binding.menuWineLabel.isChecked) {
                                // Checking the label chip runs the chip group listener, which sets
                                // SINGLE.
                                binding.newMenuOptionsEntryPoint.check(binding.menuWineLabel.id)
                            }
                            if (binding.wineListQuickScan.visibility == View.VISIBLE && binding.wineListQuickScan.isChecked) {
                                // performClick toggles the checkbox and runs its click listener,
                                // so the mode returns to SINGLE and a Disable event is tracked
                                // just as for a user tap.
                                binding.wineListQuickScan.performClick()
                            }
                        }
                    }

                    // Show premium bottom sheet

                    premiumFeatureShowcase = PremiumScanHelper.showWineListPremium(
                        activity as BaseActivity,
                        analysis,
                        keyValueStore
                    )
                }
            }

        } else {
            // Does nothing when no showcase has been shown.
            premiumFeatureShowcase?.dismiss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This unregistering pairs with the registrations in onImageCaptured and the import result
        // callback. The current session's camera executor is shut down along with the view.
        setEventBusRegistered(false)
        cameraXViewModel.scanSession?.cameraExecutor?.shutdown()
    }

    override fun onStop() {
        super.onStop()
        // Pairs with the camera init dispatched in onStart.
        cameraXViewModel.dispatch(AnalysisState.UNBIND_CAMERA)
    }


    fun showFailedMatch(
        matchResult: MatchStatus,
        imageUrl: Uri?,
        labelScanId: Long,
        localLabelId: Long
    ) {
        // setValue must run on the main thread. The observer passes this state to handleScanState,
        // which opens the scanning sheet with the failure because shouldShowResult is true.
        cameraXViewModel.scanResultLiveData.value = GuideState(
            imageUrl = imageUrl,
            state = AnalysisState.FAILED,
            matchState = matchResult,
            labelScanId = labelScanId,
            scanMode = ViewMode.SINGLE,
            shouldShowResult = true,
            localLabelId = localLabelId
        )
    }


    companion object {
        const val INITIAL_VALUE = 0

        /**
         * The captured picture could not be loaded for the capture animation. The flow goes on as
         * after the animation, so a wine list still gets its pending result or the spinner.
         */
        fun onCoverImageError(binding: FragmentVivinoCameraBinding, fragment: SmartCameraFragment) {
            binding.picTakenImageView.setImageDrawable(null)
            animatePictureToCorner(binding, fragment)
        }

        /**
         * In wine list mode without a displayed result, shows the pending scan state if one exists,
         * or the progress indicator otherwise. In every other case the captured picture is shrunk
         * and moved toward the lower-left corner of the screen.
         */
        fun animatePictureToCorner(
            binding: FragmentVivinoCameraBinding,
            fragment: SmartCameraFragment
        ) {
            val viewModel = fragment.cameraXViewModel
            // The wine list path applies only before a result has been shown. It marks a result as
            // pending, then either delivers the stored one now or shows the spinner and waits.
            if (!viewModel.resultShown && viewModel.scanMode == ViewMode.WINE_LIST) {
                viewModel.hasPendingResult = true
                // A stored result is posted at once, and both the pending flag and the stored
                // result are cleared so it is not delivered twice.
                if (viewModel.lastResult != null) {
                    viewModel.lastResult?.let {
                        viewModel.scanResultLiveData.value = it
                        viewModel.hasPendingResult = false
                        viewModel.lastResult = null
                    }
                } else {
                    binding.circularProgressIndicator.visibility = View.VISIBLE
                }
            } else {
                // Any running animation is cleared before a new one starts from the current
                // transforms.
                binding.picTakenImageView.clearAnimation()
                val picTakenImageView = binding.picTakenImageView
                // Example on a 1080 x 1920 main layout: the picture shrinks to 30 percent, moves
                // down by 960 px and ends 360 px left of its start. translationYBy adds to the
                // current offset, while translationX sets an absolute one.
                val posY = binding.mainLayout.height.toFloat()
                picTakenImageView.visibility = View.VISIBLE
                // animate() starts by itself on the next frame, so no start call is needed.
                val animator: ViewPropertyAnimator = picTakenImageView.animate()
                animator.scaleX(0.3f)
                animator.scaleY(0.3f)
                animator.translationYBy(posY / 2f)
                animator.translationX(-fragment.binding.mainLayout.width.toFloat() / 3f)
                animator.setInterpolator(DecelerateInterpolator())
                animator.setDuration(500L)
                // The end action hides the view and resets every transform, so the next capture
                // starts from the normal size and position.
                animator.withEndAction {
                    picTakenImageView.visibility = View.GONE
                    picTakenImageView.scaleX = 1f
                    picTakenImageView.scaleY = 1f
                    picTakenImageView.translationX = 0f
                    picTakenImageView.translationY = 0f
                }
            }
        }

        /**
         * Updates the recent scans display mode and adjusts the recent scans fragment UI
         * to reflect the bottom sheet state: `4` is the collapsed list, `3` the expanded one.
         * The expand/collapse control, the tracked list action and the camera controls
         * are updated accordingly.
         *
         * @param mode The bottom sheet state to apply.
         */
        fun SmartCameraFragment.updateRecentScansMode(mode: Int) {
            // The mode is stored in the scan session, if there is one, and in the view model
            // before the list is updated.
            val viewModel = cameraXViewModel
            viewModel.scanSession?.recentScanMode = mode
            viewModel.recentScansMode = mode
            recentScansFragment?.let { fragment ->
                val adapter = fragment.recentScansAdapter
                if (adapter != null) {
                    val recentList = fragment.binding.recyclerView
                    val showMoreOrLess: TextView = fragment.binding.showMoreOrLess
                    val scannedCount = fragment.recentScanViewModel.addedScanCount
                    val currentScanMode = fragment.recentScanViewModel.currentScanMode
                    // The adapter's columnCount holds the last mode applied, so the decorations,
                    // row refreshes and tracking below run only when the mode actually changes.
                    if (adapter.columnCount != mode) {
                        val adapterFragment = adapter.fragment
                        adapterFragment.applyRecyclerDecorations(mode)
                        // With one item, both notifications hit row 0.
                        if (adapter.itemCount > 0) {
                            // Only the first two rows and the last row are redrawn: with 5 items,
                            // rows 0, 1 and 4 change.
                            adapter.notifyItemChanged(0)
                            if (adapter.itemCount > 1) adapter.notifyItemChanged(1)
                            adapter.notifyItemChanged(adapter.itemCount - 1)
                        }
                        showMoreOrLess.setCompoundDrawablesWithIntrinsicBounds(
                            0, 0, if (mode == 4) R.drawable.collapse else R.drawable.expand, 0
                        )
                        showMoreOrLess.setText(if (mode == 4) R.string.show_more else R.string.hide_all_categories)
                        val tracker = adapter.tracker
                        // Mode 4 tracks a Dismiss with the item count, except in wine list mode,
                        // and scrolls back to the first row. Any other mode tracks the list being
                        // opened with both the item count and the added scan count.
                        if (mode == 4) {
                            // close the collapse list
                            val itemCount = adapter.itemCount
                            if (currentScanMode != ViewMode.WINE_LIST) {
                                tracker.analytics.trackEvent(
                                    AnalyticsEvent.CAMERA_FLOW_SCAN_LIST_ACTION,
                                    "Action",
                                    "Dismiss",
                                    "Scans in list",
                                    itemCount
                                )
                            }
                            recentList.smoothScrollToPosition(0)

                        } else {

                            tracker.trackScanListAction(
                                adapter.itemCount,
                                "Open list",
                                currentScanMode
                            )
                            tracker.trackScanListOpened(
                                adapter.itemCount,
                                scannedCount, currentScanMode, adapterFragment.recentScanViewModel.uiState.value.recentScansList
                            )
                        }
                    }
                    adapter.columnCount = mode
                }
            }

            // When collapsing, the sort button is hidden unless an add-purchase flow was started.
            if (mode == 4) {
                recentScansFragment?.let {
                    if (!it.recentScanViewModel.isAddPurchaseTriggered) it.binding.recentListCard.sortByButton.visibility =
                        View.GONE
                }
            }
            // Camera controls are disabled only while the sheet is in state 3.
            enableDisableControls(mode != 3)
        }


        fun SmartCameraFragment.handleScanState(state: GuideState) {

            // States without shouldShowResult are ignored entirely, including any spinner already
            // showing. A shown result hides the spinner, resets the retry count and replaces
            // imageFile only when the state carries a file.
            if (state.shouldShowResult) {
                binding.circularProgressIndicator.visibility = View.GONE
                cameraXViewModel.retryCount = 0

                state.imageFile?.let { imageFile = it }
                // A sheet marked as recognizing in onPause is dismissed at once and dropped, so a
                // new sheet is built below for this result.
                scanningBottomSheet?.let {
                    if (it.isRecognizing) {
                        it.isRecognizing = false
                        it.dismissNow()
                        scanningBottomSheet = null
                    }
                }


                // A resumed sheet is updated in place with this result and no new sheet is added;
                // here imageFile takes the state's file, even a null one.
                if (scanningBottomSheet?.isResumed == true) {
                    val file = state.imageFile
                    imageFile = file
                    scanningBottomSheet?.onScanReady(
                        state.state,
                        state.matchState,
                        file,
                        state.labelScanId,
                        state.scanMode,
                        state.matchedWineResultList,
                        state.menuScanFull
                    )
                    return
                }

                // This local copy shadows the field. It holds the state's file, or the earlier one
                // when the state had none.
                val imageFile = imageFile
                val scanningState = state.state
                val matchState = state.matchState
                val labelScanId = state.labelScanId
                val scanMode = state.scanMode


                // All result data reaches the new sheet through its arguments; the image URL is
                // stored as a string, or null when absent.
                val arg = Bundle().apply {
                    putBoolean("KeyShowTryAgain", state.showTryAgain)
                    putSerializable("KeyImageFile", imageFile)
                    putSerializable("KeyScanningState", scanningState)
                    putSerializable("KeyMatchState", matchState)
                    putLong("KeyLabelScanID", labelScanId)
                    putLong("KeyLocalLabelID", state.localLabelId)
                    putSerializable("KeyScanMode", scanMode)
                    putSerializable("KeyImageUrl", state.imageUrl?.toString())

                }
                scanningBottomSheet = ScanningBottomSheetFragment().apply {
                    arguments = arg
                }

                val activity = activity as BaseActivity
                // Only the gallery confirmation and failed states can be dismissed by the user; in
                // every other state the sheet stays until the code dismisses it.
                scanningBottomSheet?.isCancelable = scanningState == AnalysisState.PICK_GALLERY_CONFIRMATION || scanningState == AnalysisState.FAILED

                // Committed with state loss allowed, so a result that arrives after the activity
                // saved its state still shows the sheet. The activity must be a BaseActivity, or
                // the cast above throws.
                activity.supportFragmentManager.commit(allowStateLoss = true) {
                    cameraXViewModel.scanningBottomSheet = scanningBottomSheet
                    add(scanningBottomSheet!!, "ScanningBottomSheetFragment")
                }


            }
        }


    }


    /**
     * Runs on the main thread. While resultShown is true, which onPause sets, the request is kept
     * as pendingRequest and replayed in onResume; a later request replaces one that has not been
     * replayed yet. Otherwise the list result is produced in the view model scope on the default
     * dispatcher.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: WineListScanRequest) {
        cameraXViewModel.run {
            if (resultShown) {
                pendingRequest = event
            } else {
                viewModelScope.launch(Dispatchers.Default) {
                    showWineListResult(
                        event
                    )
                }
            }
        }

    }


    /**
     * Ignored unless the open sheet is processing the scan whose id equals event.start. With the
     * flag set, the bitmap is recycled and a successful match with id event.end is posted, shown
     * only in single mode. Without the flag, the result is saved and the sheet adopts the saved
     * id. Example: sheet id 42, event start 42 and saved id 57 give the sheet id 57, so later
     * events must carry 57.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: RangeHolder) {
        val processedLabelId = scanningBottomSheet?.labelScanId
        if (processedLabelId == null || processedLabelId != event.start) {
            return
        }
        if (event.flag) {
            requireContext()
            cameraXViewModel.run {
                CameraXViewModel.recycleBitmap(cameraUseCase?.imageBuffer?.bitmap)
                scanResultLiveData.value = GuideState(
                    state = AnalysisState.SUCCESSFUL_MATCH,
                    labelScanId = event.end,
                    shouldShowResult = isSingleScanMode()
                )
            }
        } else {
            val savedLabelId = cameraXViewModel.saveScanResult(
                binding.cameraButton.context,
                event.start
            )
            // A return value of -1 leaves the sheet's id unchanged.
            if (savedLabelId != -1L) {
                scanningBottomSheet?.labelScanId = savedLabelId
            }
        }
    }


    /**
     * Uses the same matching and saving as the unflagged RangeHolder case, keyed by event.value.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: VintageIdHolder) {
        val processedLabelId = scanningBottomSheet?.labelScanId
        if (processedLabelId == null || processedLabelId != event.value) {
            return
        }

        val savedLabelId = cameraXViewModel.saveScanResult(
            binding.cameraButton.context,
            event.value
        )
        if (savedLabelId != -1L) {
            scanningBottomSheet?.labelScanId = savedLabelId
        }

    }

    /**
     * Marks the scan as a duplicate failure. In auto mode shouldShowResult is false, so
     * handleScanState ignores it. The bitmap is recycled only after the state is posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: PhotoDuplicateErrorEvent) {
        cameraXViewModel.let { viewModel ->
            viewModel.scanResultLiveData.value = GuideState(
                state = AnalysisState.FAILED,
                matchState = MatchStatus.DuplicateWineScanned,
                shouldShowResult = viewModel.isSingleScanMode()
            )
            CameraXViewModel.recycleBitmap(viewModel.cameraUseCase?.imageBuffer?.bitmap)
        }

    }

    /**
     * Registers with EventBus first, so the handlers above receive events from here on.
     */
    fun onImageCaptured(file: File) {
        setEventBusRegistered(true)
        cameraXViewModel.refreshRecentScans(true)

        val viewModel = cameraXViewModel
        val graphicOverlay = binding.graphicOverlay
        val scanMode = cameraXViewModel.scanMode
        // A capture starts only when the camera is not already frozen; otherwise only the
        // registration, the refresh and the sheet dismissal below happen.
        if (!viewModel.isFrozen) {
            val currentTimeMillis = System.currentTimeMillis()
            // The same timestamp is recorded as the scan start and passed to startScan, so both
            // agree.
            CameraTrackerRepository.setScanStartTime(currentTimeMillis)
            viewModel.isFrozen = true
            viewModel.isCaptureCancelled = false
            viewModel.scanSession?.isCapturing = true
            // Continuous scanning keeps analysing frames while the picture is processed
            if (!viewModel.isSingleScanMode()) {
                viewModel.isFrozen = false
                viewModel.setAnalysisPaused(false)
            }
            viewModel.retryCount = 0
            // The scan runs in its own scope on the IO dispatcher, off the main thread.
            CoroutineScope(Dispatchers.IO).launch {
                viewModel.startScan(null, graphicOverlay, true, scanMode, file, currentTimeMillis)
            }
        }

        // In continuous modes, a result sheet still showing from an earlier scan is closed at
        // once.
        if (!cameraXViewModel.isSingleScanMode()) {
            if (scanningBottomSheet?.isResumed == true) {
                scanningBottomSheet?.dismissNow()
                scanningBottomSheet = null
            }
        }
    }

    private fun setShutterIconForMode() = Unit

    /** The scanning sheet has gone: forget it and show the live preview again. */
    fun onBottomSheetDismissed() {
        scanningBottomSheet = null
        onShouldShowPreview(true)
    }

    /**
     * Showing the preview unfreezes the camera and resumes frame analysis through the idle state;
     * hiding it pauses the analysis.
     */
    fun onShouldShowPreview(show: Boolean) {
        if (show) {
            cameraXViewModel.isFrozen = false
            cameraXViewModel.setAnalysisPaused(false)
            cameraXViewModel.dispatch(AnalysisState.IDLE)
        } else {
            cameraXViewModel.setAnalysisPaused(true)
        }
    }

    /**
     * The isRegistered checks make both directions idempotent; EventBus throws if an object that
     * is already registered registers again.
     */
    fun setEventBusRegistered(register: Boolean) {
        if (register) {
            if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        } else {
            if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
        }
    }

    override fun onPause() {
        super.onPause()

        cameraXViewModel.run {
            // Setting resultShown here makes wine list requests wait in pendingRequest until
            // onResume.
            resultShown = true
            scanningBottomSheet?.let {
                // A sheet still analysing or uploading is marked recognizing, so handleScanState
                // replaces it with a fresh sheet when the result arrives.
                if (it.scanningState == AnalysisState.ANALYSING || it.scanningState == AnalysisState.UPLOADING_IMAGE_ANALYSIS) {
                    it.isRecognizing = true
                }
            }
            scanSettings.reset()
            updateFlashButton(this@SmartCameraFragment.binding.flashButton, true, false)

        }
    }

    override fun onResume() {
        super.onResume()
        cameraXViewModel.run {
            // resultShown is cleared before the kept request is replayed, so at most one deferred
            // wine list result is delivered per resume.
            resultShown = false
            pendingRequest?.let {
                pendingRequest = null
                viewModelScope.launch(Dispatchers.Default) {
                    showWineListResult(
                        it
                    )
                }
            }

        }
    }

    override fun onStart() {
        super.onStart()

        // Camera setup is requested on every start, and onStop undoes it with UNBIND_CAMERA.
        cameraXViewModel.dispatch(AnalysisState.CAMERA_INIT_WITH_ANALYSE_LABEL_IMAGE_BUFFER)
        cameraXViewModel.hasCameraPermission =
            ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED
        // This must run after hasCameraPermission is refreshed, because showPremiumShowcase reads
        // it. It is checked on every start, so the showcase is dismissed when its conditions no
        // longer hold.
        showPremiumShowcase()

    }

}
