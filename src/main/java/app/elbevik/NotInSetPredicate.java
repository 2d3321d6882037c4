/*
 * Accepts an id only when the owning MerchantViewModel has not put it in excludedIds.
 */
package app.elbevik;

import java.util.function.Predicate;

public final class NotInSetPredicate implements Predicate<Long>
{
    public final MerchantViewModel owner;

    public NotInSetPredicate(MerchantViewModel owner)
    {
        this.owner = owner;
    }

    @Override public final boolean test(Long aLong)
    {
        return !owner.excludedIds.contains(aLong);
    }
}
