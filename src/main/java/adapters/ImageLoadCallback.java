/*
 * Picasso completion callback for one ImageView. On failure it sets a red placeholder background.
 * On success it sets the background to a color the swatch helper derives from the loaded bitmap.
 */
package adapters;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import com.soltator.helpers.BitmapColorHelper;
import com.soltator.elbevik.R;
import com.squareup.picasso.Callback;

public final class ImageLoadCallback implements Callback {

    public final ImageView imageView;

    public ImageLoadCallback(ImageView view) {
        this.imageView = view;
    }

    @Override
    public final void onError(Exception e) {
        this.imageView.setBackgroundResource(R.drawable.winecard_red_placeholder);
    }

    @Override
    public final void onSuccess() {
        ImageView view = this.imageView;
        // The cast requires the drawable Picasso placed in the view to be a BitmapDrawable; the
        // ruby color is handed to the helper along with the bitmap.
        view.setBackgroundColor(BitmapColorHelper.getSwatchColor(((BitmapDrawable) view.getDrawable()).getBitmap(), ContextCompat.getColor(view.getContext(), R.color.ruby_bold), 2));
    }
}
