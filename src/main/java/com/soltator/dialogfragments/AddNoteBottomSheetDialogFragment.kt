/*
 * Shows a dialog for writing or editing a note of up to 512 characters. If the arguments contain
 * "arg_note", its text is pre-filled and the delete row is shown. Results go to the caller-set
 * listener: onNoteSaved on Done with non-empty text, or onCancel on close or delete. Text edits
 * are routed through an AddNoteTextWatcher that holds this fragment.
 */
package com.soltator.dialogfragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.soltator.helpers.Common
import app.extensions.hide
import app.extensions.show
import app.dialogs.AddNoteTextWatcher
import soltator.web.app.R
import soltator.web.app.databinding.LayoutAddNoteBinding

class AddNoteBottomSheetDialogFragment : DialogFragment() {
  private lateinit var binding: LayoutAddNoteBinding
  var listener: NoteListener? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomSheetDialogTransparentBackground)
  }

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
  ): View {
    val view = inflater.inflate(R.layout.layout_add_note, container, false)
    binding = LayoutAddNoteBinding.bind(view)
    // Starts the counter at the full allowance, and the edit branch below recounts for pre-filled
    // text.
    binding.addNoteContainer.remainingCharacters.text = 512.toString()

    // Checks for the key rather than the value, so an empty stored note still opens in edit mode
    // with delete visible.
    if (arguments?.containsKey("arg_note") == true) {
      binding.llDelete.show(false)
      binding.addNoteContainer.etNote.setText(arguments?.getString("arg_note"))
      updateCharacterCount()
    } else {
      binding.llDelete.hide(false)
    }

    binding.addNoteContainer.etNote.addTextChangedListener(AddNoteTextWatcher(this))
    // Delete reports onCancel, the same as close, so the listener cannot tell the two apart.
    binding.tvDelete.setOnClickListener {
      listener?.onCancel()
      dismiss()
    }

    binding.close.setOnClickListener {
      listener?.onCancel()
      dismiss()
    }

    binding.done.setOnClickListener {
      // Empty text just closes without a callback, while whitespace-only text is still saved.
      if (binding.addNoteContainer.etNote.text.toString() != "") {
        listener?.onNoteSaved(binding.addNoteContainer.etNote.text.toString())
      }
      dismiss()
    }
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Focus and the keyboard are requested only after the view exists.
    binding.addNoteContainer.etNote.requestFocus()
    Common.showKeyboard(context)
  }

  // A note holds at most 512 characters; shows how many are left.
  fun updateCharacterCount() {
    // For example, a 40-character note shows 472.
    binding.addNoteContainer.remainingCharacters.text =
      (512 - binding.addNoteContainer.etNote.text.toString().length).toString()
  }

  /**
   * Implemented by the caller and assigned to listener. A null listener means results are dropped.
   */
  interface NoteListener {
    fun onNoteSaved(note: String)

    fun onCancel()
  }
}
