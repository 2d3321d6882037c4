/*
 * Maps a FlavorKeywordAndGroup to its keyword count, boxed as an Integer; any other input throws
 * ClassCastException.
 */
package app.callbacks4;

import com.soltator.restmanager.vivinomodels.FlavorKeywordAndGroup;

import java.util.function.Function;

public final class FlavorCountFunction implements Function
{
    @Override
    public Object apply(Object o)
    {
        o = (FlavorKeywordAndGroup) o;
        int count = ((FlavorKeywordAndGroup) o).flavorKeyword.count;
        return count;
    }
}
