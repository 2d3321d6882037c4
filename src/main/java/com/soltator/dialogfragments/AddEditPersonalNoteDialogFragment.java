/*
 * Adds nothing to HiltDialogFragment; all behaviour is inherited from it.
 */
package com.soltator.dialogfragments;

import app.dialogs.HiltDialogFragment;

public class AddEditPersonalNoteDialogFragment extends HiltDialogFragment {

}
