/*
 * One-method interface whose inject takes an AddPlacePromptDialogFragment target.
 */
package app.dialogs;

import com.soltator.dialogfragments.AddPlacePromptDialogFragment;

public interface AddPlacePromptInjector { void inject(AddPlacePromptDialogFragment target); }
