/*
 * Orders objects by one rule chosen by kind when constructed; target supplies the data that rule
 * reads. Kind 1 casts target to a wishlist band and looks up each vintage's wishlisted time in its
 * wishlistedAt map by vintage id, so both arguments must be vintages.
 */
package ordering;

import com.soltator.databasemanager.vivinomodels.Vintage;

import java.util.Comparator;
import java.util.Date;

import market.WishlistMarket;

/**
 * Comparator chosen by kind. Kind 1: a wishlist band's vintages, most recently wishlisted first;
 * vintages without a date go last.
 */
public final class DispatchingComparator implements Comparator<Object> {
    public final Object target;
    public final int kind;

    public DispatchingComparator(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public int compare(Object first, Object second) {
        switch (this.kind) {
            case 1: {
                WishlistMarket band = (WishlistMarket) this.target;
                Date a = band.wishlistedAt.get(((Vintage) first).getId());
                Date b = band.wishlistedAt.get(((Vintage) second).getId());
                if (a == null || b == null) {
                    // A missing time sorts after a present one (null first gives 1, null second
                    // gives -1); two missing times tie.
                    return a == null ? (b == null ? 0 : 1) : -1;
                }
                // Reversed comparison: when first was wishlisted later than second, this is
                // negative, so first comes first.
                return b.compareTo(a);
            }
            default:
                throw new IllegalArgumentException("Unknown comparator kind " + this.kind);
        }
    }
}
