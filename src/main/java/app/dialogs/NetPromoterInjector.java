/*
 * One-method interface whose inject takes a NetPromoterDialogFragment target.
 */
package app.dialogs;

import com.soltator.dialogfragments.NetPromoterDialogFragment;

public interface NetPromoterInjector { void inject(NetPromoterDialogFragment target); }
