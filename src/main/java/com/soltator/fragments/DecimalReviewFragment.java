/*
 * Runs a wine review editor: a note field capped at 520 sanitized characters, a rating chip, and
 * one container that holds three child fragments. Review actions are shown there, while mentions
 * and, once taste data arrives, flavours are added hidden and swapped in with hide and show. Each
 * edit goes from ReviewTextWatcher to a 250 ms Timer, then to DelayedSaveTask, then to the shared
 * DraftSaver on the executor, and then to MatchesUpdater on the UI thread. The timer, the
 * executor, the lastEditTime array and the shared VintageViewModel are the state these steps
 * share. Unsent notes are kept per vintage across pause and resume, and analytics are sent on
 * show, submit and discard.
 */
package com.soltator.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.Layout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentContainerView;
import androidx.fragment.app.FragmentManager;
import androidx.viewbinding.ViewBindings;

import app.callbacks.DeferredCallback;
import app.callbacks.PriceFormatter;
import app.callbacks2.ObservedDispatcher;
import app.callbacks4.DecimalReviewFragmentBase;
import app.callbacks4.FlavorCountFunction;
import app.callbacks4.FlavorSumFunction;
import app.callbacks4.GroupConsumer;
import app.callbacks4.ReviewLayoutListener;
import app.callbacks5.NavigationCallbacks;
import database.DatabaseHelper;
import app.di2.Callbacks;
import app.dispatch3.CallbackRouter;
import app.feed2.MentionAdapter;
import app.feed2.ReviewAdapter;
import app.helpers2.RequestStatus;
import app.holders.CallbackAdapter;
import app.analytics.AnalyticsTracker;
import app.rating.SoftInputPopup;
import app.viewmodels.VintageViewModel;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.soltator.databasemanager.othermodels.FlavorGroup;
import com.soltator.databasemanager.vivinomodels.UserWineStyle;
import com.soltator.databasemanager.vivinomodels.UserWineStyleDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.helpers.FlavorDetector;
import com.soltator.helpers.MentionAutoComplete;
import com.soltator.helpers.NoteSanitizer;
import com.soltator.helpers.PremiumBillingManager;
import com.soltator.helpers.StickyNestedScrollView;
import com.soltator.helpers.ViewModelHelper;
import com.soltator.jsonModels.Flavor;
import com.soltator.jsonModels.FlavorKeyword;
import com.soltator.jsonModels.TasteCharacteristics;
import com.soltator.restmanager.vivinomodels.FlavorKeywordAndGroup;
import com.soltator.retrofit.SoltatorGoRestInterface;
import com.soltator.views.AnimationUtils;

import viewbindings.AddReviewBinding;
import viewbindings.ConstraintButtonBinding;
import viewbindings.DecimalReviewBinding;
import viewbindings.SwitchableRootBinding;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.sorting.KeywordComparator;
import multimap.GroupedMap;
import app.updaters.MatchesUpdater;

import soltator.web.app.R;

