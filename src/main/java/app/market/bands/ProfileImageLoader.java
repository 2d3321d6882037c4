/*
 * Loads a profile image with Picasso when run: the image at url is center-cropped to a
 * size-by-size square, shows a round placeholder while loading, goes through the bordered profile
 * transformation and is delivered to target. As a Runnable, the caller decides when and on which
 * thread the request starts.
 */
package app.market.bands;

import com.soltator.elbevik.R;
import com.soltator.views.PicassoHelper;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;

public final class ProfileImageLoader implements Runnable {
    public final String url;
    public final int size;
    public final Target target;

    public ProfileImageLoader(String url, int size, BandBitmapTarget target) {
        this.url = url;
        this.size = size;
        this.target = target;
    }

    @Override
    public final void run() {
        RequestCreator request = Picasso.get().load(url);
        request.centerCrop();
        int size = this.size;
        com.squareup.picasso.RequestCreator data = request;
        data.resize(size, size);
        request.placeholder(R.drawable.user_placeholder_round_32);
        data.transform(PicassoHelper.borderedProfileImageTransformation);
        request.into(target);
    }
}
