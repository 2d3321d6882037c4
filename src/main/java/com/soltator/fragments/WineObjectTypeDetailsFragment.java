/*
 * Shows a short list of a user's entries for one object type, together with a "tried x of y" line
 * and a link to the rest. newInstance packs the entries, the total count, the user and the object
 * type into arguments. onCreateView inflates the layout, unpacks them, shows up to three entries
 * through an ObjectTypeAdapter and fills the counts text from WinePreferenceQueries.
 * openTasteProfile opens the full list, choosing between the preference screen for the signed-in
 * user and a profile list for another user.
 */
package com.soltator.fragments;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ui.g_2;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.elbevik.activities.UserPreferenceActivity;
import com.soltator.profile.TasteProfileListActivity;
import com.soltator.views.SpannableTextView;

import adapters.ObjectTypeAdapter;
import adapters.TasteTabsAdapter;

import app.callbacks4.WineObjectTypeClickListener;
import app.ui.decoration.DividerDecoration;
import app.fragments.WineStyleLevels;
import app.market.WinePreferenceQueries;
import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBindings;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import soltator.web.app.R;

public class WineObjectTypeDetailsFragment extends BaseFragment {

    /**
     * Start index of the sub-list of entries that is shown.
     */
    public static final int DEFAULT_VALUE = 0;

