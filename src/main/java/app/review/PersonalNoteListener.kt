/*
 * Sets the personal note row of WineActionsFragmentV2 from whether a note exists: true shows the
 * edit text, fades in the chevron and uses the on icon; false shows the add text, fades out the
 * chevron and uses the off icon.
 */
package app.review

import com.soltator.winedetails.WineActionsFragmentV2
import androidx.appcompat.content.res.AppCompatResources
import app.extensions.fadeIn
import app.extensions.fadeOut
import soltator.web.app.R

class PersonalNoteListener(private val fragment: WineActionsFragmentV2) : (Boolean) -> Unit {
  override fun invoke(hasPersonalNote: Boolean) {
    // Both branches set the same three views, so the row keeps nothing from an earlier call.
    if (hasPersonalNote) {
      fragment.binding.layoutPersonalNoteContainer.tvNote.text = fragment.getString(R.string.edit_personal_note)
      fragment.binding.layoutPersonalNoteContainer.ivPersonalNoteChevron.fadeIn(false)
      fragment.binding.layoutPersonalNoteContainer.ivNote.setImageDrawable(AppCompatResources.getDrawable(fragment.binding.root.context, R.drawable.ic_note_on))
    } else {
      fragment.binding.layoutPersonalNoteContainer.tvNote.text = fragment.getString(R.string.add_personal_note)
      fragment.binding.layoutPersonalNoteContainer.ivPersonalNoteChevron.fadeOut(false)
      fragment.binding.layoutPersonalNoteContainer.ivNote.setImageDrawable(AppCompatResources.getDrawable(fragment.binding.root.context, R.drawable.ic_note_off))
    }
  }
}
