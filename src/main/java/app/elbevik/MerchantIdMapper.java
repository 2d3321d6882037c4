/*
 * Maps each Merchant to its id, for code that expects a java.util.function.Function from merchant
 * to Long.
 */
package app.elbevik;

import com.soltator.databasemanager.vivinomodels.Merchant;

import java.util.function.Function;

public final class MerchantIdMapper implements Function<Merchant, Long>
{
    @Override public final Long apply(Merchant merchant)
    {
        return merchant.getId();
    }
}
