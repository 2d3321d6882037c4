/*
 * Tells RecyclerView's DiffUtil how two address lists differ, by reading list sizes and comparing
 * addresses by index. Both item identity and content equality use the same two-field test in
 * sameAddress, so an address whose text or type changed is not seen as changed in place.
 */
package com.soltator.checkout.activities;

import android.text.TextUtils;

import androidx.recyclerview.widget.DiffUtil;

import com.soltator.jsonModels.AddressWSPayload;

import java.util.List;

public final class AddressDiffCallback extends DiffUtil.Callback {
    public final List<AddressWSPayload> oldList;
    public final List<AddressWSPayload> newList;

    public AddressDiffCallback(List<AddressWSPayload> oldList, List<AddressWSPayload> newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    @Override
    public final int getOldListSize() {
        return oldList.size();
    }

    @Override
    public final int getNewListSize() {
        return newList.size();
    }

    @Override
    public final boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        return sameAddress(oldItemPosition, newItemPosition);
    }

    @Override
    public final boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        return sameAddress(oldItemPosition, newItemPosition);
    }

    /**
     * Two entries match only when both display_text and address_type are equal; TextUtils.equals
     * also counts two null values as equal, so entries with no text can still match.
     */
    public final boolean sameAddress(int oldItemPosition, int newItemPosition) {
        final AddressWSPayload oldCart = oldList.get(oldItemPosition);
        final AddressWSPayload newCart = newList.get(newItemPosition);
        return TextUtils.equals(oldCart.display_text, newCart.display_text) && TextUtils.equals(oldCart.address_type, newCart.address_type);
    }
}
