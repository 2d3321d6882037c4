/*
 * Predicate that keeps only non-null values. A non-null object that is not WineClubOptions throws
 * ClassCastException.
 */
package checkout;

import com.soltator.jsonModels.WineClubOptions;

import java.util.Objects;
import java.util.function.Predicate;

public final class NonNullClubOptionsFilter implements Predicate {
    @Override
    public boolean test(Object options) {
        return Objects.nonNull((WineClubOptions) options);
    }
}
