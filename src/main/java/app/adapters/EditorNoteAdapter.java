/*
 * Binds a single editor-note card, spreading its work over successive binds with two one-shot
 * atomic flags. onCreateViewHolder inflates the layout and raises both flags. The first bind after
 * that clears the placeholder flag and resets the title area, the selling-points container and the
 * read-more button. The next bind consumes the content flag and fills in the expert's alias and
 * profile image from countryManager. Later binds return at once until a new holder is created and
 * raises both flags again.
 */
package app.adapters;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.jsonModels.CountryManager;
import com.soltator.views.PicassoHelper;

import com.squareup.picasso.Picasso;

import adapters.BaseAdapter2;
import app.views.ViewInflater;

import java.util.concurrent.atomic.AtomicBoolean;

import soltator.web.app.R;

public final class EditorNoteAdapter extends BaseRegionBinder {
    /**
     * True from holder creation until the first bind; getAndSet reads and clears it in one step,
     * so a single bind takes the placeholder path.
     */
    public final AtomicBoolean showPlaceholder = new AtomicBoolean(true);
    /**
     * Consumed by the first bind that runs after showPlaceholder has been cleared, so the expert
     * details load once per holder creation.
     */
    public final AtomicBoolean pendingContent = new AtomicBoolean(true);
    /**
     * Supplies the expert's alias and image; if it is null when the content bind runs, the flag is
     * still consumed and the views stay unchanged until a new holder is created.
     */
    public CountryManager countryManager;

    public EditorNoteAdapter(AppCompatActivity activity, BaseAdapter2 baseAdapter) {
        super(baseAdapter);
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        EditorNoteViewHolder editorNoteHolder = (EditorNoteViewHolder) holder;
        if (!showPlaceholder.getAndSet(false)) {
            if (pendingContent.getAndSet(false)) {
                TextView nameText = editorNoteHolder.itemView.findViewById(R.id.expert_name);
                ImageView imageView = editorNoteHolder.itemView.findViewById(R.id.expert_image);

                // Read once into a local, so the null check and the alias lookup use the same
                // object.
                final CountryManager lCountryManager = countryManager;
                if (lCountryManager != null) {
                    // A manager without a user shows an empty name instead of leaving earlier text
                    // in place.
                    nameText.setText(lCountryManager.user != null ? lCountryManager.user.getAlias() : "");

                    Picasso picasso = Picasso.get();
                    // Each link of the chain is checked, so a user with no image or no variations
                    // hands a null Uri to the loader instead of throwing.
                    Uri large = (countryManager != null && countryManager.user != null && countryManager.user.image != null && countryManager.user.image.variations != null) ? countryManager.user.image.variations.large : null;
                    com.squareup.picasso.RequestCreator request = picasso.load(large);
                    // requestData and request refer to the same builder, so both transforms land
                    // on one request: the profile transform is added before the bordered one, and
                    // fit and centerCrop size the image to the view.
                    com.squareup.picasso.RequestCreator requestData = request;
                    requestData.transform(PicassoHelper.profileImageTransformation);
                    request.fit();
                    request.centerCrop();
                    requestData.transform(PicassoHelper.borderedProfileImageTransformation);
                    request.into(imageView, null);
                }
            }
            return;
        }

        TextView title = editorNoteHolder.itemView.findViewById(R.id.offer_title);
        TextView editorNote = editorNoteHolder.itemView.findViewById(R.id.editor_note);
        Button readMoreButton = editorNoteHolder.itemView.findViewById(R.id.read_more);
        LinearLayout container = editorNoteHolder.itemView.findViewById(R.id.selling_points_container);
        // Earlier rows are removed and the button hidden, so nothing from a previous bind of this
        // view remains.
        container.removeAllViews();
        readMoreButton.setVisibility(View.GONE);
        throw null;

    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        EditorNoteViewHolder h = new EditorNoteViewHolder(ViewInflater.inflate(parent, R.layout.editor_note, parent, false));
        // Raising both flags here restarts the two-step bind sequence for every new holder, even
        // after an earlier holder finished it.
        showPlaceholder.set(true);
        pendingContent.set(true);
        return h;
    }

    /**
     * Caches no child views; the binder looks each one up by id on every bind.
     */
    public static final class EditorNoteViewHolder extends RecyclerView.ViewHolder {

        protected EditorNoteViewHolder() {
            super(null);
        }

        public EditorNoteViewHolder(View view) {
            super(view);
        }
    }
}
