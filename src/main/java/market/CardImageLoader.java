package market;

import android.net.Uri;
import android.widget.ImageView;

import com.soltator.helpers.VintageHelper;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

/**
 * Posted to a card's image view so the view is laid out before its image is fitted into it.
 * Kind 15: source is the bottle image uri. Kind 19: source is the vintage, whose label is shown.
 */
public final class CardImageLoader implements Runnable {
    public final int kind;
    public final Object source;
    public final ImageView imageView;

    public CardImageLoader(int kind, Object source, ImageView imageView) {
        this.kind = kind;
        this.source = source;
        this.imageView = imageView;
    }

    @Override
    public void run() {
        Uri uri;
        switch (this.kind) {
            case 15:
                uri = (Uri) this.source;
                break;
            case 19:
                uri = VintageHelper.getBackendLabelUri((VintageBackend) this.source);
                break;
            default:
                throw new IllegalArgumentException("Unknown image kind " + this.kind);
        }
        RequestCreator request = Picasso.get().load(uri);
        request.fit();
        request.centerInside();
        request.into(this.imageView, null);
    }
}
