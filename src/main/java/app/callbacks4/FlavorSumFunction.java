/*
 * Maps a map entry whose value is an ArrayList of FlavorKeywordAndGroup to the boxed sum of their
 * keyword counts. An empty list gives 0.
 */
package app.callbacks4;

import com.soltator.restmanager.vivinomodels.FlavorKeywordAndGroup;

import java.util.ArrayList;
import java.util.Map;
import java.util.function.Function;

public final class FlavorSumFunction implements Function
{
    @Override
    public Object apply(Object o)
    {
        o = (Map.Entry)o;
        int sum = ((ArrayList<FlavorKeywordAndGroup>)((Map.Entry) o).getValue()).stream().mapToInt(new SortKeyFunction(0)).sum();
        return sum;
    }
}
