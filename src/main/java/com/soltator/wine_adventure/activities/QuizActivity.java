/*
 * Runs a multiple-choice quiz for one challenge of an adventure, with one question per page of a
 * horizontal RecyclerView. onCreate reads the adventure id, chapter id and challenge from the
 * intent and looks the adventure up in AdventureRepository. It closes if the adventure is missing
 * or the challenge has no questions. The adventure's colors fade in as a gradient background, and
 * its large background image is loaded and blurred into the header. User swipes are blocked while
 * scrollEnabled is false, so pages move through scrollToQuestion. Answers collect in
 * selectedOptions, one per question, and countCorrectOptions scores them.
 */
package com.soltator.wine_adventure.activities;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks2.TaskDispatcher;
import adventures.AdventureRepository;
import app.ui.OnboardingClickListener;
import app.ixtarel.QuizOptionsAdapter;
import app.ixtarel.QuizAdapter;

import com.soltator.activities.BaseActivity;
import com.soltator.databasemanager.othermodels.Challenge;
import com.soltator.databasemanager.othermodels.Option;
import com.soltator.databasemanager.othermodels.Question;
import com.soltator.databasemanager.vivinomodels.Adventure;
import com.soltator.views.CircularProgressIndicator;
import com.soltator.views.ViewUtils;
import com.soltator.wine_adventure.R;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import jp.wasabeef.blurry.Blurry;


import java.util.Collection;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Serves as both QuizAdapter's host and QuizOptionsAdapter's option listener; onCreate passes this
 * instance to the adapter in both roles.
 */
public class QuizActivity extends BaseActivity implements QuizAdapter.QuizHost, QuizOptionsAdapter.OptionSelectedListener {

    public static final int DEFAULT_VALUE = 0;

