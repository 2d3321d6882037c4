/*
 * Both list sizes come from the adapter as it is during the diff, so rows line up position by
 * position and only the merchant maps differ. A row's identity is the merchant id parsed from
 * adapter.facet.ids. Its content compares the id, name, state and small square wine image of the
 * merchants found in each map.
 */
package com.soltator.fragments;

import android.text.TextUtils;

import androidx.recyclerview.widget.DiffUtil;

import com.soltator.databasemanager.vivinomodels.Merchant;

import java.util.Map;
import java.util.Objects;

/**
 * Diffs the merchant rows of a MerchantAdapter when its merchant map is replaced. The rows stay the
 * facet's ids; a row changes when its merchant arrives, goes, or shows another name, state or
 * image.
 */
public final class MerchantDiffCallback extends DiffUtil.Callback {
    public final FilterMerchantFragment.MerchantAdapter adapter;
    public final Map<Long, Merchant> oldMerchants;
    public final Map<Long, Merchant> newMerchants;

    public MerchantDiffCallback(FilterMerchantFragment.MerchantAdapter adapter, Map<Long, Merchant> oldMerchants, Map<Long, Merchant> newMerchants) {
        this.adapter = adapter;
        this.oldMerchants = oldMerchants;
        this.newMerchants = newMerchants;
    }

    @Override
    public int getOldListSize() {
        // Old and new sizes are equal because both read the adapter's current facet.
        return adapter.getItemCount();
    }

    @Override
    public int getNewListSize() {
        return adapter.getItemCount();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        return merchantId(oldItemPosition) == merchantId(newItemPosition);
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        Merchant before = oldMerchants != null ? oldMerchants.get(merchantId(oldItemPosition)) : null;
        Merchant after = newMerchants != null ? newMerchants.get(merchantId(newItemPosition)) : null;
        if (before == null || after == null) {
            // A merchant absent from both maps counts as unchanged; one that is null before and
            // non-null after, or the reverse, counts as changed.
            return before == after;
        }
        return before.getId() == after.getId()
                && TextUtils.equals(before.getName(), after.getName())
                && TextUtils.equals(before.getState(), after.getState())
                && Objects.equals(imageUrl(before), imageUrl(after));
    }

    private long merchantId(int position) {
        // String.valueOf then parseLong turns an id boxed as 42 or 42L into 42L, which boxes to a
        // Long that matches the map keys; a non-numeric id throws NumberFormatException.
        return Long.parseLong(String.valueOf(adapter.facet.ids.get(position)));
    }

    private static Object imageUrl(Merchant merchant) {
        return merchant.getWineImage() != null ? merchant.getWineImage().getVariation_small_square() : null;
    }
}
