/*
 * One-method interface whose inject takes an UpdateCellarBottomSheetDialogFragment target.
 */
package app.dialogs;

import com.soltator.dialogfragments.UpdateCellarBottomSheetDialogFragment;

public interface UpdateCellarInjector { void inject(UpdateCellarBottomSheetDialogFragment target); }
