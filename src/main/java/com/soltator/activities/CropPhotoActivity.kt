/*
 * Crops a photo, given either as a file path or as a content URI, inside a UCrop fragment, then
 * either returns the cropped URI or forwards it to PostUserStoryActivity. onCreate binds the
 * layout, hooks the view model's progressVisible and cropRequest LiveData to handlers, and checks
 * the extras. It then builds a CropOptionsBundle that reads the input image and writes to
 * feed_cropped_image.jpg in the cache directory, and posts it as cropRequest. The use button asks
 * cropFragment to crop and save, and UCrop reports back through onCropFinish. When FROM_SCREEN is
 * ScanSource.SETTINGS, the cropped URI becomes this activity's result; otherwise resultLauncher
 * opens PostUserStoryActivity.
 */
package com.soltator.activities

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBindings
import app.callbacks2.CropResultCallback
import app.callbacks2.CropStateHandler
import app.callbacks2.CropUCropLauncher
import app.viewmodels2.CropPhotoViewModel
import bindings.CropPhotoBinding
import com.soltator.CoreApplication
import com.soltator.activityfeed.R
import com.soltator.helpers.ScanSource
import com.soltator.helpers.ViewModelHelper
import com.soltator.views.AnimationUtils
import com.soltator.views.databinding.ProgressBarFullscreenBinding
import com.yalantis.ucrop.UCropFragment
import com.yalantis.ucrop.UCropFragmentCallback
import app.viewmodels2.CropOptionsBundle
import java.io.File

class CropPhotoActivity : BaseActivity(), UCropFragmentCallback {

	lateinit var binderView: CropPhotoBinding

	lateinit var cropPhotoViewModel : CropPhotoViewModel

	/**
	 * Decides whether given_image_path is parsed as a URI or opened as a File, and whether the
	 * retake button is hidden.
	 */
	var isGalleryImage: Boolean = false

	var cropFragment : UCropFragment? = null

	/**
	 * Called through UCropFragmentCallback; shows or hides the fullscreen progress container with
	 * animation.
	 */
	override fun loadingProgress(visible: Boolean) {
		if (visible) {
			AnimationUtils.showView(binderView.progressBar.progressBarContainer)
		} else {
			AnimationUtils.hideView(binderView.progressBar.progressBarContainer)
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		// Lets the window extend past the screen and system-bar bounds.
		window.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)

		val view = layoutInflater.inflate(R.layout.activity_crop_photo, null, false)
		// Bind the layout's views, failing on the first one that is missing.
		var missingId = R.id.cancel
		binderView = run {
			val cancel = ViewBindings.findChildViewById<View>(view, missingId) as TextView?
			if (cancel != null) {
				missingId = R.id.fragment_container
				val fragmentContainer = ViewBindings.findChildViewById<View>(view, missingId) as FrameLayout?
				if (fragmentContainer != null) {
					missingId = R.id.progressBarLayout
					val progressBarLayout = ViewBindings.findChildViewById<View>(view, missingId) as View?
					if (progressBarLayout != null) {
						val progressBar = ProgressBarFullscreenBinding.bind(progressBarLayout)
						missingId = R.id.retake
						val retake = ViewBindings.findChildViewById<View>(view, missingId) as ImageView?
						if (retake != null) {
							missingId = R.id.use
							val use = ViewBindings.findChildViewById<View>(view, missingId) as TextView?
							if (use != null) {
								return@run CropPhotoBinding(view as ConstraintLayout, cancel, fragmentContainer,
									progressBar, retake, use)
							}
						}
					}
				}
			}
			val resourceName = view.resources.getResourceName(missingId)
			throw NullPointerException("Missing required view with ID: " + resourceName)
		}
		setContentView(binderView.root)

		ViewModelHelper.getInstance()
		cropPhotoViewModel = ViewModelProvider(this)[CropPhotoViewModel::class.java]
		cropPhotoViewModel.progressVisible.observe(this, CropStateHandler(this))
		cropPhotoViewModel.cropRequest.observe(this, CropUCropLauncher(this))

		val extras = intent?.extras
		val receivedFilePath = extras?.getString("given_image_path")
		// A missing extra or null extras both give false, because getBoolean defaults to false and
		// the result is compared with true.
		isGalleryImage = extras?.getBoolean("gallery_image") == true
		val receivedFile = if (!isGalleryImage && !receivedFilePath.isNullOrEmpty()) File(receivedFilePath) else null

		// An empty path always finishes here. A camera image with a null path also finishes,
		// because receivedFile is null. A gallery image with a null path passes this check but
		// yields no crop options below.
		if (receivedFilePath?.isEmpty() == true || (!isGalleryImage && receivedFile == null)) {
			this.setResult(NO_RESULT_CODE)
			this.supportFinishAfterTransition()
			return
		}

		// Cancel and retake both finish without setting a result.
		binderView.cancel.setOnClickListener {
			this.supportFinishAfterTransition()
		}

		binderView.retake.setOnClickListener {
			this.supportFinishAfterTransition()
		}
		binderView.retake.visibility = if (isGalleryImage) View.INVISIBLE else View.VISIBLE

		// Does nothing while cropFragment is null.
		binderView.use.setOnClickListener { _ ->
			// The result comes back through onCropFinish.
			cropFragment?.cropAndSaveImage()
		}

		// A camera file becomes a file URI, and a gallery string is parsed as given. Both write to
		// the same cache file, so each crop replaces the last one.
		val cropOptions = if (receivedFile != null) {
			CropOptionsBundle(Uri.fromFile(receivedFile), Uri.fromFile(File(cacheDir,
				"feed_cropped_image.jpg")))
		} else if (!receivedFilePath.isNullOrEmpty()) {
			CropOptionsBundle(Uri.parse(receivedFilePath), Uri.fromFile(File(cacheDir,
				"feed_cropped_image.jpg")))
		} else {
			null
		}
		cropOptions?.run {
			// Pass the extras wanted so ucrop will output photos accordingly.
			val aspectRatioX = intent.getFloatExtra("CROP_ASPECT_RATIO_X", 1f)
			val aspectRatioY = intent.getFloatExtra("CROP_ASPECT_RATIO_Y", 1f)
			this.options.putFloat("com.yalantis.ucrop.AspectRatioX", aspectRatioX)
			this.options.putFloat("com.yalantis.ucrop.AspectRatioY", aspectRatioY)
		}
		// default constants for UCrop
		val defaultOptions = Bundle().apply {
			// Crop defaults: a maximum bitmap size of 1000, JPEG output at quality 100, and the
			// ruby colour for the active controls widget.
			this.putInt("com.yalantis.ucrop.MaxBitmapSize", 1000)
			this.putString("com.yalantis.ucrop.CompressionFormatName",
				Bitmap.CompressFormat.JPEG.name)
			this.putInt("com.yalantis.ucrop.CompressionQuality", 100)
			this.putInt("com.yalantis.ucrop.UcropColorControlsWidgetActive",
				ContextCompat.getColor(this@CropPhotoActivity, R.color.ruby))
		}
		// These keys differ from the aspect-ratio keys, so putAll keeps the ratios set above.
		cropOptions?.options?.putAll(defaultOptions)
		if (cropOptions != null) {
			cropPhotoViewModel.cropRequest.postValue(cropOptions)
		}
	}

