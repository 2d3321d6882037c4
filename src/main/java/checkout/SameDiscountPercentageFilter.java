/*
 * Predicate matching club options whose discount percentage equals the reference's. Objects.equals
 * makes two null percentages match, while null and 10 do not.
 */
package checkout;

import com.soltator.jsonModels.WineClubOptions;

import java.util.Objects;
import java.util.function.Predicate;

public final class SameDiscountPercentageFilter implements Predicate {

    public final WineClubOptions reference;

    public SameDiscountPercentageFilter(WineClubOptions reference) {
        this.reference = reference;
    }

    @Override
    public boolean test(Object options) {
        WineClubOptions other = (WineClubOptions) options;
        return Objects.equals(this.reference.discountPercentage, other.discountPercentage);
    }
}
