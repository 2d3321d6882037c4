/*
 * Builds and refreshes one chapter screen of an adventure. onCreateView looks up the chapter named
 * by its arguments in AdventureRepository, binds the layout and fills a SelneNiaChapterAdapter
 * with a header band, the chapter text parsed into content items and, while the view model reports
 * that purchase is possible, challenge, quiz, wine and next-challenge bands. The chapter's
 * unlocked flag, its number and canPurchase decide whether the image is blurred, which header and
 * content views show, and whether content shows a lock. refreshUi and updateQuizState reapply that
 * state later, and EventBus review events update wine bands while the fragment is started.
 */
package com.soltator.wine_adventure.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.x0_2;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import adventure.binders.BaseBinder;
import adventure.binders.PremiumContentBinder;
import adventure.binders.SlideshowBinder;

import app.api.AnalyticsTracker;
import app.api.KeyValueStore;
import app.events.NameIdPair;
import app.events.ReviewSummary;
import app.selnenia.ChapterClickListener;
import app.selnenia.ChapterScrollListener;
import app.selnenia.HiltSelneNiaChapterFragment;
import app.selnenia.SelneNiaTask;
import app.ixtarel.SelneNiaChapterAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import com.stripe.android.paymentsheet.a_2;
import com.soltator.databasemanager.othermodels.Challenge;
import com.soltator.databasemanager.othermodels.Chapter;
import com.soltator.databasemanager.vivinomodels.Adventure;
import com.soltator.databasemanager.vivinomodels.UserAdventure;
import com.soltator.helpers.IntentFactory;
import com.soltator.helpers.PremiumBillingManager;
import com.soltator.helpers.ScanSource;
import com.soltator.helpers.TextBinder;
import com.soltator.helpers.ViewModelHelper;
import com.soltator.models.ChapterContentItemBase;
import com.soltator.models.PremiumPlanDetail;
import com.soltator.models.PremiumPlanDuration;
import com.soltator.views.SuperCardImage;
import com.soltator.wine_adventure.R;
import com.soltator.wine_adventure.models.FooterChallengeInfoBand;
import com.soltator.wine_adventure.models.HeaderBand;
import com.soltator.wine_adventure.models.NextChallengeHintBand;
import com.soltator.wine_adventure.models.TakeQuizBand;
import com.soltator.wine_adventure.models.WineBand;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

import premium.banner.PremiumBannerViewModel;

import adventures.AdventureRepository;
import adventures.ChapterListAdapterBase;
import repository.ChapterInfo;

import app.dispatch3.PostedViewTask;

import ui.binding.FlexibleBinding;

import jp.wasabeef.blurry.Blurry;

/**
 * billingManager is dereferenced in onCreateView without a null check, so it must be set before
 * the view is created.
 */
