/*
 * Displays one Announcement passed as the serializable ANNOUNCEMENT extra, and closes at once when
 * that extra is missing or of another type. The image loads through Picasso, fitted and
 * centre-cropped, with a fallback drawable. The title and the button label fall back to string
 * resources when empty, and the body text is set only when present. The container and the button
 * each get a click listener.
 */
package com.soltator.activities

import android.os.Bundle
import com.facebook.d_2
import com.facebook.login.e_2
import com.soltator.jsonModels.Announcement
import com.soltator.views.databinding.ActivityAnnouncementBinding
import com.squareup.picasso.Picasso
import java.io.Serializable
import soltator.web.app.R

class AnnouncementActivity : BaseActivity() {
    lateinit var binding: ActivityAnnouncementBinding
    var announcement: Announcement? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding is inflated early but set as the content only once an announcement is
        // confirmed.
        binding = ActivityAnnouncementBinding.inflate(getLayoutInflater())
        val serializableExtra: Serializable? = getIntent().getSerializableExtra("ANNOUNCEMENT")
        this.announcement = if (serializableExtra is Announcement) {
            serializableExtra as Announcement?
        } else {
            null
        }
        if (this.announcement == null) {
            supportFinishAfterTransition()
            return
        }
        binding.also {
            setContentView(it.getRoot())
            it.clickableContainer.setOnClickListener(
                e_2(this, 5)
            )
            // The elvis fallback makes a null field behave like an empty one, so both take the
            // fallback branch.
            val image: String = announcement?.image ?: ""
            if (image != null && image.isNotEmpty()) {
                val requestCreator = Picasso.get().load(announcement?.image)
                requestCreator.fit()
                requestCreator.centerCrop()
                requestCreator.into(it.imageView, null)
            } else {
                it.imageView.setImageResource(R.drawable.announcement_error)
            }
            val title: String = announcement?.title ?: ""
            if (title != null && title.isNotEmpty()) {
                it.title.setText(announcement?.title)
            } else {
                it.title.setText(R.string.we_are_having_some_technical_problems)
            }
            val text: String = announcement?.text ?: ""
            // An empty text leaves the subtitle as the layout defines it.
            if (text != null && text.isNotEmpty()) {
                it.subtitle.setText(announcement?.text)
            }
            val urlText: String = announcement?.urlText ?: ""
            if (urlText != null && urlText.isNotEmpty()) {
                it.buttonUrl.setText(announcement?.urlText ?: "")
            } else {
                it.buttonUrl.setText(R.string.continue_button)
            }
            it.buttonUrl.setOnClickListener(
                d_2(this, 6)
            )
        }
    }
}
