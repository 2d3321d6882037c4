/*
 * Handles a tap on a chapter in the chapter fragment. When the chapter is unlocked and needs no
 * premium, it opens the chapter screen with a shared-element transition and records an analytics
 * event. When the chapter is unlocked but the user is not premium, it opens the premium screen
 * instead. Every value it uses is read from the fragment it was built with.
 */
package app.selnenia;

import android.content.Intent;
import android.view.View;

import app.analytics.AnalyticsTracker.AnalyticsEvent;
import app.di2.DebouncedClickListener;
import app.useranalysis.OnboardingId;

import com.soltator.wine_adventure.activities.SelneNiaChapterActivity;
import com.soltator.wine_adventure.fragments.SelneNiaChapterFragment;

import util.BottleEntry;

public final class ChapterClickListener extends DebouncedClickListener {
    public final SelneNiaChapterFragment fragment;

    public ChapterClickListener(SelneNiaChapterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSingleClick(View view) {
        SelneNiaChapterFragment fragment = this.fragment;
        // A locked chapter matches neither branch, so the tap does nothing.
        if (fragment.chapter.unlocked && !fragment.requiresPremium()) {
            Intent intent = new Intent(fragment.getActivity(), SelneNiaChapterActivity.class);
            intent.putExtra("ARG_ADVENTURE_ID", fragment.adventureId);
            intent.putExtra("ARG_CHAPTER_NUMBER", fragment.chapterNumber);
            intent.putExtra("ARG_CHAPTER_ID", fragment.chapter.id);
            // The fragment's root view is paired with this transition name for the scene
            // animation, so the chapter activity's matching view needs the same name.
            BottleEntry[] bottleEntryArr = {new BottleEntry<>(fragment.binding.getRoot(), "transition_wine_adventure_chapter")};
            androidx.core.app.ActivityOptionsCompat options = androidx.core.app.ActivityOptionsCompat.makeSceneTransitionAnimation(fragment.getActivity(), bottleEntryArr);
            // The launch goes through the host activity with request code 1, so the result is
            // delivered to that activity's onActivityResult and not to the fragment.
            fragment.getActivity().startActivityForResult(intent, 1, options.toBundle());
            fragment.tracker.trackEvent(AnalyticsEvent.ADVENTURE_CHAPTER_OPEN, "adventure_id", fragment.adventureId, "chapter_id", fragment.chapterId);
        } else if (fragment.chapter.unlocked && !fragment.billingManager.isPremium()) {
            // The premium intent is built from the tapped view's context and tagged with the wine
            // adventure onboarding id.
            fragment.startActivity(fragment.intentFactory.createPremiumIntent(view.getContext(), OnboardingId.WINE_ADVENTURE, "wine adventure", null, null));
        }
    }
}
