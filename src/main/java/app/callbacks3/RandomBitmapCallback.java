/*
 * Builds confetti pieces, each from a bitmap picked at random from a list. As a player analytics
 * listener event, it only casts the listener, and kind picks between two branches that do the
 * same.
 */
package app.callbacks3;

import android.graphics.Bitmap;

import com.google.android.exoplayer2.util.ListenerSet;

import java.util.List;
import java.util.Random;

import com.google.android.exoplayer2.analytics.AnalyticsListener;

public final class RandomBitmapCallback implements ListenerSet.Event, com.github.jinatonic.confetti.ConfettoGenerator
{
    public final int kind;
    public final Object bitmaps;
    public final int count;
    
    /**
     * The constructor takes count first, although the fields list kind first.
     */
    public RandomBitmapCallback(final int count, final int kind, final Object bitmaps) {
        this.kind = kind;
        this.bitmaps = bitmaps;
        this.count = count;
    }
    
    @Override
    public final com.github.jinatonic.confetti.confetto.Confetto generateConfetto(final Random random) {
        // Indexes fall in [0, count). For example, count 5 draws index 0 to 4. A count of zero or
        // less makes Random.nextInt throw IllegalArgumentException.
        return new com.github.jinatonic.confetti.confetto.BitmapConfetto((Bitmap)((List)this.bitmaps).get(random.nextInt(this.count)));
    }
    
    @Override
    public final void invoke(final Object o) {
        // Nothing to do for this listener beyond the type check.
        switch (this.kind) {
            case 0: {
                ((AnalyticsListener)o).getClass();
                return;
            }
            default: {
                ((AnalyticsListener)o).getClass();
                return;
            }
        }
    }
}
