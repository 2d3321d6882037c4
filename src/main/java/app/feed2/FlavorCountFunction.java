/*
 * Reads a flavor keyword's count from an untyped element, so comparingInt can rank keywords by
 * count.
 */
package app.feed2;

import com.soltator.restmanager.vivinomodels.FlavorKeywordAndGroup;

import java.util.function.ToIntFunction;

public final class FlavorCountFunction implements ToIntFunction {
    @Override
    public int applyAsInt(final Object o) {
        return ((FlavorKeywordAndGroup) o).flavorKeyword.count;
    }
}
