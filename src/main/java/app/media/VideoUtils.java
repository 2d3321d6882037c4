/*
 * Picks video media out of tweet model objects. findVideo gathers k_2 entries from d.c and then
 * e.c of an o_2 and returns the first that isVideo accepts. getMp4OrHlsVariant scans a k_2's n.d
 * list for the first entry whose c is the HLS or MP4 MIME type. Each returns null when nothing
 * matches.
 */
package app.media;

import com.twitter.sdk.android.core.models.k_2;
import com.twitter.sdk.android.core.models.o_2;
import com.twitter.sdk.android.core.models.v_2;

import java.util.ArrayList;
import java.util.List;

public final class VideoUtils {

	/**
	 * @return first mp4 or hls playable variant
	 */
	public static v_2.a_2 getMp4OrHlsVariant(k_2 media) {
		final List<v_2.a_2> variants = media.n.d;
        for (final v_2.a_2 variant : variants) {
            // List order decides the result, so an MP4 entry listed before an HLS entry is
            // returned.
            if ("application/x-mpegURL".equals(variant.c) || "video/mp4".equals(variant.c)) {
                return variant;
            }
        }
		return null;
	}

	@SuppressWarnings("WeakerAccess")
	public static boolean isVideo(k_2 media) {
		return "video".equals(media.m)
				|| "animated_gif".equals(media.m);
	}

	public static k_2 findVideo(o_2 tweet) {
		final List<k_2> media = new ArrayList<>();
		if (tweet.d != null && tweet.d.c != null) {
			media.addAll(tweet.d.c);
		}
		if (tweet.e != null && tweet.e.c != null) {
			media.addAll(tweet.e.c);
		}
        // Entries from d come before those from e, so a match in d wins.
        for (final k_2 entity : media) {
            if (entity.m == null) {
                continue;
            }
            if (isVideo(entity)) {
                return entity;
            }
        }
		return null;
	}
}
