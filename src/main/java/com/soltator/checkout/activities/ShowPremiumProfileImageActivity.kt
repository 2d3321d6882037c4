/*
 * Shows a profile image full screen using Picasso, loading it from a local path or a URL.
 * Whichever load runs, both its success and error callbacks start the postponed enter transition.
 * A viewer without premium also sees a description fading in, named after the profile, and a
 * debounced button that opens PremiumSignUpActivity. For a premium viewer, both of these stay
 * invisible.
 */
package com.soltator.checkout.activities

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import app.di2.DebouncedClickListener
import app.extensions.fadeIn
import transform.ImageTransformation
import transform.TransformOptions
import com.soltator.activities.BaseActivity
import com.soltator.views.R
import com.soltator.views.ViewUtils
import com.soltator.views.databinding.PremiumShowProfileImageBinding
import com.soltator.views.helpers.BitmapFromFile
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso

class ShowPremiumProfileImageActivity : BaseActivity() {
    /**
     * Inflated in onCreate before anything else uses it.
     */
    lateinit var binding: PremiumShowProfileImageBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = PremiumShowProfileImageBinding.inflate(layoutInflater)

        setContentView(binding.root)

        // Turns on the up button; a missing action bar skips this setup.
        val actionBar = supportActionBar
        actionBar?.let {

            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setDisplayShowHomeEnabled(true)
            ViewUtils.setActionBarTypeface(this)

        }

        val imageUrl = intent.getStringExtra("image_url")
        val imagePath = intent.getStringExtra("local_image_path")
        // A missing premium flag counts as no premium, so the sign-up prompt is shown.
        val currentUserHasPremium = intent.getBooleanExtra("is__current_user_has_premium", false)

        // Zero corner radius and no oval; the same transformation is used for both image sources.
        val transformOptions = TransformOptions()
        transformOptions.setCornerRadius(0.0f)
        transformOptions.oval = false
        val transform = ImageTransformation(transformOptions)

        // A non-empty local path takes priority over the URL; when both are missing, no image is
        // loaded.
        if (!TextUtils.isEmpty(imagePath)) {

            val request = Picasso.get().load(imagePath)
            request.transform(transform)
            request.fit()
            request.centerInside()
            request.into(binding.imageview, object : Callback {

                override fun onSuccess() {
                    supportStartPostponedEnterTransition()
                }

                override fun onError(e: Exception) {
                    // When Picasso fails on the path, the file is decoded directly; a null bitmap
                    // leaves the view as it was.
                    val bitmapFromFile: Bitmap? = BitmapFromFile.getBitmapFromPath(imagePath)
                    bitmapFromFile?.let {
                        binding.imageview.setImageBitmap(it)
                    }

                    supportStartPostponedEnterTransition()
                }
            })
        } else if (imageUrl != null) {
            // The URL branch has no fallback, so a failed download leaves the view as it was.
            val request = Picasso.get().load(imageUrl)
            request.fit()
            request.centerInside()
            request.transform(transform)
            request.into(binding.imageview, object : Callback {
                override fun onSuccess() {
                    supportStartPostponedEnterTransition()
                }

                override fun onError(e: Exception) {
                    supportStartPostponedEnterTransition()
                }
            })
        }

        // Non-premium viewers get the description and the learn-more button faded in.
        if (!currentUserHasPremium) {
            binding.tvDesc.fadeIn(false)
            binding.btnLearnMore.fadeIn(false)

            val profileName = intent.getStringExtra("user_name")

            // Without a user name, the description keeps its layout text and the title is left
            // unchanged.
            profileName?.let {
                binding.tvDesc.text = resources.getString(R.string.premium_profile_desc, profileName)

                supportActionBar?.setTitle(profileName)
            }

            // Opens sign-up with "Another profile" as the source and no data URI, built directly
            // rather than through IntentFactory.
            binding.btnLearnMore.setOnClickListener(object : DebouncedClickListener() {
                override fun onSingleClick(v: View?) {
                    val intent = Intent(this@ShowPremiumProfileImageActivity, PremiumSignUpActivity::class.java)
                    intent.putExtra("arg_source", "Another profile")

                    this@ShowPremiumProfileImageActivity.startActivity(intent)
                }
            })

        } else {
            // INVISIBLE hides both views for premium users but keeps their space in the layout.
            binding.tvDesc.visibility = View.INVISIBLE
            binding.btnLearnMore.visibility = View.INVISIBLE
        }

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {

            // Up finishes with the reverse transition rather than navigating to a parent.
            supportFinishAfterTransition()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
