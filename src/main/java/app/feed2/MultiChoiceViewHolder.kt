/*
 * Builds and binds one selectable answer row made of a card, a checkbox, an icon and a title. The
 * companion gathers the required child views before the base holder is constructed, so a missing
 * view fails as soon as the holder is created. bindItem shows the AnswerItem's title and takes its
 * checked state from the adapter's selectedAnswers. It sends each toggle back through setChecked,
 * so the selection is held by the adapter and not by the row. The icon is loaded with Picasso,
 * using a separate dark-mode URL in night mode.
 */
package app.feed2

import android.content.res.Configuration
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBindings
import app.views.ViewInflater
import com.google.android.material.card.MaterialCardView
import com.squareup.picasso.Picasso
import viewbindings.MultiChoiceViews
import soltator.web.app.R

/**
 * bindViews runs while the superclass arguments are evaluated, before this class has any state of
 * its own, which is why it sits in the companion and needs only the parent.
 */
class MultiChoiceViewHolder(
        val answerPickerAdapter: AnswerPickerAdapter,
        parent: ViewGroup,
        val listener: AnswerPickerAdapter.AnswerPickListener?
) : StableMultiAdapter.MultiViewHolder<StableMultiAdapter.StableItem, MultiChoiceViews>(
        answerPickerAdapter,
        bindViews(parent),
) {

    companion object {
        const val viewType = 0

        // Inflates the item and fails with the resource name of the first missing child view.
        private fun bindViews(parent: ViewGroup): MultiChoiceViews {
            val view = ViewInflater.inflate(parent, R.layout.item_multi_choice_onboarding, parent, false)
            val card = view as MaterialCardView
            // missingId is moved forward just before each lookup, so when a lookup returns null it
            // still holds that view's id; for example, with the checkbox present but img_icon
            // absent, the error names img_icon.
            var missingId = R.id.checkbox_btn
            val checkbox = ViewBindings.findChildViewById<View>(view, R.id.checkbox_btn) as AppCompatCheckBox?
            if (checkbox != null) {
                missingId = R.id.img_icon
                val icon = ViewBindings.findChildViewById<View>(view, R.id.img_icon) as ImageView?
                if (icon != null) {
                    missingId = R.id.space_back_notification
                    if (ViewBindings.findChildViewById<View>(view, R.id.space_back_notification) as Guideline? != null) {
                        missingId = R.id.text_title
                        val title = ViewBindings.findChildViewById<View>(view, R.id.text_title) as TextView?
                        if (title != null) {
                            return MultiChoiceViews(
                                    card,
                                    checkbox,
                                    icon,
                                    title,
                            )
                        }
                    }
                }
            }
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
    }

    /**
     * Runs on every bind of a holder that may be recycled, so the listeners and the checked state
     * are set again for the current item.
     */
    override fun bindItem(stableItem: StableMultiAdapter.StableItem) {
        // Bind data
        val answerItem = stableItem as AnswerItem
        binding.title.text = answerItem.answer?.title

        binding.rootView.also {
            it.setOnClickListener { _ ->
                binding.checkbox.also { checkbox ->
                    val shouldCheck = !checkbox.isChecked
                    checkbox.isChecked = shouldCheck
                    if (shouldCheck) {
                        answerPickerAdapter.setChecked(answerItem, true)
                    } else {
                        answerPickerAdapter.setChecked(answerItem, false)
                    }
                }
            }
        }

        binding.checkbox.also {
            it.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    answerPickerAdapter.setChecked(answerItem, true)
                } else {
                    answerPickerAdapter.setChecked(answerItem, false)
                }
            }
            // The checked state comes from the adapter's selectedAnswers, so a recycled row shows
            // the state of the item it now holds.
            it.isChecked = answerPickerAdapter.selectedAnswers.contains(answerItem)
        }

        binding.icon.also {
            val imageUrl =
                    answerItem.answer?.imageUrl
            val context =
                    it.context.resources.configuration

            // In night mode only imageUrlDarkMode is used, with no fallback to imageUrl.
            val imageUrlToUse =
                    if (context.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES) {
                        answerItem.answer?.imageUrlDarkMode
                    } else {
                        imageUrl
                    }

            // The same placeholder shows while loading and on failure; a null URL makes no request
            // and leaves the placeholder in place.
            Picasso.get().load(imageUrlToUse).apply {
                error(R.drawable.thumbnail_placeholder)
                placeholder(R.drawable.thumbnail_placeholder)
                into(it, null)
            }
        }
    }
}
