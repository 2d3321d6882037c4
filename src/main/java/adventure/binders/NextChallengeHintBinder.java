/*
 * Binds a hint row that points to a chapter. It looks up the chapter in AdventureRepository by the
 * band's adventureId and currentChapterNumber. It then shows that chapter's image, number label
 * and name, and wires the continue-reading click. When no chapter is found, every view and the
 * click are reset instead.
 */
package adventure.binders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import adventures.AdventureRepository;

import app.feed2.ClickListener;

import app.ixtarel.SelneNiaChapterAdapter;

import com.soltator.databasemanager.othermodels.Chapter;
import com.soltator.helpers.ScanSource;
import com.soltator.views.PicassoHelper;
import com.soltator.wine_adventure.R;
import com.soltator.wine_adventure.models.NextChallengeHintBand;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public final class NextChallengeHintBinder extends BaseBinder {
    @Override public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.next_challenge_hint_binder_item, parent, false);
        return new NextChallengeHintViewHolder(view);
    }

    @Override public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NextChallengeHintViewHolder nextChallengeHintViewHolder = (NextChallengeHintViewHolder) holder;
        final NextChallengeHintBand nextChallengeHintBand = (NextChallengeHintBand) this.getItem(position);
        final Chapter chapter = AdventureRepository.getInstance().getChapter(nextChallengeHintBand.adventureId, nextChallengeHintBand.currentChapterNumber);
        // The holder is cleared when the repository returns no chapter.
        if (chapter != null) {
            // Picasso applies the shared transformation, then fit resizes to the image view's
            // bounds and centerCrop fills them, cropping any overflow. No completion callback is
            // passed.
            RequestCreator requestCreator = Picasso.get().load(chapter.image);
            requestCreator.transform(PicassoHelper.selneNiaImageTransformation);
            requestCreator.fit();
            requestCreator.centerCrop();
            requestCreator.into(nextChallengeHintViewHolder.image, null);
            // The label number is one above the lookup index: a currentChapterNumber of 2 is shown
            // through chapter_x as 3.
            nextChallengeHintViewHolder.chapterNumber.setText(this.context.getString(R.string.chapter_x, nextChallengeHintBand.currentChapterNumber + 1));
            nextChallengeHintViewHolder.heading.setText(chapter.name);
            // A new listener on each bind carries this band and chapter, so a recycled holder
            // never fires for its old item.
            nextChallengeHintViewHolder.continueReading.setOnClickListener(new ClickListener(12, nextChallengeHintBand, chapter));
        } else {
            // Cancelling first stops a load started for a previous item from filling the image
            // after it is cleared.
            Picasso.get().cancelRequest(nextChallengeHintViewHolder.image);
            nextChallengeHintViewHolder.image.setImageDrawable(null);
            nextChallengeHintViewHolder.chapterNumber.setText(null);
            // The texts and the click are nulled as well, so nothing from the last bound chapter
            // stays visible or clickable.
            nextChallengeHintViewHolder.heading.setText(null);
            nextChallengeHintViewHolder.continueReading.setOnClickListener(null);
        }
    }

    /**
     * Adds no state; all arguments go to BaseBinder.
     */
    public NextChallengeHintBinder(SelneNiaChapterAdapter adapter, Context context, FragmentManager fragmentManager, ScanSource clubSession) {
        super(adapter, context, fragmentManager, clubSession);
    }

    public static final class NextChallengeHintViewHolder extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final TextView chapterNumber;
        public final TextView heading;
        public final View continueReading;

        public NextChallengeHintViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image_view);
            chapterNumber = itemView.findViewById(R.id.chapter_number);
            heading = itemView.findViewById(R.id.heading);
            continueReading = itemView.findViewById(R.id.continue_reading);
        }
    }
}
