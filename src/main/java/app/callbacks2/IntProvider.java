/*
 * Supplies a fixed int through ValueProviders.IntValue: getValue always returns 13.
 */
package app.callbacks2;

import com.soltator.activities.HomeActivity3;

import app.providers.ValueProviders;

public final class IntProvider implements ValueProviders.IntValue {
    @Override
    public final int getValue() {
        int i = HomeActivity3.count;
        return 13;
    }
}
