/*
 * Builds one congratulation card shown after a challenge of an adventure, with text, image and
 * target chosen by the FlurpType in the arguments. onCreate reads the user adventure, challenge,
 * type, index, total and fab flag from the arguments bundle. onCreateView fills the layout and
 * picks an intent that opens SelneNiaActivity either at the chapter holding the challenge or at
 * the adventure. When no chapter is found, the adventure intent is used instead and the action
 * string is set to match. In fab mode the decorative views are hidden, a dismiss control appears
 * and the header moves down.
 */
package com.soltator.wine_adventure.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import app.adventure.ClickDispatcher;
import app.api.KeyValueStore;
import app.callbacks2.SwitchingClickListener;
import app.selnenia.HiltFlurpFragment;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.Challenge;
import com.soltator.databasemanager.othermodels.Chapter;
import com.soltator.databasemanager.vivinomodels.Adventure;
import com.soltator.databasemanager.vivinomodels.UserAdventure;
import com.soltator.helpers.PremiumBillingManager;
import com.soltator.helpers.ScanSource;
import com.soltator.views.CircularProgressIndicator;
import com.soltator.views.ViewUtils;
import com.soltator.wine_adventure.R;
import com.soltator.wine_adventure.activities.SelneNiaActivity;
import com.soltator.wine_adventure.models.FlurpType;
import com.soltator.wine_adventure.workers.SelneNiaNotificationWorker;

import com.squareup.picasso.Picasso;

import androidx.work.Constraints;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkRequest;

import kotlin.collections.CollectionsKt;

