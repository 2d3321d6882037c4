/*
 * Binds a chapter's footer row, which lists every challenge of the chapter as an inflated line
 * marked complete or incomplete. Completion is looked up in AdventureRepository against the user's
 * adventure for the band's adventureId. After the loop, the number of completed challenges picks
 * the heading, subheading, colours, bubbles and bottom padding; the all-complete look is used only
 * when every challenge is done. The holder is reset at the start of each bind, so a recycled row
 * carries nothing over from its last item.
 */
package adventure.binders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import adventures.AdventureRepository;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import app.ixtarel.SelneNiaChapterAdapter;

import com.soltator.databasemanager.othermodels.Challenge;
import com.soltator.databasemanager.vivinomodels.UserAdventure;
import com.soltator.helpers.ScanSource;
import com.soltator.views.Util;
import com.soltator.wine_adventure.R;
import com.soltator.wine_adventure.models.FooterChallengeInfoBand;

public final class FooterChallengeInfoBinder extends BaseBinder {
    @Override public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.footer_challenge_info_binder_item, parent, false);
        return new FooterViewHolder(view);
    }

    @Override public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
        final FooterChallengeInfoBand footerChallengeInfoBand = (FooterChallengeInfoBand) this.getItem(position);

        // Holders are recycled, so bubbles, texts and old challenge lines from a previous item are
        // cleared before anything is drawn. A chapter with null challenges keeps this empty state.
        footerViewHolder.bubbles.setVisibility(View.GONE);
        footerViewHolder.heading.setText("");
        footerViewHolder.subHeading.setText("");
        footerViewHolder.challengeInfo.removeAllViews();

        footerViewHolder.heading.setTextColor(ContextCompat.getColor(context, R.color.smoke));
        footerViewHolder.subHeading.setTextColor(ContextCompat.getColor(context, R.color.smoke));


        if (footerChallengeInfoBand.chapter.challenges != null) {
            int challengesCompleted = 0;
            // Fetched once per bind and reused for every challenge's completion check in the loop.
            UserAdventure department = AdventureRepository.getInstance().getUserAdventure(footerChallengeInfoBand.adventureId);
            for (Challenge item : footerChallengeInfoBand.chapter.challenges) {
                // Inflated against challengeInfo so its layout params come from that parent, but
                // not attached until addView below, after the line is styled.
                ViewGroup itemView = (ViewGroup) LayoutInflater.from(this.context).inflate(R.layout.footer_challenge_info_item_view, footerViewHolder.challengeInfo, false);
                ImageView imageView = (ImageView) itemView.findViewById(R.id.image_view);
                ImageView checkImageView = (ImageView) itemView.findViewById(R.id.image_view_check_challenge_complete);
                TextView description = (TextView) itemView.findViewById(R.id.description);
                description.setText(item.description);
                // A completed challenge gets the bright background, the visible check mark and the
                // complete icon, and adds one to the count. Others keep the freshly inflated
                // defaults with the incomplete icon.
                if (AdventureRepository.getInstance().isChallengeCompleted(item.id, department)) {
                    itemView.setBackgroundResource(R.drawable.cash_bright_background);
                    challengesCompleted++;
                    checkImageView.setVisibility(View.VISIBLE);
                    imageView.setBackground(ResourcesCompat.getDrawable(this.context.getResources(), R.drawable.ic_circle_check_complete, null));
                    description.setTextColor(ContextCompat.getColor(this.context, R.color.cash_bold));
                } else {
                    imageView.setBackground(ResourcesCompat.getDrawable(this.context.getResources(), R.drawable.ic_circle_check_incomplete, null));
                    description.setTextColor(ContextCompat.getColor(this.context, R.color.cork_bold));
                }
                footerViewHolder.challengeInfo.addView(itemView);
            }
            // Example: three challenges with two completed gives 2 != 3, so the row shows the
            // master-this-chapter texts and a 10dp bottom padding. With all three done it shows
            // the bubbles, bright text and a 42dp bottom padding. An empty list counts as
            // complete, since 0 == 0.
            if (challengesCompleted == footerChallengeInfoBand.chapter.challenges.size()) {
                footerViewHolder.bubbles.setVisibility(View.VISIBLE);
                footerViewHolder.heading.setTextColor(ContextCompat.getColor(context, R.color.glass_bright_247));
                footerViewHolder.subHeading.setTextColor(ContextCompat.getColor(context, R.color.glass_bright_247));
                footerViewHolder.heading.setText(R.string.all_challenges_complete);
                footerViewHolder.subHeading.setText(R.string.you_have_mastered_this_chapter);
                footerViewHolder.challengeInfo.setPadding(0, Util.dpToPx(context, 10f), 0, Util.dpToPx(context, 42f));
            } else {
                footerViewHolder.heading.setText(R.string.master_this_chapter);
                footerViewHolder.subHeading.setText(R.string.level_up_by_completing_these_challenges);
                footerViewHolder.challengeInfo.setPadding(0, Util.dpToPx(context, 10f), 0, Util.dpToPx(context, 10f));
            }
        }
    }

    /**
     * Adds no state of its own; adapter, context, fragment manager and session go straight to
     * BaseBinder.
     */
    public FooterChallengeInfoBinder(SelneNiaChapterAdapter adapter, Context context, FragmentManager fragmentManager, ScanSource clubSession) {
        super(adapter, context, fragmentManager, clubSession);
    }

    /**
     * Holds the four views, looked up once at creation so each bind reuses them instead of
     * searching the view tree.
     */
    public static final class FooterViewHolder extends RecyclerView.ViewHolder {
        public final View bubbles;
        public final TextView heading;
        public final TextView subHeading;
        public final LinearLayout challengeInfo;

        public FooterViewHolder(View itemView) {
            super(itemView);
            bubbles = itemView.findViewById(R.id.bubbles);
            heading = itemView.findViewById(R.id.heading);
            subHeading = itemView.findViewById(R.id.sub_heading);
            challengeInfo = itemView.findViewById(R.id.challenge_info);
        }
    }
}
