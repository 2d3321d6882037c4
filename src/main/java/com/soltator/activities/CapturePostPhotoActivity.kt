/*
 * Lets the user pick a post photo from a tabbed pager, either by taking one with the camera or by
 * choosing one from the gallery, and then sends the chosen image to CropPhotoActivity. onCreate
 * hooks the view model's photoFile, permissionsToRequest and permissionResult LiveData to
 * observers before calling handleIntent, then binds the layout and sets up the toolbar, the pager
 * and the tabs. Storage and camera permissions that are not yet granted are posted to
 * permissionsToRequest, and its observer requests them with request code 1.
 * onRequestPermissionsResult turns each granted permission back into a PermissionState on the view
 * model. A camera file (onFileReady) and a gallery item (onImageSelected) both reach the crop
 * screen through cropLauncher, carrying the same aspect-ratio and FROM_SCREEN extras.
 */
package com.soltator.activities

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBindings
import androidx.viewpager.widget.ViewPager
import app.callbacks2.CapturePhotoStateLambda
import app.callbacks2.CapturePostPhotoTabListener
import app.callbacks2.LiveDataObserver
import app.callbacks2.PhotoFileCallback
import app.feed2.CameraPagerAdapter
import app.files.FileConsumer
import app.viewmodels2.CapturePostPhotoViewModel
import bindings.CapturePostPhotoBinding
import com.facebook.login.g_2
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.soltator.activityfeed.R
import com.soltator.fragments.MediaStoreFragment
import com.soltator.helpers.ViewModelHelper
import com.soltator.views.ViewUtils
import java.io.File

/**
 * Implements FileConsumer and MediaStoreFragment.MediaStoreCallback, so camera files arrive
 * through onFileReady and gallery picks arrive through onImageSelected.
 */
class CapturePostPhotoActivity : BaseActivity(), FileConsumer, MediaStoreFragment.MediaStoreCallback {

    /**
     * Assigned in onCreate once every required view is found; reading it earlier throws because it
     * is lateinit.
     */
    lateinit var binderView: CapturePostPhotoBinding
    lateinit var pagerAdapter: CameraPagerAdapter

    lateinit var capturePostPhotoViewModel: CapturePostPhotoViewModel

    /**
     * Sends a camera file path as given_image_path without gallery_image, so CropPhotoActivity
     * opens it as a local File and keeps its retake button visible.
     */
    override fun onFileReady(file: File) {
        Intent(this, CropPhotoActivity::class.java).apply {
            this.putCropAspectExtras()
            // We're putting information about the origin UI component this camera was called from.
            this.putExtra("FROM_SCREEN", this@CapturePostPhotoActivity.intent.getSerializableExtra(
                "FROM_SCREEN"))
            this.putExtra("given_image_path", file.path)
            cropLauncher.launch(this)
        }
    }