    /**
     * The entries list must itself be Serializable, since it is cast before being stored.
     * itemsCount is the full total and may exceed the list's size.
     */
    public static WineObjectTypeDetailsFragment newInstance(List<WineStyleLevels.WineStyleLevelEntry> wineStyleLevelEntries, int itemsCount, User user, ObjectTypeId objectType){
        Bundle bundle = new Bundle();
        bundle.putSerializable("arg_items", (Serializable) wineStyleLevelEntries);
        bundle.putSerializable("arg_user", user);
        bundle.putInt("arg_items_count", itemsCount);
        bundle.putSerializable("object_type", objectType);
        WineObjectTypeDetailsFragment fragment = new WineObjectTypeDetailsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Starts empty so onCreateView still works when no entries were passed.
     */
    public List<WineStyleLevels.WineStyleLevelEntry> items = new ArrayList<>();
    /**
     * The total number of entries, used only to compute the "more" count.
     */
    public int itemCount;
    public User user;
    public ObjectTypeId objectType;


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.wine_object_type_list_fragment, container, false);
        // missingViewId always names the view looked up last, so if any lookup returns null the
        // exception below reports that view's resource name.
        int missingViewId = R.id.recycler_view;
        final RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.recycler_view);
        if (recyclerView != null) {
            missingViewId = R.id.show_all;
            final TextView showAll = (TextView) ViewBindings.findChildViewById(rootView, R.id.show_all);
            if (showAll != null) {
                missingViewId = R.id.tried;
                final SpannableTextView tried = (SpannableTextView) ViewBindings.findChildViewById(rootView, R.id.tried);
                if (tried != null) {
                    final ConstraintLayout layout = (ConstraintLayout) rootView;

                    // Arguments are read unconditionally below, so the fragment must be built
                    // through newInstance or with the same keys. The user must be non-null because
                    // its id is used immediately.
                    if(getArguments() != null && getArguments().getSerializable("arg_items") != null) {
                        items = (List<WineStyleLevels.WineStyleLevelEntry>) getArguments().getSerializable("arg_items");

                    }
                    itemCount = getArguments().getInt("arg_items_count");
                    user = (User) getArguments().getSerializable("arg_user");
                    objectType = (ObjectTypeId) getArguments().getSerializable("object_type");

                    // Shows at most the first three entries: five entries give subList(0, 3), two
                    // give subList(0, 2), and none give an empty list.
                    ObjectTypeAdapter adapter = new ObjectTypeAdapter(user.getId(),getActivity(), items.subList(DEFAULT_VALUE, Math.min(items.size(), 3)));
                    adapter.objectType = objectType;
                    recyclerView.setAdapter(adapter);

                    DividerDecoration decoration = new DividerDecoration(layout.getContext());
                    decoration.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.glass_backdrop_divider));

                    recyclerView.addItemDecoration(decoration);
                    // Underlines the show-all text by adding the flag to the existing paint flags
                    // rather than replacing them.
                    showAll.setPaintFlags(showAll.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                    tried.addMultiOnTextClickedListener(new WineObjectTypeClickListener(this));

                    // Only STYLE, REGION and GRAPE set any text; any other type leaves the tried
                    // text and the show-all view as the layout defines them.
                    switch (objectType) {
                        case STYLE:
                            // The pair supplies the two numbers of the "x of y" text, first and
                            // then second.
                            final Pair styles = WinePreferenceQueries.countStyleRatings(user.getId());
                            // Compares the viewed user's id with the signed-in user's id to pick
                            // the first-person string; other users are named by their alias.
                            if (CoreApplication.getCurrentUserId() == user.getId().longValue()) {
                                tried.setText(getString(R.string.you_have_tried_x_of_y_styles, styles.first, styles.second));
                            } else {
                                tried.setText(getString(R.string.user_tried_x_of_y_styles, user.getAlias(), styles.first, styles.second));
                            }
                            // The link counts only the entries beyond the three shown, so an
                            // itemCount of 8 gives "5 more". With three or fewer the view keeps
                            // its layout visibility.
                            if (itemCount > 3) {
                                showAll.setText(String.format(getString(R.string.x_more), (itemCount - 3)));
                                showAll.setVisibility(View.VISIBLE);
                            }
                            break;
                        case REGION:
                            final Pair regions = WinePreferenceQueries.countRegionRatings(user.getId());
                            if (CoreApplication.getCurrentUserId() == user.getId().longValue()) {
                                tried.setText(getString(R.string.you_have_tried_x_of_y_regions, regions.first, regions.second));
                            } else {
                                tried.setText(getString(R.string.user_tried_x_of_y_regions, user.getAlias(), regions.first, regions.second));
                            }
                            if (itemCount > 3) {
                                showAll.setText(String.format(getString(R.string.x_more), (itemCount - 3)));
                                showAll.setVisibility(View.VISIBLE);
                            }
                            break;
                        case GRAPE:
                            final Pair grapes = WinePreferenceQueries.countGrapeRatings(user.getId());
                            if (CoreApplication.getCurrentUserId() == user.getId().longValue()) {
                                tried.setText(getString(R.string.you_have_tried_x_of_y_grapes, grapes.first, grapes.second));
                            } else {
                                tried.setText(getString(R.string.user_tried_x_of_y_grapes, user.getAlias(), grapes.first, grapes.second));
                            }
                            if (itemCount > 3) {
                                showAll.setText(String.format(getString(R.string.x_more), (itemCount - 3)));
                                showAll.setVisibility(View.VISIBLE);
                            }
                            break;
                        default:
                            break;
                    }

                    // When there is nothing to list, the tried line is hidden as well.
                    if (items.isEmpty()){
                        tried.setVisibility(View.GONE);
                    }

                    showAll.setOnClickListener(new g_2(this, 22));
                    return layout;
                }
            }
        }
        // A required child view is missing from the inflated layout
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingViewId)));
    }


    /**
     * For the signed-in user's own profile, it sets the static UserPreferenceActivity.enabled flag
     * to false before launching, and opens that screen on the TRIED tab for this object type. For
     * another user, it passes that user's id and the object type to TasteProfileListActivity. user
     * and objectType must already have been set by onCreateView.
     */
    public final void openTasteProfile() {
        if(CoreApplication.getCurrentUserId() == user.getId().longValue()){
            UserPreferenceActivity.enabled = false;
            Intent intent = new Intent(getActivity(), UserPreferenceActivity.class);
            intent.putExtra("object_type", objectType);
            intent.putExtra("fragment_type", TasteTabsAdapter.Tab.TRIED);
            startActivity(intent);
        } else{
            // The id is unboxed to a long so the extra is stored as a long.
            long userId = user.getId();
            Intent intent = new Intent(getActivity(), TasteProfileListActivity.class);
            intent.putExtra("arg_user_id", userId);
            intent.putExtra("object_type", objectType);
            startActivity(intent);
        }
    }
}
