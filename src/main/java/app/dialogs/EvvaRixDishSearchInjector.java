/*
 * One-method interface whose inject takes an EvvaRixDishSearchFragment target.
 */
package app.dialogs;

import com.soltator.dialogfragments.EvvaRixDishSearchFragment;

public interface EvvaRixDishSearchInjector { void inject(EvvaRixDishSearchFragment target); }