	/**
	 * Logs the Throwable stored under the UCrop error extra and shows its message; if there is
	 * none, shows the generic error string.
	 */
	private fun handleCropError(resultData: Intent) {
		val cropError = resultData.getSerializableExtra("com.yalantis.ucrop.Error") as Throwable?
		if (cropError != null) {
			Log.e("CropPhotoActivity", "handleCropError: ", cropError)
			CoreApplication.showToast(cropError.message)
		} else {
			CoreApplication.showToast(R.string.error)
		}
	}

	/**
	 * RESULT_OK with a non-null output URI is handled, and code 96 goes to handleCropError. Any
	 * other code, or a null output URI, does nothing.
	 */
	override fun onCropFinish(result: UCropFragment.UCropResult) {
		result.run {
			val resultData = this.mResultData
			when (this.mResultCode) {
				RESULT_OK -> {
					val resultUri = resultData.getParcelableExtra<Uri>("com.yalantis.ucrop.OutputUri")
					if (resultUri != null) {
						// If FROM_SCREEN is absent, getSerializableExtra returns null, so the
						// cropped photo goes on to PostUserStoryActivity.
						if (ScanSource.SETTINGS == intent.getSerializableExtra("FROM_SCREEN")) {
							setResult(RESULT_OK, Intent().apply {
								this.data = resultUri
							})
							this@CropPhotoActivity.supportFinishAfterTransition()
						} else {
							resultLauncher.launch(Intent(this@CropPhotoActivity, PostUserStoryActivity::class.java).apply {
								data = resultUri
							})
							// Hides the progress shown while cropping, once the post screen has
							// been launched.
							loadingProgress(false)
						}
					}
				}
				96 -> handleCropError(resultData)
			}
		}
	}

	// region passing the result back to camera activity

	val resultLauncher: ActivityResultLauncher<Intent> =
		registerForActivityResult(ActivityResultContracts.StartActivityForResult(), CropResultCallback(this))

	// endregion passing the result back to camera activity


	companion object {
		// Has the value 0, the same as RESULT_CANCELED; it is set when the extras give no usable
		// image.
		const val NO_RESULT_CODE = 0
	}
}
