/*
 * Binds an image row from a Markdown image node. The image is loaded with Picasso into the holder,
 * and a loading placeholder is sized ahead of time when TextBinder can read dimensions from the
 * URL. ImageLoadCallback hides the placeholder and progress bar when the load ends. The node's
 * first text child decides whether the image also acts as a video link with a play button.
 */
package adventure.binders;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import util.BottleEntry;
import app.ixtarel.SelneNiaChapterAdapter;

import com.soltator.helpers.ScanSource;
import com.soltator.helpers.TextBinder;
import com.soltator.wine_adventure.R;
import com.soltator.wine_adventure.models.ImageBand;

import com.squareup.picasso.Picasso;

import java.util.regex.Pattern;

import org.commonmark.node.Node;
import org.commonmark.node.Text;

public final class ImageBinder extends BaseBinder {
    private final static Pattern IMAGE_SIZE_PATTERN = Pattern.compile("(\\d+)x(\\d+).(.*)");
    @Override public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_binder_item, parent, false);
        return new ImageViewHolder(view);
    }

    @Override public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
        ImageBand imageBand = (ImageBand) this.getItem(position);
        String imageUrl = imageBand.node.getDestination();

        // When the size is known, reserve the image's height from its aspect ratio while it loads
        final BottleEntry dimension = TextBinder.getImageDimensions(imageUrl);
        if (dimension != null) {
            final ViewGroup.LayoutParams layoutParams = imageViewHolder.loadingView.getLayoutParams();
            // Both values are cast to float before dividing so the ratio keeps its fraction. With
            // 400 and 300 and an 800 px wide image, 300/400 = 0.75 gives a height of 600, where
            // integer division would give 0.
            layoutParams.height = (int) ((float) ((Integer) dimension.second) / (float) ((Integer) dimension.first) * imageViewHolder.image.getWidth());
            imageViewHolder.loadingView.setLayoutParams(layoutParams);
            imageViewHolder.loadingView.setVisibility(View.VISIBLE);
            imageViewHolder.progressBar.setVisibility(View.VISIBLE);
        } else {
            // Without dimensions no placeholder is reserved. Hiding both views here also clears
            // what a recycled holder showed before.
            hideLoadingViews(imageViewHolder);
        }

        // The callback keeps this binder and holder, so both loading views are hidden whichever
        // way the load ends.
        Picasso.get().load(imageUrl).into(imageViewHolder.image, new ImageLoadCallback(this, imageViewHolder));

        // A "vid " prefix followed by a valid URL turns the image into a video link
        Node type = imageBand.node.getFirstChild();
        if (type instanceof Text && !TextUtils.isEmpty(((Text) type).getLiteral()) && ((Text) imageBand.node.getFirstChild()).getLiteral().startsWith("vid ") && URLUtil.isValidUrl(((Text) imageBand.node.getFirstChild()).getLiteral().replaceFirst("vid ", ""))) {
            // The startsWith check above makes the first match of "vid " the prefix itself, so
            // replaceFirst leaves just the URL.
            String videoUrl = ((Text) imageBand.node.getFirstChild()).getLiteral().replaceFirst("vid ", "");
            imageViewHolder.image.setOnClickListener(new com.stripe.android.view.a_2(12, this, videoUrl));
            imageViewHolder.playButton.setVisibility(View.VISIBLE);
        } else {
            // A recycled holder must lose a previous item's video click and play button.
            imageViewHolder.image.setOnClickListener(null);
            imageViewHolder.playButton.setVisibility(View.GONE);
        }
    }

    /**
     * Static and public so ImageLoadCallback can call it with the holder it was given.
     */
    public static void hideLoadingViews(final ImageViewHolder holder) {
        holder.loadingView.setVisibility(View.GONE);
        holder.progressBar.setVisibility(View.GONE);
    }

    public ImageBinder(SelneNiaChapterAdapter adapter, Context context, FragmentManager fragmentManager, ScanSource clubSession) {
        super(adapter, context, fragmentManager, clubSession);
    }

    public static final class ImageViewHolder extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final ImageView playButton;
        public final View loadingView;
        public final View progressBar;

        public ImageViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image_view);
            playButton = itemView.findViewById(R.id.play);
            loadingView = itemView.findViewById(R.id.loading_view);
            progressBar = itemView.findViewById(R.id.progress_bar);
        }
    }

}
