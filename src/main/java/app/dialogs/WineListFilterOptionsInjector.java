/*
 * One-method interface whose inject takes a WineListFilterOptionsBottomSheetDialogFragment target.
 */
package app.dialogs;

import com.soltator.dialogfragments.WineListFilterOptionsBottomSheetDialogFragment;

public interface WineListFilterOptionsInjector { void inject(WineListFilterOptionsBottomSheetDialogFragment target); }
