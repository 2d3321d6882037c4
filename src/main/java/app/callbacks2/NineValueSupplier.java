/*
 * Supplies the constant int 9 each time this provider is asked for a value.
 */
package app.callbacks2;

import app.providers.ValueProviders;

import com.soltator.activities.HomeActivity3;

public final class NineValueSupplier implements ValueProviders.IntProvider {

    @Override
    public final int get() {
        int count;
        count = HomeActivity3.DEFAULT_COUNT;
        return 9;
    }
}
