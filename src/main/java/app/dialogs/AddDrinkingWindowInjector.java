/*
 * One-method interface whose inject takes an AddDrinkingWindowDialogFragment target.
 */
package app.dialogs;

import com.soltator.dialogfragments.AddDrinkingWindowDialogFragment;

public interface AddDrinkingWindowInjector { void inject(AddDrinkingWindowDialogFragment target); }