public class DecimalReviewFragment extends DecimalReviewFragmentBase implements NoteSanitizer.NoteEditor, Callbacks, MentionAdapter.MentionListener {
    /**
     * Drafts keyed by the local id of the user vintage. The array is static, so a draft outlives
     * this view and fragment instance. onPause writes only non-empty notes, and onResume reads an
     * entry and then removes it, so a draft is restored at most once.
     */
    public static final androidx.collection.LongSparseArray<String> draftNotes = new androidx.collection.LongSparseArray<>();
    /** The drafts again, under the name the review chips' listener reads. */
    public static final androidx.collection.LongSparseArray<String> CACHE = draftNotes;
    /**
     * Set in onCreateView only after every required view is found; the other methods read it
     * without a null check.
     */
    public DecimalReviewBinding binding;
    public VintageViewModel viewModel;
    public ReviewActionsFragment reviewActionsFragment;
    public MentionAutoComplete mentionHelper;
    public FlavourFragment flavourFragment;
    public MentionsFragment mentionsFragment;
    /**
     * Guideline fraction used by applyCollapsedConstraints while no chip is checked; a checked
     * chip uses 0.3 instead.
     */
    public float guidelinePercent = 0.5f;
    public ReviewTextWatcher textWatcher;
    /**
     * Replaced by ReviewTextWatcher on every edit and cancelled in onTextChanged and
     * onDestroyView. A cancelled Timer drops its scheduled task, so only the last edit in any 250
     * ms window reaches the executor.
     */
    public Timer timer;
    /**
     * Cached thread pool created in onViewCreated. shutdown in onDestroyView refuses new
     * submissions but lets running detections finish.
     */
    private ExecutorService detectionExecutor;
    public NavigationCallbacks callback;
    public PremiumBillingManager userSettings;
    public SoltatorGoRestInterface soltatorGoRestInterface;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a host that does not implement NavigationCallbacks fails at once with
        // ClassCastException.
        if (context instanceof NavigationCallbacks) {
            callback = (NavigationCallbacks) context;
        } else {
            throw new ClassCastException("activity must implement Callback");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        final View rootView = inflater.inflate(R.layout.fragment_decimal_review, container, false);

        // Binds the layout by hand; a missing view ends in a NullPointerException naming its ID.
        int missingId = R.id.add_review_container;
        // Each nesting level records in a missing*Id variable the ID it is about to look up. If a
        // lookup returns null, control drops out through the closing braces to that level's throw,
        // which names the ID. Example: with no rating chip, missingId holds R.id.rating and the
        // throw after the guideline block reports it.
        View addReviewView = ViewBindings.findChildViewById(rootView, R.id.add_review_container);
        if (addReviewView != null) {
            NestedScrollView addReviewScrollView = (NestedScrollView) addReviewView;
            int missingAddReviewId = R.id.add_review_constraint_layout;
            ConstraintLayout addReviewConstraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(addReviewView,
                    R.id.add_review_constraint_layout);
            if (addReviewConstraintLayout != null) {
                missingAddReviewId = R.id.remaining_characters;
                // Children of the add-review container are searched inside addReviewView, not
                // rootView, so an ID with the same name elsewhere in the layout cannot satisfy
                // them.
                TextView remainingCharacters = (TextView) ViewBindings.findChildViewById(addReviewView, R.id.remaining_characters);
                if (remainingCharacters != null) {
                    missingAddReviewId = R.id.review_note;
                    EditText reviewNote = (EditText) ViewBindings.findChildViewById(addReviewView, R.id.review_note);
                    if (reviewNote != null) {
                        AddReviewBinding addReviewBinding = new AddReviewBinding(addReviewScrollView, addReviewConstraintLayout,
                                remainingCharacters, reviewNote);
                        missingId = R.id.horizontal_guideline;
                        Guideline horizontalGuideline = (Guideline) ViewBindings.findChildViewById(rootView,
                                R.id.horizontal_guideline);
                        if (horizontalGuideline != null) {
                            missingId = R.id.motion_layout;
                            MotionLayout motionLayout = (MotionLayout) ViewBindings.findChildViewById(rootView,
                                    R.id.motion_layout);
                            if (motionLayout != null) {
                                missingId = R.id.rating;
                                Chip rating = (Chip) ViewBindings.findChildViewById(rootView, R.id.rating);
                                if (rating != null) {
                                    missingId = R.id.review_actions;
                                    // Both the buttons and the fragment container are looked up
                                    // inside this view, so a missing child here reports its ID
                                    // through the action-level or button-level throws.
                                    View reviewActionsView = ViewBindings.findChildViewById(rootView, R.id.review_actions);
                                    if (reviewActionsView != null) {
                                        int missingActionsId = R.id.decimal_review_buttons;
                                        View buttonsView = ViewBindings.findChildViewById(reviewActionsView,
                                                R.id.decimal_review_buttons);
                                        if (buttonsView != null) {
                                            int missingButtonId = R.id.add_flavour_chip;
                                            Chip addFlavourChip = (Chip) ViewBindings.findChildViewById(buttonsView,
                                                    R.id.add_flavour_chip);
                                            if (addFlavourChip != null) {
                                                missingButtonId = R.id.chip_group;
                                                ChipGroup chipGroup = (ChipGroup) ViewBindings.findChildViewById(buttonsView,
                                                        R.id.chip_group);
                                                if (chipGroup != null) {
                                                    ConstraintLayout buttonsLayout = (ConstraintLayout) buttonsView;
                                                    missingButtonId = R.id.divider;
                                                    View divider = ViewBindings.findChildViewById(buttonsView, R.id.divider);
                                                    if (divider != null) {
                                                        missingButtonId = R.id.horizontal_scroll_view;
                                                        HorizontalScrollView horizontalScrollView = (HorizontalScrollView) ViewBindings.findChildViewById(buttonsView,
                                                                R.id.horizontal_scroll_view);
                                                        if (horizontalScrollView != null) {
                                                            missingButtonId = R.id.user_mention_chip;
                                                            Chip userMentionChip = (Chip) ViewBindings.findChildViewById(buttonsView,
                                                                    R.id.user_mention_chip);
                                                            if (userMentionChip != null) {
                                                                ConstraintButtonBinding buttonsBinding = new ConstraintButtonBinding(buttonsLayout,
                                                                        addFlavourChip, chipGroup, buttonsLayout, divider,
                                                                        horizontalScrollView, userMentionChip, 1);
                                                                missingActionsId = R.id.fragment_container_view;
                                                                FragmentContainerView fragmentContainerView = (FragmentContainerView) ViewBindings.findChildViewById(reviewActionsView,
                                                                        R.id.fragment_container_view);
                                                                if (fragmentContainerView != null) {
                                                                    missingActionsId = R.id.review_action_card_view;
                                                                    MaterialCardView reviewActionCardView = (MaterialCardView) ViewBindings.findChildViewById(reviewActionsView,
                                                                            R.id.review_action_card_view);
                                                                    if (reviewActionCardView != null) {
                                                                        // The cast needs review_actions to be a
                                                                        // StickyNestedScrollView; another view type fails
                                                                        // with ClassCastException, not the missing-view
                                                                        // exception.
                                                                        SwitchableRootBinding reviewActionsBinding = new SwitchableRootBinding(
                                                                                (StickyNestedScrollView) reviewActionsView, buttonsBinding,
                                                                                fragmentContainerView, reviewActionCardView, 0);
                                                                        binding = new DecimalReviewBinding((CoordinatorLayout) rootView,
                                                                                addReviewBinding, horizontalGuideline, motionLayout, rating,
                                                                                reviewActionsBinding);

                                                                        // Sent once per created view, and only after the
                                                                        // whole binding has been built.
                                                                        AnalyticsTracker.getInstance().trackEvent(AnalyticsTracker.AnalyticsEvent.WINE_RATING_SHOW, "Type", "Review");

                                                                        return binding.root;
                                                                    }
                                                                }
                                                                // Reached when the fragment container or the card
                                                                // view is absent; missingActionsId holds whichever
                                                                // of the two was being looked up.
                                                                throw new NullPointerException("Missing required view with ID: "
                                                                        .concat(reviewActionsView.getResources().getResourceName(missingActionsId)));
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                            throw new NullPointerException("Missing required view with ID: "
                                                    .concat(buttonsView.getResources().getResourceName(missingButtonId)));
                                        }
                                        // Reached only when decimal_review_buttons is absent,
                                        // since missingActionsId still holds that ID.
                                        throw new NullPointerException("Missing required view with ID: "
                                                .concat(reviewActionsView.getResources().getResourceName(missingActionsId)));
                                    }
                                }
                            }
                        }
                        throw new NullPointerException("Missing required view with ID: "
                                .concat(rootView.getResources().getResourceName(missingId)));
                    }
                }
            }
            throw new NullPointerException("Missing required view with ID: "
                    .concat(addReviewView.getResources().getResourceName(missingAddReviewId)));
        }
        // Reached only when add_review_container itself is absent; missingId still holds its first
        // value.
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(missingId)));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling drops any pending debounce task, so none runs after the view is gone.
        // Shutdown stops new detection runs from being queued.
        if (timer != null) timer.cancel();
        if (detectionExecutor != null) detectionExecutor.shutdown();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saves only when the note is non-empty and a user vintage is loaded. An empty note stores
        // nothing, so no stale draft comes back on resume.
        if (!TextUtils.isEmpty(binding.addReviewContainer.reviewNote.getText().toString()) && viewModel.userVintage.getValue() != null) {
            final long vintageId = viewModel.userVintage.getValue().getLocal_id();
            final String note = binding.addReviewContainer.reviewNote.getText().toString();
            draftNotes.put(vintageId, note);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Restores a saved draft and puts the cursor at the end. The formatting pass runs with the
        // watcher detached, so that styling edit does not start another debounce or post the note
        // again.
        if (viewModel.userVintage.getValue() != null) {
            final long vintageId = viewModel.userVintage.getValue().getLocal_id();
            if (draftNotes.containsKey(vintageId)) {
                String text = draftNotes.get(vintageId);
                if(text != null) {
                    binding.addReviewContainer.reviewNote.setText(text);
                    binding.addReviewContainer.reviewNote.setSelection(text.length());

                    setTextWatcherEnabled(false);
                    NoteSanitizer.getInstance().applyFormatting(binding.addReviewContainer.reviewNote);
                    setTextWatcherEnabled(true);

                }
                // Removed even when the stored value was null, so each entry is used only once.
                draftNotes.remove(vintageId);
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        //noinspection ConstantConditions
        viewModel = ViewModelHelper.getInstance().getViewModel(requireActivity(), VintageViewModel.class);

        // Observed with the view's lifecycle owner, so the observer is dropped when the view is
        // destroyed, not when the fragment is.
        viewModel.rating.observe(getViewLifecycleOwner(),
                new ObservedDispatcher(this, 4));

        final Vintage vintage = viewModel.vintage.getValue();

        // Taste data is fetched only for a known vintage and only once the detector has keywords
        // loaded, shown by a positive maxKeywordLength.
        if (vintage != null && FlavorDetector.getInstance(getContext()).maxKeywordLength > 0) {
            soltatorGoRestInterface.getTasteCharacteristics(vintage.getWine_id()).enqueue(new retrofit2.Callback<TasteCharacteristics>() {
                @Override
                public void onResponse(retrofit2.Call<TasteCharacteristics> call, retrofit2.Response<TasteCharacteristics> response) {
                    // The response can arrive after the fragment is detached; then no child
                    // fragment or view is touched.
                    if (!isAdded()) {
                        return;
                    }

                    if (response.isSuccessful()) {
                        final TasteCharacteristics responseBody = response.body();
                        if (responseBody != null) {
                            // Flattens the primary keywords of every returned flavor into keyword
                            // and group pairs, then orders them with KeywordComparator.
                            ArrayList<FlavorKeywordAndGroup> primaryKeywordList = new ArrayList<>();
                            final List<Flavor> flavors = responseBody.flavor;
                            if (flavors != null) {
                                for (Flavor flavor : flavors) {
                                    final List<FlavorKeyword> primary_keywords = flavor.primary_keywords;
                                    if (primary_keywords != null) {
                                        for (FlavorKeyword flavorKeyword : primary_keywords) {
                                            primaryKeywordList.add(new FlavorKeywordAndGroup(flavorKeyword, flavor.group));
                                        }
                                    }
                                }
                                primaryKeywordList.sort(new KeywordComparator(3));
                            }
                            final ArrayList<FlavorKeywordAndGroup> primaryKeywordAndGroups = primaryKeywordList;

                            final LinkedHashMap<FlavorGroup, ArrayList<FlavorKeywordAndGroup>> newGroup = new LinkedHashMap<>();

                            // The primary keywords go in first, under a null key, and only if
                            // there are any. The LinkedHashMap keeps insertion order, so they come
                            // ahead of the groups added below.
                            if (!primaryKeywordAndGroups.isEmpty())
                                newGroup.put(null, primaryKeywordAndGroups);

                            // Maps each primary keyword name to its count from the response, so
                            // local keywords can pick up those counts by name.
                            HashMap<String, Integer> keywordToCount = new HashMap<>(primaryKeywordAndGroups.size());

                            for (FlavorKeywordAndGroup flavorKeywordAndGroup : primaryKeywordAndGroups) {
                                final FlavorKeyword flavorKeyword = flavorKeywordAndGroup.flavorKeyword;
                                keywordToCount.put(flavorKeyword.name, flavorKeyword.count);
                            }

                            GroupedMap allFlavors = FlavorDetector.getInstance(getContext()).keywordIndex;

                            HashMap<FlavorGroup, List<FlavorKeywordAndGroup>> flavorKeywordAndGroups = new HashMap<>();
                            for (Map.Entry entry : (Set<Map.Entry>) allFlavors.entrySet()) {

                                final FlavorGroup key = (FlavorGroup) entry.getKey();
                                ArrayList<FlavorKeywordAndGroup> flavorKeywordAndGroupsOfGroup = new ArrayList<>();
                                final List<FlavorKeyword> value = (List<FlavorKeyword>) entry.getValue();

                                // A local keyword whose name is in the response gets that count;
                                // others keep their current count. Example: if the response lists
                                // "cherry" with count 12, the indexed keyword "cherry" is set to
                                // 12 before sorting.
                                for (FlavorKeyword flavorKeyword : value) {
                                    if (keywordToCount.containsKey(flavorKeyword.name)) {
                                        flavorKeyword.count = keywordToCount.get(flavorKeyword.name);
                                    }
                                    flavorKeywordAndGroupsOfGroup.add(
                                            new FlavorKeywordAndGroup(flavorKeyword, key));
                                }

                                // Within each group, keywords are ordered by count from highest to
                                // lowest.
                                flavorKeywordAndGroupsOfGroup.sort(Comparator.comparing(new FlavorCountFunction()).reversed());

                                flavorKeywordAndGroups.put(key, flavorKeywordAndGroupsOfGroup);
                            }

                            // Groups are ordered by FlavorSumFunction from highest to lowest.
                            // forEachOrdered hands each entry, in that order, to a GroupConsumer
                            // holding newGroup.
                            flavorKeywordAndGroups.entrySet().stream()
                                    .sorted(Comparator.comparing(new FlavorSumFunction()).reversed())
                                    .forEachOrdered(new GroupConsumer(newGroup, 0));

                            keywordToCount.clear();

                            // Checked again before the child fragment manager is used.
                            if (isAdded()) {
                                final Bundle flavourArgs = new Bundle();
                                // FlavourFragment receives the ordered groups as a serialized
                                // argument under FLAVOUR_GROUPS.
                                flavourArgs.putSerializable("FLAVOUR_GROUPS", newGroup);
                                flavourFragment = new FlavourFragment();
                                flavourFragment.setArguments(flavourArgs);
                                flavourFragment.listener = new CallbackRouter(DecimalReviewFragment.this);

                                final FragmentManager parentFragmentManager = getChildFragmentManager();

                                final androidx.fragment.app.FragmentTransaction parentTransaction = PriceFormatter.newTransaction(parentFragmentManager, parentFragmentManager);
                                parentTransaction.setReorderingAllowed(true);
                                // Added to the shared container but hidden at once; the
                                // add-flavour chip is only revealed now that there is something to
                                // show.
                                parentTransaction.add(R.id.fragment_container_view, flavourFragment, null);
                                parentTransaction.hide(flavourFragment);
                                // commitAllowingStateLoss commits even after the state is saved
                                // instead of throwing, at the cost of the transaction being absent
                                // from the saved state.
                                parentTransaction.commitAllowingStateLoss();

                                AnimationUtils.showView((Chip) ((ConstraintButtonBinding) binding.reviewActions.decimalReviewButtons).addFlavourChip);

                            }
                        }
                    }
                }

                @Override
                public void onFailure(retrofit2.Call<TasteCharacteristics> call, Throwable t) {

                }
            });
        }

        // The review actions fragment is the one child left visible in the shared container;
        // removeFragments shows it again.
        reviewActionsFragment = new ReviewActionsFragment();
        final FragmentManager parentFragmentManager = getChildFragmentManager();
        final androidx.fragment.app.FragmentTransaction parentTransaction = PriceFormatter.newTransaction(parentFragmentManager, parentFragmentManager);
        parentTransaction.setReorderingAllowed(true);
        parentTransaction.add(R.id.fragment_container_view, reviewActionsFragment, null);
        parentTransaction.commitAllowingStateLoss();

        // One-element array, so the watcher, DelayedSaveTask and DraftSaver all share one mutable
        // timestamp. DelayedSaveTask writes it.
        final long[] lastEditTime = {0L};

        // A single DraftSaver serves every edit. DelayedSaveTask overwrites its text and note
        // fields before each submission.
        final DraftSaver saver = new DraftSaver(
                new DeferredCallback(6, this, lastEditTime),
                getContext());

        mentionsFragment = new MentionsFragment();
        // The mention list's dividers and the mention helper's last argument both take
        // userSettings.isLoading() at creation time; later changes are not passed on.
        mentionsFragment.showDividers = userSettings.isLoading();
        mentionsFragment.adapterListener = this;

        final FragmentManager mentionFragmentManager = getChildFragmentManager();

        final androidx.fragment.app.FragmentTransaction transaction = PriceFormatter.newTransaction(mentionFragmentManager, mentionFragmentManager);
        transaction.setReorderingAllowed(true);
        // Added hidden like the flavour fragment; it is shown over the actions while a mention is
        // being typed.
        transaction.add(R.id.fragment_container_view, mentionsFragment, null);
        transaction.hide(mentionsFragment);
        transaction.commitAllowingStateLoss();

        mentionHelper = new MentionAutoComplete(getActivity(), null, binding.addReviewContainer.reviewNote, this, null, new MentionListener(this), userSettings.isLoading());

        // Created before the watcher so the watcher's executor matches the field shut down in
        // onDestroyView. The watcher reads fragment.timer directly, so replacing the timer here
        // needs no other change.
        ExecutorService executor = Executors.newCachedThreadPool();
        detectionExecutor = executor;
        timer = new Timer();

        textWatcher = new ReviewTextWatcher(this, lastEditTime, saver, executor);

        // Keeps the line with the cursor in view when the selection changes.
        binding.addReviewContainer.reviewNote.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void sendAccessibilityEvent(View host, int eventType) {
                super.sendAccessibilityEvent(host, eventType);
                if (eventType == AccessibilityEvent.TYPE_VIEW_TEXT_SELECTION_CHANGED) {
                    final int selection = binding.addReviewContainer.reviewNote.getSelectionStart();
                    final Layout layout = binding.addReviewContainer.reviewNote.getLayout();
                    if (selection != -1 && layout != null) {
                        final int lineNumber = layout.getLineForOffset(selection);
                        final int lineHeight = binding.addReviewContainer.reviewNote.getLineHeight();
                        final int lineTop = lineNumber * lineHeight;
                        final int scrollTop = binding.addReviewContainer.reviewNote.getScrollY();
                        //Height view withot line.
                        final int limitMoveCursorForScroll = binding.addReviewContainer.reviewNote.getHeight() - lineHeight;
                        if (lineTop < scrollTop || lineTop > scrollTop + limitMoveCursorForScroll) {
                            binding.addReviewContainer.reviewNote.scrollTo(0, lineTop - (lineTop > scrollTop ? limitMoveCursorForScroll : 0));
                        }
                    }
                }
            }
        });

        // Attached before the view model's note is set, so that setText runs through the watcher
        // like a typed edit. Only the formatting pass is excluded.
        binding.addReviewContainer.reviewNote.addTextChangedListener(textWatcher);

        final String ratingNote = viewModel.reviewNote.getValue();
        if (!TextUtils.isEmpty(ratingNote)) {
            binding.addReviewContainer.reviewNote.setText(ratingNote);
            setTextWatcherEnabled(false);
            NoteSanitizer.getInstance().applyFormatting(binding.addReviewContainer.reviewNote);
            setTextWatcherEnabled(true);
        }

        // Run after any restored text, so the counter starts correct, for example 520 for an empty
        // note.
        updateRemainingCount();

        ((ChipGroup) ((ConstraintButtonBinding) binding.reviewActions.decimalReviewButtons).chipGroup).setOnCheckedChangeListener(new CallbackAdapter(this, 15));

        binding.rating.setOnClickListener(new com.stripe.android.stripe3ds2.views.a_2(this, 26));

        binding.root.getViewTreeObserver().addOnGlobalLayoutListener(new ReviewLayoutListener(this));

        if (getActivity() != null)
            new SoftInputPopup(getActivity(), new app.listeners.CallbackRouter(this, 10));

        binding.addReviewContainer.reviewNote.setOnTouchListener(new com.google.android.material.search.d_2(2));

        // Focus and the keyboard are requested only when the view model flag is exactly TRUE; null
        // counts as false.
        if (Boolean.TRUE.equals(viewModel.focusReviewNote.getValue())) {
            binding.addReviewContainer.reviewNote.requestFocus();
            showKeyboard();
        }
    }

    /**
     * Does nothing once the fragment is detached from its activity. A flags value of 0 asks for
     * the keyboard without forcing it.
     */
    public final void showKeyboard() {
        final FragmentActivity activity = getActivity();
        if (activity != null) {
            final InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(binding.addReviewContainer.reviewNote, 0);
        }
    }

    /**
     * Returns the container to the actions view: mentions hidden, flavours hidden if they were
     * created, actions shown, and the mention chip unchecked. flavourFragment is null until the
     * taste response builds it, hence the check.
     */
    public final void removeFragments() {
        final FragmentManager parentFragmentManager = getChildFragmentManager();
        final androidx.fragment.app.FragmentTransaction parentTransaction = PriceFormatter.newTransaction(parentFragmentManager, parentFragmentManager);
        parentTransaction.hide(mentionsFragment);
        if (flavourFragment != null) parentTransaction.hide(flavourFragment);
        parentTransaction.show(reviewActionsFragment);
        parentTransaction.commitAllowingStateLoss();

        ((Chip) ((ConstraintButtonBinding) binding.reviewActions.decimalReviewButtons).userMentionChip).setChecked(false);
    }

    /**
     * Gathers the style name and the user's rating count for the vintage's wine style, then logs
     * the submit events. A missing vintage, style id or style leaves "" and 0.
     */
    @Override
    public void onHide() {
        int numberOfRatingsToWineStyle = 0;
        String wineStyleName = "";

        final Vintage vintage = viewModel.vintage.getValue();
        if (vintage != null) {
            final Long styleId = viewModel.vintage.getValue().getLocal_wine().getStyle_id();
            if (styleId != null) {
                final WineStyle wineStyle = DatabaseHelper.getWineStyleDao2().load(styleId);
                if (wineStyle != null) {
                    if (!TextUtils.isEmpty(wineStyle.getName())) {
                        wineStyleName = wineStyle.getName();
                    }
                    final org.greenrobot.greendao.query.QueryBuilder userWineStyleQueryBuilder = DatabaseHelper.getUserWineStyleDao2().queryBuilder();
                    // Matches only the current user's row for this style; with the limit of 1,
                    // unique() returns that row or null.
                    userWineStyleQueryBuilder.where(UserWineStyleDao.Properties.Style_id.eq(styleId),
                            new org.greenrobot.greendao.query.WhereCondition[]{RequestStatus.currentUserCondition(UserWineStyleDao.Properties.User_id)});
                    userWineStyleQueryBuilder.limit(1);
                    UserWineStyle userWineStyle = (UserWineStyle) userWineStyleQueryBuilder.unique();
                    if (userWineStyle != null)
                        numberOfRatingsToWineStyle = userWineStyle.getRatings_count();
                }
            }
        }

        AnalyticsTracker.getInstance().trackEvent(AnalyticsTracker.AnalyticsEvent.WINE_RATING_ACTION, "Type", "Submit review activity");

        AnalyticsTracker.getInstance().trackEvent(
                AnalyticsTracker.AnalyticsEvent.WINE_SWITCH_RATE,
                "rating", viewModel.rating.getValue(),
                "rating_string", viewModel.reviewNote.getValue(),
                "share_fb", viewModel.isRatingActionSet(ReviewAdapter.SocialPlatform.FACEBOOK),
                "share_tw", viewModel.isRatingActionSet(ReviewAdapter.SocialPlatform.TWITTER),
                "share_instagram", viewModel.isRatingActionSet(ReviewAdapter.SocialPlatform.INSTAGRAM),
                "tasting_note", !TextUtils.isEmpty(viewModel.reviewNote.getValue()),
                "winestyle", wineStyleName,
                "winestyle_ratings", numberOfRatingsToWineStyle,
                "place_selected", viewModel.place.getValue() != null,
                "price_selected", viewModel.price.getValue() != null);
    }

    @Override
    public void onError() {
        AnalyticsTracker.getInstance().trackEvent(AnalyticsTracker.AnalyticsEvent.WINE_RATING_ACTION, "Type", "Discard review activity");
    }

    /**
     * The sanitized text is what the 520 limit counts and what is posted to the view model.
     */
    public final String getSanitizedText() {
        return NoteSanitizer.getInstance().sanitize(binding.addReviewContainer.reviewNote.getText().toString());
    }

    /**
     * Needs maxLength to be at most the sanitized length, or substring throws; the watcher calls
     * it only when the length exceeds 520. The watcher is detached so the rewrite does not
     * re-enter afterTextChanged. Example: 530 sanitized characters become the first 520, with the
     * cursor at the end.
     */
    public final void truncateText(int maxLength) {
        setTextWatcherEnabled(false);
        String truncatedString = getSanitizedText().substring(0, maxLength);
        binding.addReviewContainer.reviewNote.setText(truncatedString);
        NoteSanitizer.getInstance().applyFormatting(binding.addReviewContainer.reviewNote);
        setTextWatcherEnabled(true);
        binding.addReviewContainer.reviewNote.setSelection(binding.addReviewContainer.reviewNote.length());
    }

    @Override
    public void setTextWatcherEnabled(boolean enabled) {
        // Every detach must be paired with an attach, as the callers do around their programmatic
        // edits, or later typing stops starting detection.
        if (enabled) binding.addReviewContainer.reviewNote.addTextChangedListener(textWatcher);
        else binding.addReviewContainer.reviewNote.removeTextChangedListener(textWatcher);
    }

    @Override
    public void updateRemainingCount() {
        // Example: 500 sanitized characters show 20. The value goes negative only if the text
        // exceeds 520 before truncation.
        int remainingCharacters = 520 - getSanitizedText().length();
        binding.addReviewContainer.remainingCharacters.setText(String.valueOf(remainingCharacters));
    }

    @Override
    public void onMentionsDismissed() {
        removeFragments();
    }

    /**
     * A checked chip id of -1 means no chip is checked, and the guideline then sits at
     * guidelinePercent; otherwise it sits at 0.3. Both guideBegin and guideEnd are set to -1, so
     * the percent alone places the guideline.
     */
    public final void applyCollapsedConstraints() {
        androidx.constraintlayout.widget.ConstraintSet constraintSet = binding.motionLayout.getConstraintSet(R.id.state_collapsed);

        if (-1 == ((ChipGroup) ((ConstraintButtonBinding) binding.reviewActions.decimalReviewButtons).chipGroup).getCheckedChipId()) {
            constraintSet.getConstraint(binding.horizontalGuideline.getId()).layout.guidePercent = guidelinePercent;
            constraintSet.getConstraint(binding.horizontalGuideline.getId()).layout.guideEnd = -1;
            constraintSet.getConstraint(binding.horizontalGuideline.getId()).layout.guideBegin = -1;
        } else {
            constraintSet.getConstraint(binding.horizontalGuideline.getId()).layout.guidePercent = 0.3f;
            constraintSet.getConstraint(binding.horizontalGuideline.getId()).layout.guideEnd = -1;
            constraintSet.getConstraint(binding.horizontalGuideline.getId()).layout.guideBegin = -1;
        }

        binding.motionLayout.updateState(R.id.state_collapsed, constraintSet);
    }

    @Override
    public void onShow() {
        // Clearing the note goes through the attached watcher like any other edit.
        binding.addReviewContainer.reviewNote.setText(null);
    }

    /**
     * DraftSaver holds its DeferredCallback under this type and casts it back when it runs.
     */
    public interface ReviewCallback {

    }

    // Detects flavour keywords off the main thread and hands the matches to the UI thread.
    public static final class DraftSaver implements Runnable {
        /**
         * The live buffer, passed unchanged to MatchesUpdater so matches apply to the field
         * itself.
         */
        public Editable text;
        // The text of the edit, taken on the main thread; text itself is the live buffer.
        public String note;
        public final ReviewCallback callback;
        public final Context context;

        public DraftSaver(DeferredCallback callback, Context context) {
            this.callback = callback;
            this.context = context;
        }

        @Override
        public void run() {
            // The results are read from the detector's matches field right after this call, on the
            // same executor thread.
            FlavorDetector.getInstance(context).findFlavorMatches(note);
            // text and note must be set before this task is submitted. DelayedSaveTask sets them.
            final ArrayList matches = FlavorDetector.getInstance(context).matches;
            final Editable currentText = text;
            final DeferredCallback deferredCallback = (DeferredCallback) callback;
            // The casts follow how onViewCreated builds the callback: first holds this fragment
            // and second holds the shared lastEditTime array.
            final Fragment fragment = (DecimalReviewFragment) deferredCallback.first;
            final long[] lastEditTime = (long[]) deferredCallback.second;
            // Results are dropped when the activity is gone or finishing, or when the fragment is
            // detached; otherwise MatchesUpdater runs on the UI thread.
            if (fragment.getActivity() != null && !fragment.getActivity().isFinishing() && fragment.isAdded()) {
                fragment.getActivity().runOnUiThread(new MatchesUpdater(fragment, currentText, matches, lastEditTime, 1));
            }
        }
    }

    /** Lets the mention helper show search state and results in this fragment's review view. */
    public static final class MentionListener implements MentionAutoComplete.MentionCallback {
        public final DecimalReviewFragment fragment;

        public MentionListener(DecimalReviewFragment fragment) {
            this.fragment = fragment;
        }
    }
}
