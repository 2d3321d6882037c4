package videocache;

import android.content.Context;

/**
 * Gives the address a player should open for a remote video. There is no local caching server
 * here, so the player streams the remote address itself: the address passes through unchanged.
 */
public final class VideoProxy {

    public VideoProxy(Context context) {
    }

    public String getProxyUrl(String url) {
        return url;
    }

    /** Nothing is held open between calls, so there is nothing to stop. */
    public void shutdown() {
    }

    public void release() {
        shutdown();
    }
}
