/*
 * Predicate that tests a candidate against a fixed reference. kind chooses which type both objects
 * are cast to and which property is compared.
 */
package checkout;

import com.soltator.databasemanager.vivinomodels.Merchant;
import com.soltator.jsonModels.WineClubOptions;

import java.io.Serializable;
import java.util.Objects;
import java.util.function.Predicate;

public final class EqualityFilter implements Predicate {

    // 0 compares club options by discount amount, anything else compares merchants by id
    public final int kind;
    public final Serializable reference;

    public EqualityFilter(Serializable reference, int kind) {
        this.kind = kind;
        this.reference = reference;
    }

    @Override
    public boolean test(Object candidateObj) {
        switch (this.kind) {
            case 0: {
                WineClubOptions ref = (WineClubOptions) this.reference;
                WineClubOptions candidate = (WineClubOptions) candidateObj;
                // Objects.equals treats two null amounts as equal. BigDecimal equality also
                // compares scale, so 5.0 and 5.00 do not match.
                return Objects.equals(ref.discountAmount, candidate.discountAmount);
            }
            default: {
                // Any kind other than 0 lands here, so a candidate that is not a Merchant throws
                // ClassCastException.
                Merchant ref = (Merchant) this.reference;
                Merchant candidate = (Merchant) candidateObj;
                return candidate.getId() == ref.getId();
            }
        }
    }
}
