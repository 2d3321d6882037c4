/*
 * Supplies the fixed integer 4 through the IntProvider interface.
 */
package app.callbacks2;

import com.soltator.activities.HomeActivity3;

import app.providers.Providers;

public final class FilterProviderFour implements Providers.IntProvider {
    @Override
    public final int getValue() {
        int defaultValue = HomeActivity3.DEFAULT_VALUE;
        return 4;
    }
}