    /**
     * Inside this extension, intent is the activity's own incoming intent, because Intent has no
     * such member. Missing extras become 1f, so no extras give 1:1, while X=4 and Y=3 are passed
     * on unchanged as 4:3.
     */
    fun Intent.putCropAspectExtras() {
        // Aspect ratio for post photos may be given via extras. It is 1:1 by default.
        this.putExtra("CROP_ASPECT_RATIO_X", intent.getFloatExtra("CROP_ASPECT_RATIO_X", 1f))
        this.putExtra("CROP_ASPECT_RATIO_Y", intent.getFloatExtra("CROP_ASPECT_RATIO_Y", 1f))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ViewModelHelper.getInstance()

        capturePostPhotoViewModel =
            ViewModelProvider(this).get(CapturePostPhotoViewModel::class.java)
        capturePostPhotoViewModel.photoFile.observe(this, PhotoFileCallback(this))
        // Request code 1 is the only code that onRequestPermissionsResult handles.
        capturePostPhotoViewModel.permissionsToRequest.observe(this) { androidx.core.app.ActivityCompat.requestPermissions(this, it.toTypedArray(), 1) }
        capturePostPhotoViewModel.permissionResult.observe(this, CapturePhotoStateLambda(this))
        capturePostPhotoViewModel.handleIntent(intent)

        val view = layoutInflater.inflate(R.layout.activity_capture_post_photo, null, false)
        // Bind the layout's views, failing on the first one that is missing.
        var missingId = R.id.appBar
        binderView = run {
            val appBar = ViewBindings.findChildViewById<View>(view, missingId) as AppBarLayout?
            if (appBar != null) {
                missingId = R.id.pager
                val pager = ViewBindings.findChildViewById<View>(view, missingId) as ViewPager?
                if (pager != null) {
                    missingId = R.id.tabanim_toolbar
                    val toolbar = ViewBindings.findChildViewById<View>(view, missingId) as Toolbar?
                    if (toolbar != null) {
                        missingId = R.id.tabs
                        val tabs = ViewBindings.findChildViewById<View>(view, missingId) as TabLayout?
                        if (tabs != null) {
                            return@run CapturePostPhotoBinding(view as ConstraintLayout, appBar, pager, toolbar, tabs, 0)
                        }
                    }
                }
            }
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        setContentView(binderView.root)

        setSupportActionBar(binderView.toolbar)
        // The home button is shown as a close icon, and onOptionsItemSelected finishes the screen
        // when it is tapped.
        supportActionBar?.apply {
            this.setDisplayHomeAsUpEnabled(true)
            this.setHomeAsUpIndicator(R.drawable.ic_close_white_24dp)
        }
        ViewUtils.setActionBarTypeface(this, binderView.toolbar)

        pagerAdapter = CameraPagerAdapter(this.resources, supportFragmentManager)
        binderView.pager.adapter = pagerAdapter
        // Creates one tab for each adapter page and keeps the selected tab and the pager page in
        // step.
        binderView.tabs.setupWithViewPager(binderView.pager)
        binderView.tabs.addOnTabSelectedListener(CapturePostPhotoTabListener(this))

        // On API 33 and above, READ_MEDIA_IMAGES is checked; on older versions,
        // READ_EXTERNAL_STORAGE is checked. CAMERA is checked on every version. For example, on
        // API 33 with nothing granted, the list becomes [READ_MEDIA_IMAGES, CAMERA].
        val permissions: ArrayList<String> = ArrayList()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.READ_MEDIA_IMAGES)
            }
        } else {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE)
            }
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.CAMERA)
        }

        // If every permission is already granted, nothing is posted and no request is made.
        if (permissions.isNotEmpty()) {
            capturePostPhotoViewModel.permissionsToRequest.postValue(permissions)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        // setIntent is not called here, so putCropAspectExtras and the FROM_SCREEN lookups still
        // read the intent that first started the activity.
        capturePostPhotoViewModel.handleIntent(intent)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Finishes with the shared-element exit transition, and still lets the superclass
            // handle the item.
            this.supportFinishAfterTransition()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Only granted entries post a state; denied entries post nothing. Both storage permissions
        // map to StoragePermissionSuccess.
        if (requestCode == 1) {
            grantResults.forEachIndexed { index, result ->
                if (result == PackageManager.PERMISSION_GRANTED) {
                    when {
                        Manifest.permission.READ_MEDIA_IMAGES == permissions[index] -> capturePostPhotoViewModel.permissionResult.postValue(
                            CapturePostPhotoViewModel.PermissionState.StoragePermissionSuccess)
                        Manifest.permission.READ_EXTERNAL_STORAGE == permissions[index] -> capturePostPhotoViewModel.permissionResult.postValue(
                            CapturePostPhotoViewModel.PermissionState.StoragePermissionSuccess)
                        Manifest.permission.CAMERA == permissions[index] -> {
                            if (ContextCompat.checkSelfPermission(this, permissions[index]) == PackageManager.PERMISSION_GRANTED) {
                                capturePostPhotoViewModel.permissionResult.postValue(
                                    CapturePostPhotoViewModel.PermissionState.CameraPermissionSuccess)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Sends a gallery content string with gallery_image set to true, so the crop screen parses it
     * as a URI and hides its retake button.
     */
    override fun onImageSelected(contentUrl: String) {
        Intent(this, CropPhotoActivity::class.java).apply {
            this.putCropAspectExtras()
            // We're putting information about the origin UI component this camera was called from.
            this.putExtra("FROM_SCREEN", this@CapturePostPhotoActivity.intent.getSerializableExtra(
                "FROM_SCREEN"))
            this.putExtra("given_image_path", contentUrl)
            this.putExtra("gallery_image", true)
            cropLauncher.launch(this)
        }
    }

    companion object {
        /**
         * Has the value 0, the same as Activity.RESULT_CANCELED.
         */
        const val NO_RESULT_CODE = 0
    }

    // region cropper related

    val cropLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), g_2(this, 2))
    // endregion cropper related

}