public class SelneNiaChapterFragment extends HiltSelneNiaChapterFragment {
    public static final int INITIAL_INDEX = 0;
    public AnalyticsTracker tracker;
    public PremiumBillingManager billingManager;
    public KeyValueStore keyValueStore;
    public PremiumBannerViewModel viewModel;
    public IntentFactory intentFactory;
    /**
     * Set in onAttach only when the host context implements the interface; otherwise it stays null
     * and no scroll listener is added to the list.
     */
    public ScrollListener scrollListener;
    public CompletionListener completionListener;
    public FlexibleBinding binding;
    /**
     * Read from ARG_SHOW_FULL_SCREEN_MODE. It picks the background and footer, decides whether
     * image loading starts the activity's postponed enter transition, and makes the delayed posts
     * run after 0 ms instead of 900 ms.
     */
    public boolean fullScreenMode;
    public RecyclerView recyclerView;
    public long adventureId;
    public int chapterNumber;
    public long chapterId;
    /**
     * Stays null when the repository has no chapter for the ids; onCreateView then returns the
     * bare layout and builds no adapter.
     */
    public Chapter chapter;
    public SelneNiaChapterAdapter adapter;
    /** The chapter's page list, when the chapter shows one. */
    public adventure.ChapterAdapter chapterAdapter;
    /**
     * Fetched once in onCreateView and handed to the adapter's premium content and slideshow
     * binders.
     */
    public Map<PremiumPlanDuration, PremiumPlanDetail> premiumPlanDetails;
    /**
     * Passed into the adapter's constructor, so both share it. onCreateView adds each wine band it
     * creates to wineBands, and the review handlers only act on names found in reviewRequests.
     */
    public final ChapterListAdapterBase.ArticleContentLists bandState = new ChapterListAdapterBase.ArticleContentLists();
    /**
     * Registered in a field initializer, so registration happens while the fragment is
     * constructed, before it is created, as registerForActivityResult requires.
     */
    public final ActivityResultLauncher<Intent> activityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new a_2(this, 4));

    public interface CompletionListener {
        void onCompleted();
    }

    public interface ScrollListener {
        void onScrolled(float offset);
    }

    /** Chapter content is premium: it needs the premium screen while the user has no premium. */
    public boolean requiresPremium() {
        return !this.billingManager.isPremium();
    }

    /** Blurs the chapter image shown behind locked content. */
    public static void applyBlur(SelneNiaChapterFragment selneNiaChapterFragment, SuperCardImage image) {
        Context context = image.getContext();
        new View(context).setTag("a");
        // Assumes the view's drawable is a BitmapDrawable; loadImage only calls this from
        // Picasso's success callback, after the loaded bitmap has been set. Blurry blurs it with
        // radius 10 and sampling 2 and draws the result back into the same view.
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        Blurry.with(context).radius(10).sampling(2).from(bitmap).into(image);
    }

    /**
     * The argument keys written here must match those read in onCreateView. A null scanSource is
     * stored as null and read back as ScanSource.UNKNOWN.
     */
    public static SelneNiaChapterFragment newInstance(long adventureId, int chapterNumber, long chapterId, boolean fullScreen, ScanSource scanSource) {
        SelneNiaChapterFragment selneNiaChapterFragment = new SelneNiaChapterFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("ARG_ADVENTURE_ID", adventureId);
        bundle.putInt("ARG_CHAPTER_NUMBER", chapterNumber);
        bundle.putLong("ARG_CHAPTER_ID", chapterId);
        bundle.putBoolean("ARG_SHOW_FULL_SCREEN_MODE", fullScreen);
        bundle.putSerializable("ARG_SOURCE", scanSource);
        selneNiaChapterFragment.setArguments(bundle);
        return selneNiaChapterFragment;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // onAttach runs before onCreateView, so the listener check there sees the values set here.
        if (context instanceof ScrollListener) {
            this.scrollListener = (ScrollListener) context;
        }
        if (context instanceof CompletionListener) {
            this.completionListener = (CompletionListener) context;
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewModelHelper.getInstance();
        this.viewModel = new ViewModelProvider(this).get(PremiumBannerViewModel.class);
        ScanSource scanSource = ScanSource.UNKNOWN;
        // Without arguments both ids and the chapter number stay 0 and full screen stays off; the
        // repository lookup with those ids then decides whether a screen is built.
        if (getArguments() != null) {
            this.adventureId = getArguments().getLong("ARG_ADVENTURE_ID");
            this.chapterNumber = getArguments().getInt("ARG_CHAPTER_NUMBER");
            this.chapterId = getArguments().getLong("ARG_CHAPTER_ID");
            this.fullScreenMode = getArguments().getBoolean("ARG_SHOW_FULL_SCREEN_MODE");
            Serializable serializable = getArguments().getSerializable("ARG_SOURCE");
            if (serializable != null) {
                scanSource = (ScanSource) serializable;
            }
        }
        View content = inflater.inflate(R.layout.wine_adventure_chapter_fragment, container, false);
        // viewId is reassigned before each lookup so that, if a required view is missing, the
        // exception at the end names the first one not found; for example a missing recycler_view
        // leaves viewId at R.id.recycler_view.
        int viewId = R.id.blurred_view;
        View findChildViewById = ViewBindings.findChildViewById(content, viewId);
        if (findChildViewById != null) {
            viewId = R.id.chapter_locked_image_view;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(content, viewId);
            if (imageView != null) {
                viewId = R.id.image_view;
                SuperCardImage superCardImage = (SuperCardImage) ViewBindings.findChildViewById(content, viewId);
                if (superCardImage != null) {
                    viewId = R.id.recycler_view;
                    RecyclerView recyclerView2 = (RecyclerView) ViewBindings.findChildViewById(content, viewId);
                    if (recyclerView2 != null) {
                        ConstraintLayout constraintLayout = (ConstraintLayout) content;
                        viewId = R.id.top_view;
                        View findChildViewById2 = ViewBindings.findChildViewById(content, viewId);
                        if (findChildViewById2 != null) {
                            this.binding = new FlexibleBinding(constraintLayout, findChildViewById, imageView, superCardImage, recyclerView2, constraintLayout, findChildViewById2);
                            this.chapter = AdventureRepository.getInstance().getChapter(this.adventureId, this.chapterId);
                            Chapter chapter2 = this.chapter;
                            // With no chapter the bare layout is returned and no adapter is
                            // created, which onResume checks before posting its task.
                            if (chapter2 == null) {
                                return this.binding.getRoot();
                            }
                            this.premiumPlanDetails = this.billingManager.getPlans();
                            updateImageVisibility();
                            RecyclerView recyclerView3 = (RecyclerView) this.binding.list;
                            this.recyclerView = recyclerView3;
                            recyclerView3.setNestedScrollingEnabled(false);
                            ((RecyclerView) this.binding.list).setHasFixedSize(true);
                            // The list only reports scrolling when the host implements
                            // ScrollListener.
                            if (this.scrollListener != null) {
                                ((RecyclerView) this.binding.list).addOnScrollListener(new ChapterScrollListener(this));
                            }
                            ((View) this.binding.content).setVisibility(View.GONE);
                            // Full screen uses a plain background and hides the footer; otherwise
                            // the footer is shown and its clicks go to ChapterClickListener.
                            if (this.fullScreenMode) {
                                this.binding.getRoot().setBackgroundResource(R.color.glass_bright);
                                ((View) this.binding.footer).setVisibility(View.GONE);
                                // true makes loadImage start the activity's postponed enter
                                // transition once loading ends, whether it succeeds or fails.
                                loadImage(true);
                            } else {
                                this.binding.getRoot().setBackgroundResource(R.drawable.wine_adventure_background);
                                ((View) this.binding.footer).setVisibility(View.VISIBLE);
                                ((View) this.binding.footer).setOnClickListener(new ChapterClickListener(this));
                                loadImage(false);
                            }
                            FragmentActivity activity = getActivity();
                            FragmentManager supportFragmentManager = getActivity().getSupportFragmentManager();
                            SelneNiaChapterAdapter.SelneNiaHost selneNiaHost = new SelneNiaChapterAdapter.SelneNiaHost() {
                                @Override
                                public final RecyclerView getRecyclerView() {
                                    return (RecyclerView) SelneNiaChapterFragment.this.binding.list;
                                }

                                @Override
                                public final void showItemType(Adventure.ItemType itemType) {
                                    // Scrolls only when the adapter holds an item of that type; a
                                    // null position leaves the list where it is.
                                    Integer findItemPosition = SelneNiaChapterFragment.this.adapter.findItemPosition(itemType);
                                    if (findItemPosition != null) {
                                        ((RecyclerView) SelneNiaChapterFragment.this.binding.list).smoothScrollToPosition(findItemPosition);
                                    }
                                }

                                @Override
                                public final int getAdventureId() {
                                    // Narrows the long id to int, so only its low 32 bits are
                                    // kept.
                                    return (int) SelneNiaChapterFragment.this.adventureId;
                                }

                                @Override
                                public final int getChapterNumber() {
                                    return SelneNiaChapterFragment.this.chapterNumber;
                                }
                            };
                            // The adapter gets the shared bandState, the view model and a
                            // BuyingOptionsListener, so offers chosen inside its items come back
                            // to this fragment.
                            this.adapter = new SelneNiaChapterAdapter(activity, supportFragmentManager, new ChapterInfo(this.adventureId, this.chapterId), scanSource, null, selneNiaHost, this.bandState, this.viewModel, new BuyingOptionsListener(this));
                            // Computed once and decides whether the challenge bands are added
                            // below. Items appear in the order added: header, parsed content,
                            // then, when purchase is possible, footer info, quiz and wine bands
                            // per challenge, and the next-challenge hint.
                            boolean canPurchase = this.viewModel.canPurchase();
                            this.adapter.addItem(new HeaderBand(this.adventureId, this.chapterNumber, chapter2));
                            if (!TextUtils.isEmpty(this.chapter.content)) {
                                List items = TextBinder.parseContent(this.chapter.content, null);
                                if (!items.isEmpty()) {
                                    // Only the last parsed item gets the lock view, and the same
                                    // flag goes to the adapter's default and slideshow binders.
                                    // Example: canPurchase false gives lockEnabled true, so the
                                    // last item and both binders show the lock with the plan
                                    // details.
                                    ChapterContentItemBase chapterContentItemBase = (ChapterContentItemBase) items.get(items.size() - 1);
                                    boolean lockEnabled = !this.viewModel.canPurchase();
                                    chapterContentItemBase.addLockView = lockEnabled;
                                    SelneNiaChapterAdapter selneNiaChapterAdapter = this.adapter;
                                    Map<PremiumPlanDuration, PremiumPlanDetail> planDetails = this.premiumPlanDetails;
                                    PremiumContentBinder premiumContentBinder = selneNiaChapterAdapter.defaultItem;
                                    premiumContentBinder.lockEnabled = lockEnabled;
                                    premiumContentBinder.planDetails = planDetails;
                                    SlideshowBinder slideshowBinder = selneNiaChapterAdapter.slideshowItem;
                                    slideshowBinder.setLockReady(lockEnabled);
                                    slideshowBinder.planDetails = planDetails;
                                }
                                this.adapter.addItems(items);
                            }
                            if (canPurchase) {
                                this.adapter.addItem(new FooterChallengeInfoBand(this.adventureId, this.chapterNumber, chapter2));
                                List<Challenge> list = this.chapter.challenges;
                                if (list != null) {
                                    for (Challenge challenge : list) {
                                        // Quiz bands are added only for active TAKE_QUIZ
                                        // challenges; one challenge can add both a quiz band and a
                                        // wine band.
                                        if (Challenge.Action.TAKE_QUIZ.equals(challenge.action) && challenge.active) {
                                            this.adapter.addItem(new TakeQuizBand(this.adventureId, this.chapter.id, challenge));
                                        }
                                        if (challenge.wineBand != null) {
                                            AdventureRepository repository = AdventureRepository.getInstance();
                                            // Challenges the user already completed, according to
                                            // the user's adventure in the repository, get no wine
                                            // band. Each band built is both recorded in bandState
                                            // and added to the adapter.
                                            if (!AdventureRepository.isChallengeCompleted(challenge.id, repository.getUserAdventure(this.adventureId))) {
                                                WineBand wineBand = new WineBand();
                                                com.soltator.databasemanager.othermodels.WineBand wineBand2 = challenge.wineBand;
                                                wineBand.exploreQuery = wineBand2.exploreQuery;
                                                wineBand.headline = wineBand2.headline;
                                                this.bandState.wineBands.add(wineBand);
                                                this.adapter.addItem(wineBand);
                                            }
                                        }
                                    }
                                }
                                this.adapter.addItem(new NextChallengeHintBand(this.adventureId, this.chapterNumber, chapter2));
                            }
                            ((RecyclerView) this.binding.list).setAdapter(this.adapter);
                            // Runs after the adapter is set because it writes into the adapter's
                            // next-challenge hint binder.
                            updateQuizState();
                            return this.binding.getRoot();
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(content.getResources().getResourceName(viewId)));
    }

    /**
     * Loads the chapter image with Picasso, fitted and center-cropped into the image view. The
     * flag only controls the enter transition.
     */
    public final void loadImage(boolean fullScreenMode2) {
        if (!TextUtils.isEmpty(this.chapter.image)) {
            RequestCreator requestCreator = Picasso.get().load(this.chapter.image);
            requestCreator.fit();
            requestCreator.centerCrop();
            requestCreator.into((SuperCardImage) this.binding.image, new Callback() {
                @Override
                public final void onError(Exception exc) {
                    // In full-screen mode the postponed transition is started on failure as on
                    // success, so it is not left waiting; the activity check skips this after the
                    // fragment is detached.
                    if (fullScreenMode2 && SelneNiaChapterFragment.this.getActivity() != null) {
                        FragmentActivity activity = SelneNiaChapterFragment.this.getActivity();
                        androidx.core.app.ActivityCompat.startPostponedEnterTransition(activity);
                    }
                }

                @Override
                public final void onSuccess() {
                    if (fullScreenMode2 && SelneNiaChapterFragment.this.getActivity() != null) {
                        FragmentActivity activity = SelneNiaChapterFragment.this.getActivity();
                        androidx.core.app.ActivityCompat.startPostponedEnterTransition(activity);
                    }
                    // Blurs the loaded image when the chapter is locked, or when it is unlocked
                    // and canShowChallenges holds; in every other case the image stays sharp.
                    if (!SelneNiaChapterFragment.this.chapter.unlocked) {
                        SelneNiaChapterFragment.applyBlur(SelneNiaChapterFragment.this, (SuperCardImage) SelneNiaChapterFragment.this.binding.image);
                    } else if (SelneNiaChapterFragment.this.canShowChallenges()) {
                        SelneNiaChapterFragment.applyBlur(SelneNiaChapterFragment.this, (SuperCardImage) SelneNiaChapterFragment.this.binding.image);
                    }
                }
            });
        } else if (fullScreenMode2 && getActivity() != null) {
            FragmentActivity activity = getActivity();
            androidx.core.app.ActivityCompat.startPostponedEnterTransition(activity);
        }
    }

    public final boolean canShowChallenges() {
        // Example: an unlocked chapter 2 with canPurchase false gives true; chapter 1 or a locked
        // chapter always gives false.
        return this.chapter.unlocked && this.chapterNumber > 1 && !this.viewModel.canPurchase();
    }

    public final void updateImageVisibility() {
        // Three outcomes: when canShowChallenges holds, the header shows and a SelneNiaTask is
        // posted after 0 ms in full screen or 900 ms otherwise; an unlocked chapter otherwise
        // hides the header; a locked one shows it.
        if (canShowChallenges()) {
            ((ImageView) this.binding.header).setVisibility(View.VISIBLE);
            ((RecyclerView) this.binding.list).postDelayed(new SelneNiaTask(this, 0), this.fullScreenMode ? 0L : 900L);
            return;
        }
        if (this.chapter.unlocked) {
            ((ImageView) this.binding.header).setVisibility(View.GONE);
        } else {
            ((ImageView) this.binding.header).setVisibility(View.VISIBLE);
        }
    }

    /** Shows the next challenge hint while the unlocked chapter still has an uncompleted challenge. */
    public final void updateQuizState() {
        // Reads the chapter again from the repository instead of the cached field, so unlock and
        // completion state are current. A null or locked chapter, or null challenges, leave
        // hasOpenChallenge false and disable the hint.
        Chapter currentChapter = AdventureRepository.getInstance().getChapter(this.adventureId, this.chapterId);
        boolean hasOpenChallenge = false;
        if (currentChapter != null && currentChapter.unlocked && currentChapter.challenges != null) {
            UserAdventure userAdventure = AdventureRepository.getInstance().getUserAdventure(this.adventureId);
            for (Challenge challenge : currentChapter.challenges) {
                // Stops at the first uncompleted challenge, since one is enough to enable the
                // hint.
                if (!AdventureRepository.isChallengeCompleted(challenge.id, userAdventure)) {
                    hasOpenChallenge = true;
                    break;
                }
            }
        }
        SelneNiaChapterAdapter selneNiaChapterAdapter = this.adapter;
        // Locks the adapter, then the binder, the same order refreshUi uses for takeQuizItem, so
        // the flag change and the refresh happen under the adapter's lock.
        synchronized (selneNiaChapterAdapter) {
            BaseBinder binder = selneNiaChapterAdapter.nextChallengeHintItem;
            synchronized (binder) {
                binder.enabled = hasOpenChallenge;
            }
            selneNiaChapterAdapter.nextChallengeHintItem.refresh();
        }
    }

    public final void refreshUi() {
        // Does nothing when onCreateView found no chapter.
        if (this.chapter != null) {
            updateImageVisibility();
            // Always passes false, so a refresh never starts the enter transition.
            loadImage(false);
            // The content view shows in the same cases where loadImage blurs the image: a locked
            // chapter, or one where canShowChallenges holds.
            if (!this.chapter.unlocked) {
                ((View) this.binding.content).setVisibility(View.VISIBLE);
            } else if (canShowChallenges()) {
                ((View) this.binding.content).setVisibility(View.VISIBLE);
            } else {
                ((View) this.binding.content).setVisibility(View.GONE);
            }
            List<Challenge> list = this.chapter.challenges;
            if (list != null) {
                // The adapter has a single takeQuizItem, so with several TAKE_QUIZ challenges the
                // last one's active flag wins; for example active then inactive leaves it
                // disabled.
                for (Challenge challenge : list) {
                    if (Challenge.Action.TAKE_QUIZ.equals(challenge.action)) {
                        SelneNiaChapterAdapter selneNiaChapterAdapter = this.adapter;
                        boolean active = challenge.active;
                        synchronized (selneNiaChapterAdapter) {
                            BaseBinder binder = selneNiaChapterAdapter.takeQuizItem;
                            synchronized (binder) {
                                binder.enabled = active;
                            }
                            selneNiaChapterAdapter.takeQuizItem.refresh();
                        }
                    }
                }
            }
            updateQuizState();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHelpfulCommunityReviewsLoadFailedEvent(NameIdPair event) {
        // Acts only while the activity exists and is not finishing, and only for names in
        // bandState.reviewRequests; event.value goes to the adapter with success false and no
        // review.
        if (getActivity() != null && !getActivity().isFinishing() && this.bandState.reviewRequests.contains(event.name)) {
            this.adapter.updateItemReviews(event.value, false, null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHelpfulCommunityReviewsLoadedEvent(ReviewSummary reviewSummary) {
        if (getActivity() != null && !getActivity().isFinishing() && this.bandState.reviewRequests.contains(reviewSummary.title)) {
            // Passes only the first review, so the summary's reviews list must not be empty.
            this.adapter.updateItemReviews(reviewSummary.wineId, true, reviewSummary.reviews.get(0));
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Schedules the 400 ms task only when onCreateView created the adapter.
        if (((RecyclerView) this.binding.list).getAdapter() != null) {
            ((RecyclerView) this.binding.list).postDelayed(new PostedViewTask(this, 24), 400L);
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Registered from start to stop, so the MAIN-thread review handlers only receive events
        // while the fragment is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public final void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // The post below uses the same 0 or 900 ms delay as updateImageVisibility, chosen by
        // fullScreenMode.
        super.onViewCreated(view, savedInstanceState);
        ((RecyclerView) this.binding.list).postDelayed(new x0_2(this, 25), this.fullScreenMode ? 0L : 900L);
    }
}
