/*
 * Renders one editorial card from a list of named content items. applyContent walks the list and
 * routes each item by its name to a setter. The setter either shows or hides the image, headline,
 * body or action button, tints the card, or wires a link. The text color lives in textColor: it
 * starts as a resource color and is replaced by the second half of a "colors" value, and body text
 * ends with that color whether it is set before or after the colors item. A "cta_link" item makes
 * both the button and the whole card open the link as an ACTION_VIEW intent, and the button first
 * calls any block registered through listenActionButtonOnClick.
 */
package com.soltator.views

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.net.Uri
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.google.android.material.button.MaterialButton
import com.squareup.picasso.Picasso
import com.soltator.helpers.TextBinder
import com.soltator.restmanager.vivinomodels.ContentWidget
import app.extensions.fadeIn
import app.extensions.fadeOut

class EditorialShowCaseView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    private val TAG = "EditorialShowCaseView"
    private lateinit var topImage: ImageView
    private lateinit var headline: TextView
    private lateinit var body: TextView
    private lateinit var actionButton: MaterialButton
    /**
     * Optional external callback set by listenActionButtonOnClick; while it is null, button clicks
     * only open the link.
     */
    private var actionButtonListenerBlock: ((v: View) -> Unit)? = null
    private lateinit var container: ConstraintLayout

    /**
     * Public current text color; applyColors resets it to the resource default before parsing, and
     * setBody applies whatever value it holds at that moment.
     */
    var textColor: Int = 0

    init {
        initControl(context)
        textColor = ContextCompat.getColor(context, R.color.smoke_247)
    }

    /**
     * A null or empty location hides the image view; otherwise the view is shown and Picasso loads
     * the location into it with no callback.
     */
    private fun setImage(location: String?) {
        if (location.isNullOrEmpty()) {
            topImage.fadeOut(false)
        } else {
            topImage.fadeIn(false)
            val creator = Picasso.get().load(location)
            creator.into(topImage, null)
        }
    }

    /**
     * Only null hides the headline, so an empty string still shows it with no text.
     */
    private fun setHeadline(headline1: String?) {
        if (headline1 != null) {
            headline.fadeIn(false)
            headline.text = headline1
        } else {
            headline.fadeOut(false)
        }
    }

    private fun setBody(body1: String?) {
        if (body1 != null) {
            body.fadeIn(false)
            TextBinder.setText(body, body1)
            // Uses the current textColor, so a body item that follows a colors item keeps the
            // parsed color.
            body.setTextColor(textColor)
        } else {
            body.fadeOut(false)
        }
    }

    private fun setActionButton(actionButtonText: String?) {
        if (actionButtonText != null) {
            actionButton.fadeIn(false)
            actionButton.text = actionButtonText
        } else {
            actionButton.fadeOut(false)
        }
    }

    /**
     * Example: "#202020/#FFFFFF" gives a dark card background and button fill, with white
     * headline, body, button text and button stroke. A value with no slash parses split[0] into
     * primaryColor and then fails on split[1], so only the background changes and the text color
     * stays the default.
     */
    private fun applyColors(colors: String?) {
        var primaryColor = ContextCompat.getColor(context, R.color.glass_bright_247)
        textColor = ContextCompat.getColor(context, R.color.smoke_247)
        // colors come as "background/text"; on a parse failure the defaults above are kept
        colors?.let { value ->
            runCatching {
                val split = value.split("/")
                primaryColor = Color.parseColor(split[0])
                textColor = Color.parseColor(split[1])
            }.onFailure {
                it.message
            }
        }
        // These lines also run when colors is null, which sets every styled view back to the
        // resource defaults.
        headline.setTextColor(textColor)
        body.setTextColor(textColor)
        actionButton.setBackgroundColor(primaryColor)
        actionButton.setTextColor(textColor)
        actionButton.strokeColor = ColorStateList.valueOf(textColor)
        setBackgroundColor(primaryColor)
    }

    /**
     * A null link leaves earlier listeners untouched. A non-null link replaces the button's
     * listener and also makes the whole card clickable.
     */
    private fun applyOnclick(link: String?) {
        link?.let {
            actionButton.setOnClickListener {
                actionButtonListenerBlock?.invoke(it)
                startRedirectActivity(link)
            }
            applyLinkToNavigate(link)
        }
    }

    private fun applyLinkToNavigate(link: String?) {
        link?.let {
            // Clicks on the card outside the button open the link without calling the external
            // block.
            setOnClickListener {
                startRedirectActivity(link)
            }
        }
    }

    /**
     * Inflates the layout with this view as its parent and caches the children. It runs from init,
     * so every lateinit field is set before any setter can run.
     */
    private fun initControl(context: Context) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.editorial_show_case_layout, this)
        topImage = view.findViewById(R.id.top_image)
        headline = view.findViewById(R.id.headline)
        body = view.findViewById(R.id.body)
        actionButton = view.findViewById(R.id.action_button)
        container = view.findViewById(R.id.showcase_container)
    }

    /**
     * Items are handled in list order, so a later item with the same name overrides an earlier
     * one. Unknown names are ignored, and a null list sets no content.
     */
    fun applyContent(list: List<ContentWidget.Item>?) {
        list?.forEach { item ->
            when (item.name) {
                "headline" -> setHeadline(item.value)
                "image" -> setImage(item.image?.location)
                "body" -> setBody(item.value)
                "cta_copy" -> setActionButton(item.value)
                "colors" -> applyColors(item.value)
                "cta_link" -> applyOnclick(item.value)
            }
        }
        // When none of the three text views ends up VISIBLE, the container's bottom padding is set
        // to zero.
        if (body.visibility != VISIBLE && actionButton.visibility != VISIBLE && headline.visibility != VISIBLE) {
            container.setPadding(
                0, 0, 0,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0f, context.resources.displayMetrics).toInt()
            )
        }
    }

    fun listenActionButtonOnClick(listenerBlock: (v: View) -> Unit) {
        // Replaces any earlier block; the button's listener reads this field at click time, so the
        // change applies to the next click.
        actionButtonListenerBlock = listenerBlock
    }

    private fun startRedirectActivity(activityUri: String) {
        // The link string is parsed as it is and started from the view's own context.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(activityUri))
        context.startActivity(intent)
    }

    companion object {
        /** A click on the action button: the external listener runs first, then the link opens. */
        @JvmStatic
        fun dispatchLinkClick(showCase: EditorialShowCaseView, link: String, view: View) {
            showCase.actionButtonListenerBlock?.invoke(view)
            showCase.startRedirectActivity(link)
        }
    }
}
