package app.callbacks3;

import android.graphics.Bitmap;

import bd.m_2;

import java.util.List;
import java.util.Random;

import app.callbacks3.l_2;

public final class RandomBitmapCallback implements m_2.a_2, la.e_2
{
    public final int kind;
    public final Object bitmaps;
    public final int count;
    
    /**
     * Argument order is count, kind, bitmaps, which differs from the field order.
     */
    public RandomBitmapCallback(final int count, final int kind, final Object bitmaps) {
        this.kind = kind;
        this.bitmaps = bitmaps;
        this.count = count;
    }
    
    @Override
    public final ma.a_2 a(final Random random) {
        // count must be between 1 and the list size. 0 makes nextInt throw, and a larger value can
        // make get throw.
        return new ma.a_2((Bitmap)((List)this.bitmaps).get(random.nextInt(this.count)));
    }
    
    @Override
    public final void invoke(final Object o) {
        // Nothing to do for this listener beyond the type check.
        switch (this.kind) {
            // Kind 0 and every other kind run the same cast.
            case 0: {
                ((l_2)o).getClass();
                return;
            }
            default: {
                ((l_2)o).getClass();
                return;
            }
        }
    }
}
