/*
 * One-method interface whose inject takes an AddEditPersonalNoteDialogFragment target.
 */
package app.dialogs;

import com.soltator.dialogfragments.AddEditPersonalNoteDialogFragment;

public interface PersonalNoteFragmentInjector { void inject(AddEditPersonalNoteDialogFragment target); }
