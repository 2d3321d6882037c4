package imaging;

import com.soltator.views.PicassoHelper;

/**
 * Tags the image loads of one screen, so they can be paused or cancelled together
 * (Picasso compares tags with equals): two callbacks of the same owner are equal.
 */
public final class BlurCallback implements PicassoHelper.BlurCallback {
    public final Object owner;

    public BlurCallback(Object owner) {
        this.owner = owner;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof BlurCallback && ((BlurCallback) other).owner == owner;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(owner);
    }
}