    public Question[] questions;
    public RecyclerView recyclerView;
    public int selectedIndex = -1;
    /**
     * Keyed by Question, so a second answer to the same question replaces the first and the map
     * holds at most one option per question.
     */
    public final HashMap<Question, Option> selectedOptions = new HashMap<>();
    /**
     * Read by the layout manager's canScrollHorizontally at every check; while false the list
     * cannot scroll horizontally, by touch or by code.
     */
    public boolean scrollEnabled = false;
    public TextView header;
    public QuizAdapter adapter;
    public TextView proceedButton;
    public RelativeLayout rootContainer;
    public ImageView headerImage;
    public CircularProgressIndicator progressIndicator;
    public Toolbar toolbar;
    public boolean hasScrolled;
    public final AtomicBoolean answerPending = new AtomicBoolean(false);
    public TextView doneButton;
    public final AtomicBoolean finishing = new AtomicBoolean(false);
    public long adventureId;
    public long chapterId;
    public Challenge challenge;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz);
        // -1 is the default when the extra is absent; the repository lookup below decides whether
        // the screen can open.
        adventureId = getIntent().getLongExtra("ARG_ADVENTURE_ID", -1);
        challenge = (Challenge) getIntent().getSerializableExtra("ARG_CHALLENGE");
        chapterId = getIntent().getLongExtra("ARG_CHAPTER_ID", -1);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setTitle("");
        }

        ViewUtils.setActionBarTypeface(this, toolbar);

        // LAYOUT_STABLE with LAYOUT_FULLSCREEN lets content draw under the status bar, which is
        // made transparent next.
        getWindow().getDecorView()
                .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        getWindow().setStatusBarColor(Color.TRANSPARENT);
        Adventure adventure = AdventureRepository.getInstance().getAdventure(adventureId);
        // Without an adventure the activity closes before any view is looked up, so fields such as
        // questions and adapter stay null.
        if (adventure == null) {
            supportFinishAfterTransition();
            return;
        }
        rootContainer = findViewById(R.id.root_container);
        progressIndicator = findViewById(R.id.circular_progress_indicator);
        progressIndicator.setVisibility(View.GONE);
        int[] colors = AdventureRepository.getBackgroundColors(adventure);
        // Only when colors are returned, the layout's current background and a top-to-bottom
        // gradient are stacked in a TransitionDrawable. startTransition(300) then cross-fades from
        // the first layer to the second over 300 ms.
        if (colors != null) {
            Drawable[] layers = new Drawable[]{
                    rootContainer.getBackground(),
                    new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors)
            };

            TransitionDrawable background = new TransitionDrawable(layers);
            background.setCrossFadeEnabled(true);
            rootContainer.setBackground(background);

            background.startTransition(300);
        }

        proceedButton = findViewById(R.id.proceed_to_next_question);
        proceedButton.setVisibility(View.GONE);
        doneButton = findViewById(R.id.done);
        doneButton.setVisibility(View.GONE);
        header = findViewById(R.id.header);

        headerImage = findViewById(R.id.header_image);
        if (adventure.image != null && adventure.image.large_background != null) {
            // The blur runs in onSuccess because only then does headerImage hold the loaded
            // BitmapDrawable it reads; load errors are ignored.
            Picasso.get().load(adventure.image.large_background).into(headerImage, new Callback() {
                @Override
                public void onSuccess() {
                    // Blur the loaded header image in place.
                    final Context context = headerImage.getContext();
                    new View(context).setTag("a");
                    Bitmap bitmap = ((BitmapDrawable) headerImage.getDrawable()).getBitmap();
                    // Blurry samples the bitmap down by 2 and blurs with radius 10, then writes
                    // the result back into the same ImageView.
                    Blurry.with(context).radius(10).sampling(2).from(bitmap).into(headerImage);

                }

                @Override
                public void onError(Exception e) {

                }
            });
        }
        recyclerView = findViewById(R.id.recycler_view);
        // An anonymous subclass, so the horizontal-scroll answer follows scrollEnabled each time
        // instead of being fixed.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false) {
            @Override
            public boolean canScrollHorizontally() {
                return scrollEnabled;
            }
        };
        recyclerView.setLayoutManager(layoutManager);
        Question[] newQuestions = challenge.questions;
        // A null or empty question array closes the screen; questions is assigned only after this
        // check, so the header is first drawn with at least one question.
        if (newQuestions == null || newQuestions.length <= 0) {
            supportFinishAfterTransition();
            return;
        }
        questions = newQuestions;
        // Position 0 shows page 1 of the question count.
        updateHeaderText(0);
        // This activity is passed twice, once as the quiz host and once as the option listener.
        adapter = new QuizAdapter(this, challenge, questions, this, this);
        recyclerView.setAdapter(adapter);

        proceedButton.setOnClickListener(new com.google.android.exoplayer2.ui.i_2(15, this, adventure));
        doneButton.setOnClickListener(new OnboardingClickListener(this, 4));
    }

    /**
     * Enables horizontal scrolling, smooth scrolls the recyclerview to the given position and
     * posts a follow-up task after the medium animation time.
     * @param position the position to scroll to.
     */
    public void scrollToQuestion(final int position) {
        // Scrolling must be enabled before smoothScrollToPosition, because the layout manager
        // refuses horizontal scrolls while scrollEnabled is false. The header updates at once, and
        // a TaskDispatcher built from the position and 3 runs after the medium animation time.
        scrollEnabled = true;
        recyclerView.smoothScrollToPosition(position);
        updateHeaderText(position);
        recyclerView.postDelayed(new TaskDispatcher(position, 3, this), getResources().getInteger(android.R.integer.config_mediumAnimTime));
    }

    /**
     * Updates the header text to reflect quiz progress.
     */
    public void updateHeaderText(int position) {
        // The page's number and the question count; the result page after the last question keeps N of N.
        header.setText(getString(R.string.x_of_y, Math.min(position + 1, questions.length), questions.length));
    }

    /**
     * Counts the selected options whose correct flag is set. With answers to 5 questions, 3 of
     * them correct, it returns 3; an empty map gives 0, and unanswered questions add nothing.
     */
    public int countCorrectOptions() {
        int correctAnswers = 0;
        Collection<Option> optionCollection = selectedOptions.values();
        for (Option o : optionCollection) {
            if (o.correct) {
                correctAnswers++;
            }
        }
        return correctAnswers;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar's up arrow closes the quiz with the finish transition rather than navigating
        // to a parent.
        if (id == android.R.id.home) {
            supportFinishAfterTransition();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
