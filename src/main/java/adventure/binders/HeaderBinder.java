/*
 * Binds a chapter's header row: its number and name, then one status view. A locked chapter shows
 * only its dependency explanation. An unlocked chapter with a challenge list shows one of three
 * views. It shows the premium lock badge when a premium prompt exists that cannot purchase and
 * there is more than one chapter. Otherwise it shows a completed button when every challenge is
 * done, or else an animator holding a remaining-count line followed by each pending challenge's
 * description. The badge's click goes through ChapterFragmentClickListener, which reads this
 * binder's clickListener field.
 */
package adventure.binders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ViewAnimator;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adventure.ClickDispatcher;
import adventures.AdventureRepository;
import app.settings.ClickHandler;
import app.dispatch3.ListenerTaskRunnable;
import handlers.WeakHandler;
import app.ixtarel.SelneNiaChapterAdapter;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.Challenge;
import com.soltator.databasemanager.vivinomodels.UserAdventure;
import com.soltator.helpers.ScanSource;
import com.soltator.wine_adventure.R;
import com.soltator.wine_adventure.fragments.BuyingOptionsListener;
import com.soltator.wine_adventure.models.HeaderBand;

import java.util.ArrayList;

import premium.banner.PremiumBannerViewModel;

public final class HeaderBinder extends BaseBinder {
    /**
     * Owns the delayed posts made when holders are created.
     */
    public final WeakHandler handler = new WeakHandler();
    public final SelneNiaChapterAdapter.SelneNiaHost listener;
    /**
     * Number of chapters; the premium lock badge is only considered when this is above one.
     */
    public final int chapterCount;
    public final PremiumBannerViewModel premiumPrompt;
    /**
     * Read by ChapterFragmentClickListener when the lock badge is clicked.
     */
    public final SelneNiaChapterAdapter.AdventureItemCallback clickListener;

    @Override public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.header_binder_item, parent, false);
        HeaderViewHolder vh = new HeaderViewHolder(view);
        // Attached once per holder at creation rather than on every bind, since it depends only on
        // this binder.
        final ClickHandler onclix = new ClickHandler(this, 4);
        vh.pendingChallengesAnimator.setOnClickListener(onclix);
        if (CoreApplication.areAnimationsEnabled()) {
            // Posted only when animations are enabled, once per created holder, 2000 ms after
            // creation, with this binder and the holder's animator.
            handler.postDelayed(new ListenerTaskRunnable(19, this, vh.pendingChallengesAnimator), 2000L);
        }
        return vh;
    }

    @Override public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
        final HeaderBand headerBand = (HeaderBand) this.getItem(position);
        headerViewHolder.chapterNumber.setText(context.getString(R.string.chapter_x, headerBand.chapterNumber));
        headerViewHolder.heading.setText(headerBand.chapter.name);
        // Every optional view is hidden and the animator emptied first, so a recycled holder shows
        // only what this item sets below.
        headerViewHolder.dependencyExplanation.setVisibility(View.GONE);
        headerViewHolder.challengesCompleted.setVisibility(View.GONE);
        headerViewHolder.lockChapterWithPremiumBadge.setVisibility(View.GONE);
        headerViewHolder.pendingChallengesAnimator.removeAllViews();
        if (!headerBand.chapter.unlocked) {
            headerViewHolder.dependencyExplanation.setVisibility(View.VISIBLE);
            headerViewHolder.dependencyExplanation.setText(headerBand.chapter.dependencyExplanation);
        } else {
            // A null challenge list leaves all status views hidden, so only the number and name
            // show.
            if (headerBand.chapter.challenges != null) {
                int challengesCompleted = 0;
                final UserAdventure department = AdventureRepository.getInstance().getUserAdventure(headerBand.adventureId);
                final ArrayList<String> pendingChallengeDescriptions = new ArrayList<>();
                for (Challenge item : headerBand.chapter.challenges) {
                    // One pass splits the challenges: completed ones are only counted, and pending
                    // ones keep their description for the animator.
                    if (AdventureRepository.isChallengeCompleted(item.id, department)) {
                        challengesCompleted++;
                    } else {
                        pendingChallengeDescriptions.add(item.description);
                    }
                }
                // The premium badge takes precedence over both challenge states, even when all
                // challenges are complete.
                if (premiumPrompt != null && !premiumPrompt.canPurchase() && chapterCount > 1) {
                    headerViewHolder.lockChapterWithPremiumBadge.setVisibility(View.VISIBLE);
                    headerViewHolder.lockChapterWithPremiumBadge.setOnClickListener(new ChapterFragmentClickListener(this));
                } else if (challengesCompleted == headerBand.chapter.challenges.size()) {
                    headerViewHolder.challengesCompleted.setVisibility(View.VISIBLE);
                    headerViewHolder.challengesCompleted.setOnClickListener(new ClickDispatcher(this, 2));
                } else {
                    final String challengesRemaining;
                    // Example: five challenges with two completed gives challengeDiff 3. That
                    // value picks the plural form and fills the count, so the animator gets four
                    // children: the count line and three descriptions.
                    final int challengeDiff = headerBand.chapter.challenges.size() - challengesCompleted;
                    challengesRemaining = this.context.getResources().getQuantityString(R.plurals.x_challenges_remaining, challengeDiff, challengeDiff);
                    final TextView textView = (TextView) View.inflate(this.context, R.layout.text_view_pending_challenges, null);
                    textView.setText(challengesRemaining);
                    headerViewHolder.pendingChallengesAnimator.addView(textView);
                    for (String s : pendingChallengeDescriptions) {
                        final TextView pendingTextView = (TextView) View.inflate(this.context, R.layout.text_view_pending_challenges, null);
                        // Pending lines reuse the same layout but drop its compound drawables, so
                        // only the count line keeps them.
                        pendingTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                        pendingTextView.setText(s);
                        headerViewHolder.pendingChallengesAnimator.addView(pendingTextView);
                    }
                }
            }
        }
    }

    /**
     * The listener is stored as a general AdventureItemCallback, but only a BuyingOptionsListener
     * can be passed in, which is what lets ChapterFragmentClickListener cast it back.
     */
    public HeaderBinder(SelneNiaChapterAdapter adapter, Context context, FragmentManager fragmentManager, ScanSource clubSession, SelneNiaChapterAdapter.SelneNiaHost listener, int chapterCount, PremiumBannerViewModel premiumPrompt, BuyingOptionsListener clickListener) {
        super(adapter, context, fragmentManager, clubSession);
        this.listener = listener;
        this.chapterCount = chapterCount;
        this.premiumPrompt = premiumPrompt;
        this.clickListener = clickListener;
    }

    public static final class HeaderViewHolder extends RecyclerView.ViewHolder {
        public final TextView chapterNumber;
        public final TextView heading;
        public final Button dependencyExplanation;
        public final Button lockChapterWithPremiumBadge;
        public final Button challengesCompleted;
        public final ViewAnimator pendingChallengesAnimator;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            chapterNumber = itemView.findViewById(R.id.chapter_number);
            heading = itemView.findViewById(R.id.heading);
            dependencyExplanation = itemView.findViewById(R.id.dependency_explanation);
            lockChapterWithPremiumBadge = itemView.findViewById(R.id.lock_chapter_with_premium_badge);
            challengesCompleted = itemView.findViewById(R.id.challenges_completed);
            pendingChallengesAnimator = itemView.findViewById(R.id.pending_challenges_animator);
        }
    }
}
