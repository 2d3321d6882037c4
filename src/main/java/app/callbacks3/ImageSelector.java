/*
 * Serves two unrelated roles depending on what target holds. As a confetti generator, target is a
 * list of bitmaps and value bounds the random pick. As an accessibility command, target is a side
 * sheet behavior and value is the state it is set to.
 */
package app.callbacks3;

import android.graphics.Bitmap;
import android.view.View;

import com.google.android.exoplayer2.util.ListenerSet;

import com.google.android.material.sidesheet.SideSheetBehavior;

import java.util.List;
import java.util.Random;

import com.google.android.exoplayer2.analytics.AnalyticsListener;

public final class ImageSelector implements ListenerSet.Event, androidx.core.view.accessibility.AccessibilityViewCommand, com.github.jinatonic.confetti.ConfettoGenerator
{
    public final Object target;
    public final int value;
    
    public ImageSelector(final Object target, final int value) {
        this.target = target;
        this.value = value;
    }
    
    @Override
    public final com.github.jinatonic.confetti.confetto.Confetto generateConfetto(final Random random) {
        // random.nextInt(value) yields 0 to value-1, so value must be positive and no larger than
        // the list size. With value 3, index 0, 1 or 2 is drawn.
        return new com.github.jinatonic.confetti.confetto.BitmapConfetto((Bitmap)((List)this.target).get(random.nextInt(this.value)));
    }
    
    @Override
    public final boolean perform(final View view, final androidx.core.view.accessibility.AccessibilityViewCommand.CommandArguments arguments) {
        ((SideSheetBehavior)this.target).setState(this.value);
        // Returning true reports the command as handled.
        return true;
    }

    @Override
    public final void invoke(final Object o) {
        // Nothing to do for this listener beyond the type check.
        ((AnalyticsListener)o).getClass();
    }
}
