/*
 * One-method interface whose inject takes an AddEditPersonalNoteDialogFragmentSupport target.
 */
package app.dialogs;

import com.soltator.dialogfragments.AddEditPersonalNoteDialogFragmentSupport;

public interface PremiumNoteInjector { void inject(AddEditPersonalNoteDialogFragmentSupport target); }
