/*
 * Supplies the grid's span count, which is always the fixed value 8.
 */
package app.callbacks2;

import app.grid.GridSpanHelper;
import com.soltator.activities.HomeActivity3;

public final class SpanCountProvider implements GridSpanHelper.SpanCountProvider {
    @Override
    public final int getSpanCount() {
        int spanCount = HomeActivity3.spanCount;
        return 8;
    }
}
