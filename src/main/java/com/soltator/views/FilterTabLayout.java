/*
 * Declares a callback for view clicks and selected-item counts per FilterType.
 */
package com.soltator.views;

import android.view.View;

import app.useranalysis.FilterType;

public class FilterTabLayout {


	public interface IHelper {
		void onClick(View v, FilterType type);

		int getSelectedNumberOfItems(FilterType type);

	}
}