import androidx.work.WorkManager;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class FlurpFragment extends HiltFlurpFragment {

    public static final int DEFAULT_INDEX = 0;
    public int total;
    public int index;
    public FlurpType flurpType;
    public UserAdventure userAdventure;
    public boolean fab;
    public Challenge challenge;
    @javax.inject.Inject
    public KeyValueStore helper2;
    /**
     * Label for the chosen target: "start", "open_chapter" or "open_adventure". onCreateView sets
     * it together with the intent.
     */
    public String action;

    @javax.inject.Inject
    public PremiumBillingManager helper;

    /** The injected store the fragment depends on; null until injection ran. */
    public KeyValueStore getDependency() {
        return helper2;
    }

    /**
     * Walks the adventure's chapters in order, looking for the first one whose challenges include
     * an id equal to the current challenge's, and returns an intent with the adventure and chapter
     * ids. For chapters A (ids 1, 2) and B (id 3) and challenge id 3, chapter B is chosen. It
     * returns null when there are no chapters, challenge is null or nothing matches.
     */
    public Intent createChapterIntent() {
        Chapter chapter = null;
        Adventure adventure = userAdventure.adventure;
        List<Chapter> chapters = adventure.chapters;
        if (chapters != null && challenge != null) {
            // The label lets the inner match leave both loops, so the first matching chapter wins.
            outer:
            for (Chapter c : chapters) {
                for (Challenge ch : c.challenges) {
                    if (ch.id == challenge.id) {
                        chapter = c;
                        break outer;
                    }
                }
            }
        }

        if (adventure.chapters != null && chapter != null) {
            Intent intent = new Intent(getActivity(), SelneNiaActivity.class);
            intent.putExtra("ARG_ADVENTURE_ID", userAdventure.adventure.id);
            intent.putExtra("ARG_CHAPTER_ID", chapter.id);
            return intent;
        }
        return null;
    }

    /**
     * Never returns null: it opens SelneNiaActivity at the adventure and records ScanSource.FLURP
     * as the source screen.
     */
    public Intent createAdventureIntent() {
        Intent intent = new Intent(getActivity(), SelneNiaActivity.class);
        intent.putExtra("ARG_ADVENTURE_ID", userAdventure.adventure.id);
        intent.putExtra("FROM_SCREEN", ScanSource.FLURP);
        return intent;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be set before onCreate, because every later step reads these fields;
        // missing int and boolean keys give 0 and false.
        userAdventure = (UserAdventure) getArguments().getSerializable("ARG_WINE_USER_ADVENTURE");
        challenge = (Challenge) getArguments().getSerializable("ARG_CHALLENGE");
        flurpType = (FlurpType) getArguments().getSerializable("flurp type");
        index = getArguments().getInt("index");
        total = getArguments().getInt("total");
        fab = getArguments().getBoolean("fab");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_flurp, container, false);

        ImageView unlockedImageView = view.findViewById(R.id.unlocked_image);
        ImageView badgeView = view.findViewById(R.id.badge);
        TextView header = view.findViewById(R.id.header);
        TextView subHeader = view.findViewById(R.id.subheader);
        TextView dismissView = view.findViewById(R.id.dismiss);

        Button go = view.findViewById(R.id.go);
        CircularProgressIndicator circularProgressIndicator = view.findViewById(R.id.circular_progress_indicator);
        Intent intent = null;
        // The constant is compared first, so a null flurpType does not throw and falls through to
        // the final branch.
        if (FlurpType.Type_1.equals(flurpType)) {
            unlockedImageView.setVisibility(View.VISIBLE);
            header.setText(R.string.wine_adventures_flurp_1_header);
            subHeader.setText(challenge.congratulateText);
            go.setText(R.string.wine_adventures_flurp_start);
            intent = createAdventureIntent();
            action = "start";

            // Schedules the adventure notification worker after the first completed challenge of adventure 1
            if (userAdventure.adventure.id == 1 && userAdventure.adventure.completedChallengesCount == 1) {
                // NetworkType.NOT_REQUIRED, no boolean requirement set and an empty content URI
                // trigger set add no conditions beyond the 10-second initial delay.
                Set contentUriTriggers = new LinkedHashSet<>();
                Constraints constraint = new Constraints(androidx.work.NetworkType.NOT_REQUIRED, false, false,
                        false, false, -1L, -1L, CollectionsKt.toSet(contentUriTriggers));
                WorkRequest request = new OneTimeWorkRequest.Builder(SelneNiaNotificationWorker.class).addTag("Adventure Notification Request").setInitialDelay(10L, TimeUnit.SECONDS).setConstraints(constraint).build();

                FragmentActivity activity = getActivity();
                // getActivity returns null once the fragment is detached, and then the work is not
                // enqueued.
                if (activity != null)
                    WorkManager.getInstance(activity).enqueue(request);
            }
        } else if (FlurpType.Type_2.equals(flurpType)) {
            // Types 2 and 3 and the final branch share this setup: a progress ring showing the
            // adventure's completion and a chapter target, with only the header string differing.
            circularProgressIndicator.setPercentage(userAdventure.getCompletedProgress());
            circularProgressIndicator.setVisibility(View.VISIBLE);
            header.setText(R.string.wine_adventures_flurp_2_header);
            subHeader.setText(challenge.congratulateText);
            go.setText(R.string.go_to_chapter);
            intent = createChapterIntent();
            action = "open_chapter";
        } else if (FlurpType.Type_3.equals(flurpType)) {
            circularProgressIndicator.setPercentage(userAdventure.getCompletedProgress());
            circularProgressIndicator.setVisibility(View.VISIBLE);
            header.setText(R.string.wine_adventures_flurp_3_header);
            subHeader.setText(challenge.congratulateText);
            go.setText(R.string.go_to_chapter);
            intent = createChapterIntent();
            action = "open_chapter";
        } else if (FlurpType.Type_4.equals(flurpType)) {
            // Type 4 is the only branch that never reads challenge. Its subheader is formatted
            // with the stored first name, or an empty string when none is saved, and the badge
            // loads only if the adventure has an image.
            badgeView.setVisibility(View.VISIBLE);
            if (userAdventure.adventure.image != null) {

                Picasso.get().load(userAdventure.adventure.image.badge)
                        .into(badgeView, null);
            }
            header.setText(R.string.wine_adventures_flurp_4_header);
            subHeader.setText(getResources().getString(R.string.wine_adventures_flurp_4_subheader, CoreApplication.instance.getWineListPreferences().getString("pref_key_first_name", "")));
            go.setText(R.string.wine_adventures_go_to_adventure);
            intent = createAdventureIntent();
            action = "open_adventure";
        } else {
            circularProgressIndicator.setPercentage(userAdventure.getCompletedProgress());
            circularProgressIndicator.setVisibility(View.VISIBLE);
            header.setText(R.string.wine_adventures_flurp_5_header);
            subHeader.setText(challenge.congratulateText);
            go.setText(R.string.go_to_chapter);
            intent = createChapterIntent();
            action = "open_chapter";
        }

        // The chapter intent is null when no chapter contains the challenge, and this fallback
        // means the button always gets a target.
        if (intent == null) {
            intent = createAdventureIntent();
            action = "open_adventure";
        }

        // The listener is built from the final intent, so the fallback above must come first.
        go.setOnClickListener(new SwitchingClickListener(5, this, view, intent));

        dismissView.setOnClickListener(new ClickDispatcher(this, 1));

        // Fab mode overrides the visibility set by the type branch, hiding all three decorative
        // views whichever type showed them. The header's top margin becomes 60 passed through
        // ViewUtils.dipToPixelNew.
        if (fab) {
            unlockedImageView.setVisibility(View.GONE);
            badgeView.setVisibility(View.GONE);
            circularProgressIndicator.setVisibility(View.GONE);
            dismissView.setVisibility(View.VISIBLE);

            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) header.getLayoutParams();
            layoutParams.setMargins(layoutParams.leftMargin, (int) ViewUtils.dipToPixelNew(getActivity(), 60), layoutParams.rightMargin, layoutParams.bottomMargin);
        }

        return view;
    }
}
