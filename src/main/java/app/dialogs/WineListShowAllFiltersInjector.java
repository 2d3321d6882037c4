/*
 * One-method interface whose inject takes a WineListShowAllFiltersBottomSheetDialogFragment
 * target.
 */
package app.dialogs;

import com.soltator.dialogfragments.WineListShowAllFiltersBottomSheetDialogFragment;

public interface WineListShowAllFiltersInjector { void inject(WineListShowAllFiltersBottomSheetDialogFragment target); }
