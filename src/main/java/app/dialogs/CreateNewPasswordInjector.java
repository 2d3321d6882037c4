/*
 * One-method interface whose inject takes a CreateNewPasswordDialogFragment target.
 */
package app.dialogs;

import com.soltator.dialogfragments.CreateNewPasswordDialogFragment;

public interface CreateNewPasswordInjector { void inject(CreateNewPasswordDialogFragment target); }
