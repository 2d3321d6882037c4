package app.callbacks2;

import app.grid.GridSpanHelper;

import com.soltator.activities.HomeActivity3;

/**
 * Span count provider for GridSpanHelper whose getSpanCount always returns 6.
 */
public final class SpanCountSixProvider implements GridSpanHelper.SpanCountProvider {
    @Override
    public final int getSpanCount() {
        int i = HomeActivity3.STABLE;
        return 6;
    }
}
