/*
 * Runs a multi-page taste questionnaire: a preferred wine color page, five alternative color
 * pages, a price range page and a completion page, each shown as a fragment swapped into one
 * container by showPage. Each fragment listener callback records its answer in the shared answers
 * map, logs to analytics and advances currentPage by exactly one, so pages follow strictly in
 * order. After the answer on the last alternative page, the weights are turned into shares and
 * handed to a background task, while the price range goes out as a signal through a work queue.
 * The page index and answers survive recreation through the saved state bundle.
 */
package app.clicks;

import android.content.Intent;
import android.os.Bundle;
import android.transition.Fade;
import android.transition.Transition;
import android.transition.TransitionSet;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.analytics.AnalyticsTracker;
import app.dispatch3.TaskRunnable;
import questionnaire.PreferenceLevel;
import wine.WineColor;
import transitions.QuestionnaireTransition;
import com.soltator.CoreApplication;
import com.soltator.activities.BaseActivity;
import com.soltator.helpers.SignalTypeCallback;
import com.soltator.helpers.SignalTypeManager;
import com.soltator.jsonModels.SignalInput;
import com.soltator.jsonModels.SignalType;
import com.soltator.elbevik.R;
import com.soltator.elbevik.activities.TasteProfileSearchActivity;
import com.soltator.elbevik.fragments.TasteProfileQuestionnaireAlternativeStyleFragment;
import com.soltator.elbevik.fragments.TasteProfileQuestionnaireCompleteFragment;
import com.soltator.elbevik.fragments.TasteProfileQuestionnairePreferredStyleFragment;
import com.soltator.elbevik.fragments.TasteProfileQuestionnairePriceRangeFragment;
import com.soltator.retrofit.ApiClient;
import com.soltator.retrofit.SoltatorGoRestInterface;
import com.soltator.views.ViewUtils;
import com.soltator.workers.SendSignalWorker;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Currency;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class OnboardingQuestionnaireActivity extends BaseActivity
        implements TasteProfileQuestionnairePreferredStyleFragment.Listener,
        TasteProfileQuestionnaireAlternativeStyleFragment.AlternativeStyleListener,
        TasteProfileQuestionnairePriceRangeFragment.Listener,
        TasteProfileQuestionnaireCompleteFragment.Listener {

    public static final int START_PAGE = 0;

    public SoltatorGoRestInterface api;

    /**
     * Keys are WineColor values and values are PreferenceLevel answers; a color counts as answered
     * once it is a key, which showPage relies on to pick the next unanswered color.
     */
    public final HashMap answers = new HashMap();

    public FragmentManager fragmentManager;
    /**
     * Index of the page last shown: 0 is the preferred style, 1 to 5 are alternatives, 6 is the
     * price range, and anything higher is the completion page.
     */
    public int currentPage;
    /**
     * Passed from the launching intent to the completion page's arguments.
     */
    public boolean tasteProfile = true;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        setContentView(R.layout.activity_taste_profile_questionnaire);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) actionBar.setElevation(0);

        Intent intent = getIntent();
        if (intent != null) {
            // The field's current value is the default, so an intent without this extra keeps
            // true.
            tasteProfile = intent.getBooleanExtra("taste profile", tasteProfile);
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        ((ImageView) toolbar.findViewById(R.id.iv_close))
                .setOnClickListener(new com.stripe.android.paymentsheet.ui.a_2(this, 29));
        ViewUtils.setActionBarTypeface(this, toolbar);

        fragmentManager = getSupportFragmentManager();

        // On a fresh start the first page is shown before the signal types request starts, so the
        // UI does not wait on the network. A recreated activity keeps its restored page.
        if (savedInstanceState == null) {
            showPage(START_PAGE);
        } else {
            currentPage = savedInstanceState.getInt("current page", START_PAGE);
            HashMap savedAnswers = (HashMap) savedInstanceState.getSerializable("answers");
            // A saved bundle without the answers entry leaves the map empty instead of failing.
            if (savedAnswers != null) answers.putAll(savedAnswers);
        }

        SignalTypeManager signalTypeManager = SignalTypeManager.getInstance();
        ApiClient.getInstance();
        // The signal types request is enqueued on every creation, recreation included; its result
        // goes to the shared SignalTypeManager instance through the callback, not to this
        // activity.
        ApiClient.getService().getSignalTypes().enqueue(new SignalTypeCallback(signalTypeManager));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("current page", currentPage);
        // The whole answers map is stored, so its keys and values must stay serializable for this
        // and the matching getSerializable in onCreate to work.
        outState.putSerializable("answers", answers);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up navigation finishes the activity with its transition, and the event is still
                // passed to the superclass afterwards.
                supportFinishAfterTransition();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onStyleSelected(WineColor wineStyle) {
        // The chosen color is marked PREFERRED; from page 0 the next page is the first alternative
        // page.
        answers.put(wineStyle, PreferenceLevel.PREFERRED);

        trackAnswers();

        showPage(currentPage + 1);
    }

    @Override
    public final void onAlternativeStyleChosen(WineColor answer, PreferenceLevel preferenceLevel) {
        answers.put(answer, preferenceLevel);

        trackAnswers();

        // Only the answer given on page 5, the last alternative page, triggers the weight
        // computation; earlier pages just record the answer and advance.
        if (currentPage == 5) {
            int totalWeight = 0;
            HashMap preferences = new HashMap();
            for (Iterator iterator = answers.entrySet().iterator(); iterator.hasNext();) {
                Map.Entry entry = (Map.Entry) iterator.next();
                // An answer with no level counts as weight 2, the same weight later given to
                // unanswered colors.
                int weight = entry.getValue() != null ? ((PreferenceLevel) entry.getValue()).weight : 2;
                preferences.put(entry.getKey(), weight);
                totalWeight += weight;
            }

            // When fewer than three colors have answers, every WineColor not yet present is added
            // at weight 2 and the total grows to match, so the shares below cover all colors.
            if (preferences.size() < 3) {
                ArrayList answeredTypes = new ArrayList();
                for (Iterator iterator = preferences.entrySet().iterator(); iterator.hasNext();) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    answeredTypes.add(entry.getKey());
                }

                WineColor styles[] = WineColor.values();
                int leng = styles.length;
                for (int i = 0; i < leng; i++) {
                    WineColor wineType = styles[i];
                    if (!answeredTypes.contains(wineType)) {
                        preferences.put(wineType, 2);
                        totalWeight += 2;
                    }
                }

            }
            // The result is null when no entry has weight 7, and whatever is returned is what the
            // task receives. Calling shutdown right after execute still lets the queued task run.
            preferences = findMostPreferredWine(preferences, totalWeight);
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.execute(new TaskRunnable(18, this, preferences));
            executor.shutdown();
        }

        showPage(currentPage + 1);
    }

    // Turns the weights into shares of the total; the entry with weight 7 takes the remainder,
    // and without such an entry the result is null.
    private HashMap findMostPreferredWine(Map aPreferences, int totalLevel) {
        // Worked example with weights 7, 3 and 2 and a total of 12: the shares 3/12 = 0.25 and
        // 2/12 ≈ 0.167 are stored, and weightDistributed becomes ≈ 0.417. The weight-7 entry then
        // gets 1 − 0.417 ≈ 0.583, which equals 7/12, so the stored shares add up to 1.
        HashMap newPreferences = new HashMap();
        Map.Entry mostPreferredWineEntry = null;

        float weightDistributed = 0f;

        for (Iterator iterator = aPreferences.entrySet().iterator(); iterator.hasNext();) {
            Map.Entry entry = (Map.Entry) iterator.next();
            if (((Integer) entry.getValue()).intValue() == 7) {
                mostPreferredWineEntry = entry;
            } else {
                // Both operands are cast to float; integer division would give 0 for every weight
                // smaller than the total.
                float weight = (float) ((Integer) entry.getValue()).intValue() / (float) totalLevel;
                newPreferences.put(entry.getKey(), Float.valueOf(weight));
                weightDistributed += weight;
            }
        }

        if (mostPreferredWineEntry != null) {
            newPreferences.put(mostPreferredWineEntry.getKey(), Float.valueOf(1.0F - weightDistributed));
            return newPreferences;
        } else {
            return null;
        }
    }

    /**
     * Builds the fragment for the given page, sets its exit and enter transitions, replaces
     * whatever sits in the container, records the page in currentPage and logs which page was
     * shown. The callbacks always pass currentPage + 1.
     */
    public final void showPage(int page) {
        Fragment nextFragment;
        if (page == 0) {
            nextFragment = new TasteProfileQuestionnairePreferredStyleFragment();
        } else if (page > 0 && page < 6) {
            WineColor nextAlternative = null;
            WineColor wineTypes[] = WineColor.values();
            int leng = wineTypes.length;
            for (int i = 0; i < leng; i++) {
                WineColor wineType = wineTypes[i];
                if (!answers.containsKey(wineType)) {
                    nextAlternative = wineType;
                    break;
                }
            }

            TasteProfileQuestionnaireAlternativeStyleFragment f = new TasteProfileQuestionnaireAlternativeStyleFragment();
            Bundle args = new Bundle();
            args.putSerializable("alternative style", nextAlternative);
            args.putInt("position", page);
            f.setArguments(args);
            nextFragment = f;
        } else if (page == 6) {
            nextFragment = new TasteProfileQuestionnairePriceRangeFragment();
        } else {
            TasteProfileQuestionnaireCompleteFragment f = new TasteProfileQuestionnaireCompleteFragment();
            Bundle args = new Bundle();
            args.putBoolean("taste profile", tasteProfile);
            f.setArguments(args);
            nextFragment = f;
        }

        // The fragment already in the container, if any, gets the exit transition; on the very
        // first page there is none, so only the enter transition plays.
        Fragment currentFragment = fragmentManager.findFragmentById(R.id.fragment_container);

        TransitionSet exit = new TransitionSet();
        // Slides the outgoing views away. The message and price range views are left out of the
        // slide, and the price range views fade out instead.
        Transition slideLeftTransition = new QuestionnaireTransition(0);
        slideLeftTransition.excludeTarget(R.id.message, true);
        slideLeftTransition.excludeTarget(R.id.price_range_min_value, true);
        slideLeftTransition.excludeTarget(R.id.price_range_dash, true);
        slideLeftTransition.excludeTarget(R.id.price_range_max_value, true);
        slideLeftTransition.excludeTarget(R.id.price_range_seek_bar, true);
        slideLeftTransition.setInterpolator(new AccelerateInterpolator());
        slideLeftTransition.setDuration(250L);
        exit.addTransition(slideLeftTransition);

        Transition fadeOut = new Fade();
        fadeOut.addTarget(R.id.price_range_min_value);
        fadeOut.addTarget(R.id.price_range_dash);
        fadeOut.addTarget(R.id.price_range_max_value);
        fadeOut.addTarget(R.id.price_range_seek_bar);
        fadeOut.setDuration(250L);
        exit.addTransition(fadeOut);

        if (currentFragment != null) {
            currentFragment.setExitTransition(exit);
        }

        TransitionSet enter = new TransitionSet();
        Transition slideUpTransition = new QuestionnaireTransition();
        slideUpTransition.addTarget(R.id.footer_circle);
        slideUpTransition.setDuration(250L);
        enter.addTransition(slideUpTransition);

        // The four answer views bounce in one after another, starting at 0, 100, 200 and 300 ms.
        Transition bounceUpTransition = new QuestionnaireTransition();
        bounceUpTransition.addTarget(R.id.often);
        bounceUpTransition.setInterpolator(new AnticipateOvershootInterpolator());
        enter.addTransition(bounceUpTransition);

        Transition bounceUpTransition2 = new QuestionnaireTransition();
        bounceUpTransition2.addTarget(R.id.sometimes);
        bounceUpTransition2.setInterpolator(new AnticipateOvershootInterpolator());
        bounceUpTransition2.setStartDelay(100L);
        enter.addTransition(bounceUpTransition2);

        Transition bounceUpTransition3 = new QuestionnaireTransition();
        bounceUpTransition3.addTarget(R.id.rarely);
        bounceUpTransition3.setInterpolator(new AnticipateOvershootInterpolator());
        bounceUpTransition3.setStartDelay(200L);
        enter.addTransition(bounceUpTransition3);

        Transition bounceUpTransition4 = new QuestionnaireTransition();
        bounceUpTransition4.addTarget(R.id.never);
        bounceUpTransition4.setInterpolator(new AnticipateOvershootInterpolator());
        bounceUpTransition4.setStartDelay(300L);
        enter.addTransition(bounceUpTransition4);

        Transition fadeIn = new Fade();
        // Pages before 4 fade in the message view, while later pages fade in the headline.
        if (page < 4) {
            fadeIn.addTarget(R.id.message);
        } else {
            fadeIn.addTarget(R.id.headline);
        }
        fadeIn.setDuration(250L);
        enter.addTransition(fadeIn);

        // Page 4 also fades in the message and search views, starting 250 ms later, once the first
        // fade has finished.
        if (page == 4) {
            Transition fadeIn2 = new Fade();
            fadeIn2.addTarget(R.id.message);
            fadeIn2.addTarget(R.id.search_headline);
            fadeIn2.addTarget(R.id.search_message);
            fadeIn2.addTarget(R.id.search_soltator);
            fadeIn2.setDuration(250L);
            fadeIn2.setStartDelay(250L);
            enter.addTransition(fadeIn2);
        }


        nextFragment.setEnterTransition(enter);
        // Using the slide as the return transition makes a back pop slide the same way as the
        // exit.
        nextFragment.setReturnTransition(slideLeftTransition);

        androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fragment_container, nextFragment, null);
        transaction.commit();

        // currentPage is set only after the commit, so the next callback's + 1 moves on from this
        // page.
        currentPage = page;

        if (page < 6) {
            // Analytics page numbers are one-based: page 0 is reported as 1 and page 5 as 6.
            AnalyticsTracker.getInstance().trackEvent(AnalyticsTracker.AnalyticsEvent.MARKET_ONBOARDING_SHOW, "Type", "Questionnaire", "Page", page + 1);
        } else if (page == 6) {
            AnalyticsTracker.getInstance().trackEvent(AnalyticsTracker.AnalyticsEvent.MARKET_ONBOARDING_SHOW, "Type", "Price range");
        } else {
            // Reaching the completion page writes the completion flag through the inherited
            // preferences object; apply does not wait for the write to finish.
            preferences.edit().putBoolean("onboarding campaign completed", true).apply();
            AnalyticsTracker.getInstance().trackEvent(AnalyticsTracker.AnalyticsEvent.MARKET_ONBOARDING_SHOW, "Type", "Success page");
        }
    }

    @Override
    public final void onPriceRangeSelected(int min, int max, Currency currency) {
        AnalyticsTracker.getInstance().trackEvent(AnalyticsTracker.AnalyticsEvent.MARKET_ONBOARDING_ACTION,
                "Type", "Price range", "Action", "Respond", "Min", min, "Max", max);

        HashMap<String, Object> params = new HashMap<>();
        params.put("lower_limit", min);
        params.put("upper_limit", max);
        // The currency code is sent only when a currency is given, while both limits are always
        // sent.
        if (null != currency) {
            params.put("currency_code", currency.getCurrencyCode());
        }
        SignalType.Name name = SignalType.Name.UWP_WINE_PRICE;
        // The signal carries the current user id and is handed to a queued worker instead of being
        // sent from here.
        SendSignalWorker.Enqueuer.enqueueSignal(this, new SignalInput(name, Long.valueOf(CoreApplication.getCurrentUserId()), params));

        showPage(currentPage + 1);
    }

    @Override
    public final void onSearchSoltator() {
        AnalyticsTracker.getInstance().trackEvent(AnalyticsTracker.AnalyticsEvent.MARKET_ONBOARDING_ACTION, "Type", "Success page", "Action", "Search");

        Intent intent = new Intent(this, TasteProfileSearchActivity.class);
        startActivity(intent);
    }

    public final void trackAnswers() {
        // Builds alternating key/value entries: type and action first, then, for each WineColor,
        // its analytics name followed by its answer's analytics name, or an empty string when that
        // color is unanswered. With three colors, the list would have 4 + 6 = 10 entries.
        ArrayList arrayList = new ArrayList();
        arrayList.add("Type");
        arrayList.add("Questionnaire");
        arrayList.add("Action");
        arrayList.add("Respond");
        WineColor styles[] = WineColor.values();
        int leng = styles.length;
        for (int i = 0; i < leng; i++) {
            WineColor wineType = styles[i];
            arrayList.add(wineType.analyticsName);
            PreferenceLevel pref = (PreferenceLevel) answers.get(wineType);
            arrayList.add(pref != null ? pref.analyticsName : "");
        }

        // The list is turned into a Serializable array so it can be passed as the varargs of
        // trackEvent.
        AnalyticsTracker.getInstance().trackEvent(AnalyticsTracker.AnalyticsEvent.MARKET_ONBOARDING_ACTION, (Serializable[]) arrayList.toArray(new Serializable[arrayList.size()]));
    }
}
