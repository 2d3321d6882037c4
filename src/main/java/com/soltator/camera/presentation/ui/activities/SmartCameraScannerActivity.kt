/*
 * Hosts a SmartCameraFragment that scans either a live camera feed or a gallery file, forwarding
 * captured images and premium purchase changes to it. init reads the gallery file and scan mode
 * from the intent, hands them to a new fragment in a Bundle and starts collecting premium prompts;
 * it runs again on each new intent. Camera permission is requested in onResume only when there is
 * no gallery file, and a refusal closes the activity. EventBus registration spans onStart to
 * onStop, so FileHolder and CacheFileHolder events reach the fragment only while the activity is
 * started.
 */
package com.soltator.camera.presentation.ui.activities

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.MotionEvent
import android.widget.FrameLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import app.binding.FrameContainerBinding
import com.soltator.activities.BaseActivity
import com.soltator.camera.R
import com.soltator.camera.presentation.ui.fragments.SmartCameraFragment
import com.soltator.models.PremiumPurchasedState
import com.soltator.presentation.premium.PremiumMultiPlanBottomSheet
import dagger.hilt.android.AndroidEntryPoint
import app.events.CacheFileHolder
import app.events.FileHolder
import app.extensions.collectOnActivity
import app.extensions.getSerializableExtraCompat
import app.useranalysis.ViewMode
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.camera.prompt.PremiumPromptCollector
import camera.repository.CameraTrackerRepository
import camera.prompt.ScannerPremiumPromptViewModel
import java.io.File
import javax.inject.Inject

@AndroidEntryPoint
class SmartCameraScannerActivity : Hilt_SmartCameraScannerActivity(), PremiumMultiPlanBottomSheet.PurchaseListener {

    lateinit var binding: FrameContainerBinding
    var cameraFragment: SmartCameraFragment? = null
    var galleryFile: File? = null

    @Inject
    lateinit var scanHelper: CameraTrackerRepository
    val viewModel: ScannerPremiumPromptViewModel by viewModels()

    /**
     * Registered as a property initializer, before the activity is created, as the activity result
     * API requires.
     */
    val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) {
        if (!it) {
            supportFinishAfterTransition()
        }
    }

    /**
     * Any result clears galleryFile, so the next onResume asks for camera permission; a result
     * other than RESULT_OK closes the activity.
     */
    val galleryLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        galleryFile = null
        if (it.resultCode != RESULT_OK) {
            supportFinishAfterTransition()
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout root must be a FrameLayout; it is passed as both the root and the frame
        // container of the binding.
        val view = layoutInflater.inflate(R.layout.activity_soltator_camera, null, false)
            ?: throw NullPointerException("rootView")
        val frameLayout = view as FrameLayout
        binding = FrameContainerBinding(frameLayout, frameLayout)
        setContentView(binding.root)
        init()
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // consume touch events while the camera view is frozen
        val fragment = cameraFragment
        // Touches pass through only when a fragment exists and isFrozen is not true (a null view
        // model counts as not frozen); otherwise returning true swallows them.
        if (fragment != null && fragment.cameraXViewModel?.isFrozen != true) {
            return super.dispatchTouchEvent(ev)
        }
        return true
    }

    fun init(){
        galleryFile = intent?.getSerializableExtraCompat("GalleryFile", File::class.java)
        val viewMode = intent?.getSerializableExtraCompat("arg_mode", ViewMode::class.java)
        // fall back to the mode passed by name
        val scanMode = viewMode ?: intent?.getStringExtra("scan_mode")?.let { ViewMode.valueOf(it) }
        val bundle = Bundle()
        bundle.putSerializable("GalleryFile", galleryFile)
        bundle.putSerializable("scan_mode", scanMode)
        val fragment = SmartCameraFragment()
        fragment.arguments = bundle
        cameraFragment = fragment
        // replace drops any fragment from an earlier init, so onNewIntent yields a fresh fragment
        // built from the new extras.
        supportFragmentManager.beginTransaction().apply {
            replace(
                binding.frameContainer.id,
                cameraFragment!!,
                "LabelScannerCameraFragment",
            )
            commit()
        }
        collectOnActivity(
            viewModel.promptFlow,
            PremiumPromptCollector(this)::collect,
        )
    }

    override fun onSheetCreated() {
    }

    override fun onSheetDismissed() {
    }

    override fun onResume() {
        super.onResume()
        if (galleryFile == null) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                permissionLauncher.launch(Manifest.permission.CAMERA)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // The isRegistered guards matter because EventBus throws when the same subscriber
        // registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onStop() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onStop()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent must come before init, which reads its extras from getIntent.
        setIntent(intent)
        init()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: FileHolder) {
        cameraFragment?.onImageCaptured(event.file)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: CacheFileHolder) {
        cameraFragment?.onImageCaptured(event.file)
    }

    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        // Flags the recent-scans view model that the user is leaving, a hint delivered before
        // onPause.
        cameraFragment?.recentScansFragment?.recentScanViewModel?.isUserLeaving = true
    }

    override fun onPurchaseStateChanged(state: PremiumPurchasedState) {
        state.toString()
        cameraFragment?.let {
            // Premium visibility is refreshed with the bottom sheet's current state; nothing
            // happens without a fragment or a bottom sheet behaviour.
            it.bottomSheetBehavior?.let { behavior ->
                val sheetState = behavior.state
                it.recentScansFragment?.updatePremiumVisibility(sheetState)
            }
        }
    }
}
