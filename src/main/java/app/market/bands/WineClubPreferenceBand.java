/*
 * Single-row market band that shows the user's taste preferences. It holds two TasteProfileAdapter
 * chip lists, one for likes and one for dislikes, both built for the same sourceId. setPreference
 * writes or clears one entry per ObjectTypeId in the chosen list's map. onBindViewHolder chooses
 * between a prompt to set preferences and the preference list, depending on whether either list
 * has items. onCreateViewHolder wires the chip group, list decoration and posted view tasks. It
 * also starts loading a stored logo, which BandBitmapTarget places on the set-preferences button
 * once Picasso delivers it.
 */
package app.market.bands;

import android.app.Activity;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.elbevik.R;
import com.soltator.views.StardustTextureView;
import com.soltator.views.Util;

import adapters.AdapterItem;
import adapters.BaseAdapter2;
import adapters.TasteProfileAdapter;
import adapters.TasteTabsAdapter;
import app.dispatch3.ListenerTaskRunnable;
import app.dispatch3.PostedViewTask;
import app.ui.decoration.DividerDecoration;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class WineClubPreferenceBand extends AdapterItem {
    /**
     * Supplies resources, dp conversion and drawables to the band and to BandBitmapTarget.
     */
    public final Activity activity;
    public final TasteProfileAdapter dislikeChips;
    public final TasteProfileAdapter likeChips;
    /**
     * Passed unchanged to both chip adapters.
     */
    public final long sourceId;
    /** The like and dislike chip lists under the names the taste-profile screen uses. */
    public final TasteProfileAdapter interestedAdapter;
    public final TasteProfileAdapter uninterestedAdapter;

    /**
     * Looks up every view of binder_faq_taste_profile once, so binding does no further
     * findViewById calls.
     */
    public static final class PreferencesViewHolder extends RecyclerView.ViewHolder {
        public final ChipGroup chipGroup;
        public final Chip dislikeChip;
        public final Chip likeChip;
        public final RecyclerView preferencesList;
        public final Group preferencesGroup;
        public final Button setPreferencesButton;
        public final Group setPreferencesGroup;
        public final StardustTextureView stardustView;
        public final TextView tellUsText;
        public final TextView yourTasteText;

        public PreferencesViewHolder(View inflate) {
            super(inflate);
            this.chipGroup = (ChipGroup) inflate.findViewById(R.id.chip_group);
            this.stardustView = (StardustTextureView) inflate.findViewById(R.id.chip_group_stardust);
            this.likeChip = (Chip) inflate.findViewById(R.id.like);
            this.dislikeChip = (Chip) inflate.findViewById(R.id.dislike);
            this.preferencesList = (RecyclerView) inflate.findViewById(R.id.wine_preferences);
            this.setPreferencesButton = (Button) inflate.findViewById(R.id.set_preferences);
            this.preferencesGroup = (Group) inflate.findViewById(R.id.works_for_you_preferences_group);
            this.setPreferencesGroup = (Group) inflate.findViewById(R.id.works_for_you_set_preferences_group);
            this.tellUsText = (TextView) inflate.findViewById(R.id.tell_us);
            this.yourTasteText = (TextView) inflate.findViewById(R.id.your_taste);
        }
    }

    public WineClubPreferenceBand(BaseAdapter2 baseAdapter2, FragmentActivity fragmentActivity, long j) {
        super(baseAdapter2);
        this.activity = fragmentActivity;
        this.sourceId = j;
        app.faq.WineClubFaq helpTopic = app.faq.WineClubFaq.HOW_DOES_IT_WORK;
        this.likeChips = new TasteProfileAdapter(fragmentActivity, j, TasteTabsAdapter.Tab.LIKE);
        this.dislikeChips = new TasteProfileAdapter(fragmentActivity, j, TasteTabsAdapter.Tab.DISLIKE);
        this.interestedAdapter = likeChips;
        this.uninterestedAdapter = dislikeChips;
    }

    /**
     * The point's x is the view's horizontal centre in window coordinates, and its y is a fixed
     * 85dp. A view at window x 100 with width 200 gives x 200, with 100 and half its height as the
     * other two arguments.
     */
    public final void positionStardust(StardustTextureView stardustTextureView, View view) {
        int[] iArr = {0, 0};
        view.getLocationInWindow(iArr);
        stardustTextureView.moveTo(new Point((view.getWidth() / 2) + iArr[0], Util.dpToPx(this.activity, 85.0f)), view.getWidth() / 2, view.getHeight() / 2);
    }

    public final void setPreference(String str, boolean z, String str2, ObjectTypeId objectTypeId, boolean z2) {
        // z2 true selects the like list; false selects the dislike list.
        TasteProfileAdapter chips = z2 ? this.likeChips : this.dislikeChips;
        TasteProfileAdapter.TasteItem item = str != null ? new TasteProfileAdapter.TasteItem(str, z, str2, objectTypeId) : null;
        // The map is keyed by ObjectTypeId, so each list holds at most one item per type.
        HashMap selectedItems = chips.preferencesByType;
        if (item == null) {
            // No value clears the selection of this type
            Iterator iterator = selectedItems.entrySet().iterator();
            while (iterator.hasNext()) {
                // The keys are enum constants, so identity comparison finds the entry. At most one
                // key can match, which is why the loop returns after removing it.
                if (((Map.Entry) iterator.next()).getKey() == objectTypeId) {
                    iterator.remove();
                    return;
                }
            }
            return;
        }
        // Replaces any item already stored for this type.
        selectedItems.put(objectTypeId, item);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        PreferencesViewHolder preferencesViewHolder2 = (PreferencesViewHolder) viewHolder;
        // The prompt texts appear only when both lists are empty; a single item in either list
        // shows the preference group instead.
        if (this.likeChips.getItemCount() <= 0 && this.dislikeChips.getItemCount() <= 0) {
            preferencesViewHolder2.tellUsText.setText(R.string.wine_club_you_unique_taste);
            preferencesViewHolder2.yourTasteText.setText(R.string.wine_club_you_unique_taste_message);
            preferencesViewHolder2.preferencesGroup.setVisibility(View.GONE);
            preferencesViewHolder2.setPreferencesGroup.setVisibility(View.VISIBLE);
        } else {
            preferencesViewHolder2.preferencesGroup.setVisibility(View.VISIBLE);
            preferencesViewHolder2.setPreferencesGroup.setVisibility(View.GONE);
            // post defers the task until the list's view is attached and its pending layout has
            // run.
            preferencesViewHolder2.preferencesList.post(new ListenerTaskRunnable(17, this, preferencesViewHolder2));
        }
    }

    @Override
    public final int getItemCount() {
        // The band always takes exactly one row, whatever the lists contain.
        return 1;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        PreferencesViewHolder preferencesViewHolder = new PreferencesViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.binder_faq_taste_profile, viewGroup, false));
        preferencesViewHolder.chipGroup.setOnCheckedChangeListener(new m0.f_2(4, this, preferencesViewHolder, viewGroup));
        preferencesViewHolder.itemView.post(new PostedViewTask(preferencesViewHolder, 22));
        // The list starts on the like chips.
        preferencesViewHolder.preferencesList.setAdapter(this.likeChips);
        DividerDecoration dividerDecoration = new DividerDecoration(this.activity);
        dividerDecoration.setDrawable(androidx.core.content.ContextCompat.getDrawable(this.activity, R.drawable.smoke_bright_backdrop_divider));
        preferencesViewHolder.preferencesList.addItemDecoration(dividerDecoration);
        preferencesViewHolder.stardustView.post(new app.dispatch3.TaskRunnable(19, this, preferencesViewHolder));
        // With no stored logo, the button keeps the placeholder set on the next line.
        final String string = CoreApplication.instance.getWineListPreferences().getString("pref_key_logo", null);
        // The placeholder is set before any load starts, so it stays if the load fails, because
        // BandBitmapTarget ignores failures.
        preferencesViewHolder.setPreferencesButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.user_placeholder_round_32, 0, 0, 0);
        if (string != null) {
            // 32dp converted to pixels for the logo size.
            int dpToPx = Util.dpToPx(this.activity, 32.0f);
            final BandBitmapTarget bandBitmapTarget = new BandBitmapTarget(this, preferencesViewHolder);
            preferencesViewHolder.setPreferencesButton.post(new LogoLoader(string, dpToPx, bandBitmapTarget));
        }
        preferencesViewHolder.setPreferencesButton.setOnClickListener(new com.facebook.internal.q_2(this, 28));
        return preferencesViewHolder;
    }

    public final String getCountLabel(int count, ObjectTypeId objectTypeId) {
        return getMoreCountText(count, objectTypeId);
    }

    public final void showPreference(String name, boolean hasItems, String countLabel, ObjectTypeId objectTypeId, boolean interested) {
        setPreference(name, hasItems, countLabel, objectTypeId, interested);
    }

    /** Redraws the band. */
    public final void updateViews() {
        notifyChanged();
    }

    /**
     * One item is assumed to be shown already, so the count is reduced by one and floored at 0.
     * For i = 4, the plural resource gets quantity 3; for i of 1 or less, the result is null.
     */
    public final String getMoreCountText(int i, ObjectTypeId objectTypeId) {
        int max = Math.max(0, i - 1);
        if (max == 0) {
            return null;
        }
        int i2 = R.plurals.plus_x_more_styles;
        // Regions and grapes have their own plurals; every other type uses the styles wording.
        switch (objectTypeId) {
            case REGION:
                i2 = R.plurals.plus_x_more_regions;
                break;
            case GRAPE:
                i2 = R.plurals.plus_x_more_grapes;
                break;
            default:
                break;
        }
        return this.activity.getResources().getQuantityString(i2, max, Integer.valueOf(max));
    }
}
