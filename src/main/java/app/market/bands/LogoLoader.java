package app.market.bands;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

/** Loads the stored logo at the given square size into a target, once the view can take it. */
public final class LogoLoader implements Runnable {
    private final String url;
    private final int sizePx;
    private final Target target;

    public LogoLoader(String url, int sizePx, Target target) {
        this.url = url;
        this.sizePx = sizePx;
        this.target = target;
    }

    @Override
    public void run() {
        Picasso.get().load(url).resize(sizePx, sizePx).centerCrop().into(target);
    }
}
