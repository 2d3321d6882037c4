/*
 * Streams the back camera into the layout's PreviewView through CameraX. onStart requests the
 * process camera provider and then, on the main thread, calls bindCamera, which binds a 4:3
 * preview and a YUV image analysis use case. onStop unbinds all use cases and drops the provider.
 * Every provider call in bindCamera is null-safe, so a bind attempted before the provider arrives
 * does nothing.
 */
package com.soltator.camera.presentation.ui.fragments

import androidx.camera.core.Preview
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.CameraSelector
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.camera.view.PreviewView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import app.binding.CameraPreviewBinding
import com.soltator.camera.R
import androidx.camera.core.AspectRatio
import app.files.FileConsumer
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.viewbinding.ViewBindings

class CameraPreviewFragment : Fragment() {
    var activityCallback: FileConsumer? = null
    var cameraProvider: ProcessCameraProvider? = null
    /**
     * preview and imageAnalysis hold the currently bound use cases, so bindCamera can unbind the
     * old ones before building their replacements.
     */
    var preview: Preview? = null
    var imageAnalysis: ImageAnalysis? = null

    /**
     * Fails fast with the resource name if the layout lacks previewView, so later code reads
     * binding.previewView without a null check.
     */
    val binding by lazy {
        val view = layoutInflater.inflate(R.layout.fragment_camerax, null, false)
        val previewViewId = R.id.previewView
        val previewView = ViewBindings.findChildViewById<View>(view, previewViewId) as PreviewView?
        if (previewView == null) {
            val resourceName = view.resources.getResourceName(previewViewId)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        CameraPreviewBinding(view as ConstraintLayout, previewView)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Stays null when the host activity is not a FileConsumer.
        if (activity is FileConsumer) activityCallback = activity as FileConsumer
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        val context = requireContext()
        // Clears bindings left from an earlier start before a fresh provider is requested.
        cameraProvider?.let {
            it.unbindAll()
            cameraProvider = null
        }
        val providerFuture = ProcessCameraProvider.getInstance(context)
        // The listener runs on the main executor, so bindCamera touches the views on the UI
        // thread.
        ProcessCameraProvider.getInstance(context).addListener(
            { ->
                cameraProvider = providerFuture.get()
                bindCamera(this)
            }, androidx.core.content.ContextCompat.getMainExecutor(context)
        )
    }

    override fun onStop() {
        super.onStop()
        // Pairs with the bind in onStart, so the camera is released each time the fragment stops.
        cameraProvider?.let {
            it.unbindAll()
            cameraProvider = null
        }
    }

    /**
     * Read on each bind, so a change applies from the next bindCamera call.
     */
    var cameraSelector: CameraSelector = CameraSelector.DEFAULT_BACK_CAMERA

    /**
     * Replaces the use cases rather than adding to them: the old preview and analysis are unbound,
     * new ones are built, and both are bound together. The surface provider is attached only after
     * binding.
     */
    fun bindCamera(lifecycle: CameraPreviewFragment) {
        //preview
        preview?.let { cameraProvider?.unbind(it) }
        val previewBuilder = Preview.Builder()
        previewBuilder.setTargetAspectRatio(AspectRatio.RATIO_4_3)
        // 0 equals Surface.ROTATION_0, the natural orientation.
        previewBuilder.setTargetRotation(0)

        preview = previewBuilder.build()

        // imageAnalysis
        imageAnalysis?.let { cameraProvider?.unbind(it) }
        val analyzerBuilder = ImageAnalysis.Builder()
        // No analyzer is set here; this line only fixes the frame format as YUV_420_888.
        analyzerBuilder.setOutputImageFormat(ImageAnalysis.OUTPUT_IMAGE_FORMAT_YUV_420_888)

        imageAnalysis = analyzerBuilder.build()

        cameraProvider?.bindToLifecycle(lifecycle, cameraSelector, preview, imageAnalysis)

        preview?.setSurfaceProvider(binding.previewView.surfaceProvider)
    }


    companion object {
        const val UNSET = 0
    }
}
