/*
 * Shows wine-list scan results by reading the captured image, the MenuScanFull value and the menu
 * matches from the intent and passing them to a SmartWineListResultsFragment. If the image or the
 * match list is missing or empty, the activity closes instead of showing a fragment.
 */
package com.soltator.camera.presentation.ui.activities

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.FragmentContainerView
import app.binding.FragmentContainerBinding
import com.soltator.activities.BaseActivity
import com.soltator.camera.R
import com.soltator.camera.presentation.ui.fragments.SmartWineListResultsFragment
import com.soltator.checkout.activities.getMenuScanMatches
import app.extensions.getSerializableCompat
import java.io.File

class SmartWineListResultActivity : BaseActivity() {
    val binding by lazy {
        val view = layoutInflater.inflate(R.layout.activity_smartwinelist_result, null, false)
            ?: throw NullPointerException("rootView")
        // The inflated root must be a FragmentContainerView; it is passed as both binding
        // arguments.
        val containerView = view as FragmentContainerView
        FragmentContainerBinding(containerView, containerView)
    }
    var resultsFragment: SmartWineListResultsFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        val imageFile: File? =
            intent.extras?.getSerializableCompat(
                "high_res_image",
                File::class.java
            )
        // When the extra is absent, -1 is passed on to the fragment unchanged.
        val isMenuScanFull = intent.getIntExtra("MenuScanFull", -1)
        // On API 33 and newer the matches come from getMenuScanMatches; older versions use the
        // untyped getParcelableArrayListExtra.
        val menuMatches = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getMenuScanMatches()
        } else {
            intent.getParcelableArrayListExtra<Parcelable>(
                "MenuScanMatches",
            )
        }
        // An empty list closes the activity too, so the fragment never receives zero matches.
        if (imageFile == null || menuMatches.isNullOrEmpty()) {
            supportFinishAfterTransition()
        } else {
            val bundle = Bundle()
            bundle.putSerializable("high_res_image", imageFile)
            bundle.putInt("MenuScanFull", isMenuScanFull)
            bundle.putParcelableArrayList("MenuScanMatches", menuMatches)
            val fragment = SmartWineListResultsFragment()
            fragment.arguments = bundle
            resultsFragment = fragment
            supportFragmentManager.beginTransaction().apply {
                replace(
                    binding.secondContainer.id,
                    resultsFragment!!,
                    "SmartWineListResultsFragment",
                )
                commit()
            }
        }
    }
}
