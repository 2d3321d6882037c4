/*
 * Shows the place categories as a list with two titled sections that slides in from and back out
 * to the bottom, and passes row clicks to a CategorySelectClickListener that receives this
 * activity.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.transition.Slide;
import android.transition.Transition;
import android.view.Gravity;
import android.widget.ListView;

import com.soltator.views.ViewUtils;

import app.callbacks2.CategorySelectClickListener;

import app.feed2.CategoryAdapter;
import app.feed2.SectionedAdapter;

import soltator.web.app.R;

public class SelectCategoryActivity extends BaseFragmentActivity {

	public SectionedAdapter categoryAdapter;
	public ListView listView;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Enter and return each get their own Slide; excluding the status and navigation bar
		// backgrounds keeps those bars from sliding with the content.
		Transition slideTransition = new Slide(Gravity.BOTTOM);
		slideTransition.excludeTarget(android.R.id.statusBarBackground, true);
		slideTransition.excludeTarget(android.R.id.navigationBarBackground, true);
		getWindow().setEnterTransition(slideTransition);

		Transition slideTransition2 = new Slide(Gravity.BOTTOM);
		slideTransition2.excludeTarget(android.R.id.statusBarBackground, true);
		slideTransition2.excludeTarget(android.R.id.navigationBarBackground, true);
		getWindow().setReturnTransition(slideTransition2);

		setContentView(R.layout.select_category);
		listView = (ListView) findViewById(R.id.listViewCategory);

		categoryAdapter = new SectionedAdapter(this);
		listView.setOnItemClickListener(new CategorySelectClickListener(this));

		// Two sections are added, private places before selling places, and each is filled from a
		// string array resource.
		categoryAdapter.addSection(this.getString(R.string.private_places_caps), new CategoryAdapter(this, getResources().getStringArray(R.array.category_private_list)));
		categoryAdapter.addSection(this.getString(R.string.wine_sellings_places_caps), new CategoryAdapter(this, getResources().getStringArray(R.array.category_public_list)));
		listView.setAdapter(categoryAdapter);
		categoryAdapter.notifyDataSetChanged();

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		// The up button is shown as a close icon instead of the default arrow.
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_white_24dp);
		ViewUtils.setActionBarTypeface(this);

	}
}
