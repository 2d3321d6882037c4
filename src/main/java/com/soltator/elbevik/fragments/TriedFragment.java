/*
 * Lists the wine styles, regions or grapes that a given user has rated, on top of BaseUPPFragment.
 * getItemsForType picks the query by object type and the "arg_user_id" argument. onCreateView
 * fills the empty-state texts for the type and builds a section-header decoration that groups
 * entries by wine style level. refreshItems attaches that decoration once any entry has enough
 * ratings. For the three supported types, when the user is the current one, it sets the adapter's
 * object type and redraws.
 */
package com.soltator.elbevik.fragments;

import android.os.Bundle;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.elbevik.R;
import com.soltator.models.ColorSet;

import app.ui.decoration.SectionHeaderDecoration;

import app.fragments.WineStyleLevels;

import app.market.WinePreferenceQueries;

import java.util.ArrayList;

public class TriedFragment extends BaseUPPFragment {
	public static final int DEFAULT_INT_VALUE = 0;
	/**
	 * Created in onCreateView and added to the RecyclerView only by refreshItems.
	 */
	public SectionHeaderDecoration itemDecoration;

	@Override
	public final ArrayList getItemsForType(ObjectTypeId objectType) {
		// Bundle.getLong returns 0 when the key is absent.
		long userId = getArguments().getLong("arg_user_id");
		switch (objectType) {
			case STYLE:
				return WinePreferenceQueries.listRatedWineStyles(userId);
			case REGION:
				return WinePreferenceQueries.listRatedRegions(userId);
			// Covers GRAPE and any other object type.
			default:
				return WinePreferenceQueries.listRatedGrapes(userId);
		}
	}

	@Nullable
	@Override
	public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View result = super.onCreateView(inflater, container, savedInstanceState);
		TextView headline = result.findViewById(R.id.empty_headline);
		TextView subline = result.findViewById(R.id.empty_message);
		headline.setText(R.string.start_with_a_sip);

