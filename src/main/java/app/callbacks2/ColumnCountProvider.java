/*
 * Supplies a fixed count of 12 to the grid specification whenever it asks.
 */
package app.callbacks2;

import com.soltator.activities.HomeActivity3;
import app.grid.GridSpec;

public final class ColumnCountProvider implements GridSpec.CountProvider {
    @Override
    public final int getCount() {
        int num = HomeActivity3.DEFAULT_INT;
        return 12;
    }
}
