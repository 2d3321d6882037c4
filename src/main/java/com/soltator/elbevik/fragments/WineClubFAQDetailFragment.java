/*
 * Shows a single wine club FAQ entry. The layout comes from the constructor, and the title and
 * subtitle come from the WineClubFaq passed in the arguments.
 */
package com.soltator.elbevik.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.soltator.elbevik.R;

import app.faq.WineClubFaq;

public class WineClubFAQDetailFragment extends Fragment {

	public static final int DEFAULT_INT_VALUE = 0;

	public WineClubFAQDetailFragment() {
		super(R.layout.fragment_wine_club_faq_detail);
	}

	@Override
	public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Without arguments, the layout keeps its default texts.
		if (getArguments() == null) {
			return;
		}

		// Arguments that are present must hold a WineClubFaq under this key; otherwise item is
		// null and the next lines throw.
		WineClubFaq item = (WineClubFaq) getArguments().getSerializable("SELECTED_WINE_CLUB_FAQ");
		TextView title = view.findViewById(R.id.header);
		TextView content = view.findViewById(R.id.sub_header);

		title.setText(item.title);
		content.setText(item.subtitle);
	}
}