		// The argument must be present; switching on a null enum throws NullPointerException.
		// Types other than the three listed keep the layout's own subline text.
		switch ((ObjectTypeId) getArguments().getSerializable("object_type_id")) {
			case STYLE:
				subline.setText(R.string.add_styles_you_like_and_dislike);
				break;
			case REGION:
				subline.setText(R.string.add_regions_you_like_and_dislike);
				break;
			case GRAPE:
				subline.setText(R.string.add_grapes_you_like_and_dislike);
				break;
			default:
				break;
		}
		long userId = getArguments().getLong("arg_user_id");
		adapter.userId = userId;
		// The top height from resources is passed as the space reserved for each header.
		itemDecoration = new SectionHeaderDecoration(getResources().getDimensionPixelSize(R.dimen.section_header_top_height), new SectionHeaderDecoration.SectionHeaderCallback() {

			@Override
			public boolean isSectionStart(int position) {
				WineStyleLevels.WineStyleLevelEntry entry = adapter.getEntry(position);
				// No header without an entry.
				if ((entry == null) || (position == -1)) {
					return false;
				}
				// The first entry always opens a section, even without a style level; title and
				// colour then come back empty and transparent.
				if (position == 0) {
					return true;
				}
				// If the previous entry or its level is missing, a header starts only when the
				// current entry has a level. For example, levels null, 2, 2, 3 at positions 0 to 3
				// give headers at 0, 1 and 3.
				WineStyleLevels.WineStyleLevelEntry before = l4(position);
				// A new section starts wherever the style level changes from the previous entry.
				return ((before == null) || (before.findWineStyleLevel() == null)) ? ((entry.findWineStyleLevel() == null) ? false : (entry.findWineStyleLevel() == null) ? false :
						(entry.findWineStyleLevel() != null) ? true : true) : !before.findWineStyleLevel().equals(entry.findWineStyleLevel());
			}

			// Never called with position 0, because isSectionStart returns before reaching it.
			private WineStyleLevels.WineStyleLevelEntry l4(int position) {
				return adapter.getEntry(position - 1);
			}

			@Override
			public SpannableString getSectionTitle(int position) {
				WineStyleLevels.WineStyleLevelEntry curItem = adapter.getEntry(position);
				if ((curItem == null) || (curItem.findWineStyleLevel() == null)) {
					return new SpannableString("");
				}
				String name = curItem.findWineStyleLevel().getName();
				int ratingsThreshold = curItem.findWineStyleLevel().getThresholds_ratings_count();
				int levelId = (int) curItem.findWineStyleLevel().getId();
				// Level ids 2, 3 and 4 get their own colour and icon, and any other id falls
				// through to the barrel colour and corkscrew icon. Id 4 passes a null colour.
				if (levelId == 2) {
					return BaseUPPFragment.createSectionTitle(getContext(), R.color.cork_light, R.drawable.ic_handpicked_16dp,
							name, ratingsThreshold);
				}
				if (levelId == 3) {
					return BaseUPPFragment.createSectionTitle(getContext(), R.color.casetta_light, R.drawable.ic_honour_16,
							name, ratingsThreshold);
				}
				if (levelId == 4) {
					return BaseUPPFragment.createSectionTitle(getContext(), null, R.drawable.ic_winner_16dp, name,
							ratingsThreshold);
				}
				return BaseUPPFragment.createSectionTitle(getContext(), R.color.barrel_light, R.drawable.ic_corkscrew_16dp,
						name, ratingsThreshold);
			}

			@Override
			public ColorSet getSectionColor(int position) {
				WineStyleLevels.WineStyleLevelEntry curItem = adapter.getEntry(position);
				// Without a style level the header space stays transparent.
				if ((curItem == null) || (curItem.findWineStyleLevel() == null)) {
					return ColorSet.TRANSPARENT;
				}
				// Same id mapping as getSectionTitle (2, 3, 4, else barrel); both methods have to
				// change together.
				int levelId = (int) curItem.findWineStyleLevel().getId();
				if (levelId == 2) {
					return ColorSet.CORK;
				}
				if (levelId == 3) {
					return ColorSet.CASETTA;
				}
				if (levelId == 4) {
					return ColorSet.GRAPEVINE;
				}
				return ColorSet.BARREL;
			}

			@Override
			public void onDecorationsUpdated() {
			}
		});
		return result;
	}

	@Override
	public final void refreshItems() {
		boolean crown = false;
		// Section headers are added once any entry has at least six ratings.
		synchronized (adapter) {
			// The cast requires every adapter item to be a WineStyleLevelEntry. Reading under the
			// adapter lock matches the other accesses to adapter.items below.
			for (Object item : adapter.items) {
				if (((WineStyleLevels.WineStyleLevelEntry) item).ratingsCount >= 6) {
					crown = true;
					break;
				}
			}
		}
		if (crown) {
			// Removing before adding keeps repeated refreshes from registering the decoration
			// twice. When no entry qualifies, an already added decoration is left in place.
			recyclerView.removeItemDecoration(itemDecoration);
			recyclerView.addItemDecoration(itemDecoration);
		}
		long userId = getArguments().getLong("arg_user_id");
		// The type refresh happens only for these three types and only when the listed user is the
		// signed-in user.
		if ((ObjectTypeId.STYLE.equals(objectTypeId) || ObjectTypeId.REGION.equals(objectTypeId) ||
				ObjectTypeId.GRAPE.equals(objectTypeId)) && CoreApplication.getCurrentUserId() == userId) {
			ArrayList items;
			synchronized (adapter) {
				items = adapter.items;
			}
			if (items != null) {
				ArrayList currentItems;
				synchronized (adapter) {
					currentItems = adapter.items;
				}
				// An empty list leaves the adapter's object type unchanged and triggers no redraw.
				if (currentItems.size() > 0) {
					adapter.objectType = objectTypeId;
					adapter.notifyDataSetChanged();
				}
			}
		}
	}

	@Override
	public final boolean isEditable() {
		return false;
	}
}
