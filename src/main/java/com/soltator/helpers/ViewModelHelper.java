/*
 * Deprecated helper that fetches a ViewModel scoped to the given owner; ViewModelProvider returns
 * the same instance for the same owner and class until the owner's store is cleared. getViewModel
 * is static and needs no instance.
 */
package com.soltator.helpers;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

@Deprecated
public final class ViewModelHelper
{

	public static ViewModelHelper instance;

	public static <T extends ViewModel> T getViewModel(ViewModelStoreOwner ownerFragment, Class<T> viewModel)
	{
		return (new ViewModelProvider(ownerFragment)).get(viewModel);
	}

	public static ViewModelHelper getInstance()
	{
		if (instance == null)
		{
			instance = new ViewModelHelper();
		}

		return instance;
	}
}
