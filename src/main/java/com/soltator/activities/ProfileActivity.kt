/*
 * Hosts the profile fragment inside a constraint layout. The action bar shows the profile title
 * and an up button, which closes the activity.
 */
package com.soltator.activities

import android.os.Bundle
import android.view.MenuItem
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import androidx.viewbinding.ViewBindings
import com.soltator.views.ViewUtils
import viewbindings.ConstraintContainerBinding

class ProfileActivity : BaseActivity() {
    // Inflates the layout and checks that the profile fragment container is present
    private val binding: ConstraintContainerBinding by lazy {
        // Only the profile fragment container is checked. The root is then cast to
        // ConstraintLayout, so the layout's root must be a ConstraintLayout.
        val view = layoutInflater.inflate(soltator.web.app.R.layout.activity_profile, null, false)
        if (ViewBindings.findChildViewById<FragmentContainerView>(view, soltator.web.app.R.id.profile_fragment) == null) {
            val resourceName = view.resources.getResourceName(soltator.web.app.R.id.profile_fragment)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        ConstraintContainerBinding(view as ConstraintLayout)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)

        // With no action bar, the safe calls leave the title and up button unset, and the typeface
        // call below still runs.
        supportActionBar?.setTitle(soltator.web.app.R.string.profile)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        ViewUtils.setActionBarTypeface(this)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // The up button finishes this activity and runs any exit transition, instead of
                // navigating to a parent. Any other item is passed to the base handling.
                supportFinishAfterTransition()
                true
            }

            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }
}
