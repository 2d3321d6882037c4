/*
 * Shows one answer card in a single-choice picker and shares selection state with its adapter. The
 * companion bind builds the view binding, which the constructor hands to the base holder. bindItem
 * fills the title, subtitle, radio state and a night-mode-aware icon, and sets click listeners on
 * the card and the radio button. select makes one answer the only selection, redraws the new and
 * old rows, stores the new index and tells the listener.
 */
package app.feed2

import android.content.res.Configuration
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.viewbinding.ViewBindings
import app.clicks2.DispatchingClickListener
import com.google.android.material.card.MaterialCardView
import com.squareup.picasso.Picasso
import app.wine.Answer
import viewbindings.ItemSingleChoiceOnboardingBinding
import app.views.ViewInflater
import soltator.web.app.R

class SingleChoiceViewHolder(
  private val answerPickerAdapter: AnswerPickerAdapter,
  viewGroup: ViewGroup,
  private val listener: AnswerPickerAdapter.AnswerPickListener?
) : StableMultiAdapter.MultiViewHolder<StableMultiAdapter.StableItem, ItemSingleChoiceOnboardingBinding>(answerPickerAdapter, bind(viewGroup)) {
  override fun bindItem(stableItem: StableMultiAdapter.StableItem) {
    // The item must be an AnswerItem, which is also the type held in selectedAnswers and matched
    // against it.
    val answerItem = stableItem as AnswerItem
    val binding = binding as ItemSingleChoiceOnboardingBinding

    val answer = answerItem.answer
    binding.textSubtitle.text = answer?.description
    binding.textTitle.text = answer?.title

    // Checked state is read from the adapter on every bind rather than kept in the holder, so a
    // recycled holder shows the right radio.
    val isSelected = answerPickerAdapter.selectedAnswers.contains(answerItem)
    binding.radioBtn.isChecked = isSelected

    val clickOperator = DispatchingClickListener(2, this, answerItem)

    binding.rootView.setOnClickListener(clickOperator)
    binding.radioBtn.setOnClickListener(com.google.android.exoplayer2.ui.i_2(3, this, answerItem))

    val iconUrl: String? = getIconUrl(answer, binding)
    // The same drawable shows while loading and replaces an image that fails to load.
    val placeHolder = R.drawable.thumbnail_placeholder

    val picasso = Picasso.get().load(iconUrl)
    picasso.error(placeHolder)
    picasso.placeholder(placeHolder)
    picasso.into(binding.imgIcon, null)
  }

  fun select(selectedAnswer: AnswerItem) {
    var adapter = answerPickerAdapter

    // Clearing first keeps at most one answer in the set.
    adapter.selectedAnswers.clear()
    adapter.selectedAnswers.add(selectedAnswer)

    val position = bindingAdapterPosition
    adapter.notifyItemChanged(position)

    // The previous row is redrawn so its radio turns off, and -1 means nothing was selected yet.
    // Picking row 4 after row 1 redraws rows 4 and 1 and stores 4.
    var previousIndex = adapter.selectedIndex
    if (previousIndex > -1) {
      adapter.notifyItemChanged(previousIndex)
    }
    adapter.selectedIndex = position

    listener?.onAnswerPicked(selectedAnswer)
  }

  private fun getIconUrl(answer: Answer?, binding: ItemSingleChoiceOnboardingBinding): String? {
    val iconUrl = answer?.imageUrl
    // Masking uiMode isolates the night bits. In night mode the dark-mode URL is returned as is;
    // otherwise the regular URL is returned.
    if ((binding.imgIcon.context.resources.configuration.uiMode and
          Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
    ) {
      return answer?.imageUrlDarkMode
    }
    return iconUrl
  }

  private companion object {
    private const val viewType = 0

    fun bind(viewGroup: ViewGroup): ItemSingleChoiceOnboardingBinding {
      val view =
        ViewInflater.inflate(viewGroup, R.layout.item_single_choice_onboarding, viewGroup, false)
      // The layout root must be a MaterialCardView. Each child lookup below throws
      // NullPointerException with the resource name if that id is missing.
      val cardView = view as MaterialCardView

      var access = R.id.img_icon
      val imgIcon =
        ViewBindings.findChildViewById<View>(view, access) as ImageView?
          ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(access)))

      access = R.id.radio_btn
      val radioBtn =
        ViewBindings.findChildViewById<View>(view, access) as AppCompatRadioButton?
          ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(access)))

      access = R.id.text_subtitle
      val textSubtitle =
        ViewBindings.findChildViewById<View>(view, access) as TextView?
          ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(access)))

      access = R.id.text_title
      val textTitle =
        ViewBindings.findChildViewById<View>(view, access) as TextView?
          ?: throw NullPointerException(
            "Missing required view with ID: ".plus(view.resources.getResourceName(access))
          )

      return ItemSingleChoiceOnboardingBinding(cardView, imgIcon, radioBtn, textSubtitle, textTitle)
    }
  }
}
