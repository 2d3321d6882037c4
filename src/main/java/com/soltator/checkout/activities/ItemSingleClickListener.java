/*
 * Debounced click handler for one row of the address finder list: it looks up the address at the
 * holder's current adapter position and passes it to the adapter's selectAddress.
 */
package com.soltator.checkout.activities;

import android.view.View;

import app.di2.DebouncedClickListener;

public final class ItemSingleClickListener extends DebouncedClickListener {
    public final AddressFinderAdapter owner;
    public final AddressFinderAdapter.AddressViewHolder holder;

    public ItemSingleClickListener(AddressFinderAdapter addressFinderAdapter, AddressFinderAdapter.AddressViewHolder addressViewHolder) {
        this.owner = addressFinderAdapter;
        this.holder = addressViewHolder;
    }

    @Override
    public final void onSingleClick(View view) {
        // The position is read at click time rather than at bind time, so it still reflects the
        // list after earlier changes. An ArrayIndexOutOfBoundsException from the lookup is
        // swallowed and the click is dropped.
        try {
            AddressFinderAdapter addressFinderAdapter = this.owner;
            AddressFinderAdapter.selectAddress(addressFinderAdapter, addressFinderAdapter.addresses.get(this.holder.getBindingAdapterPosition()));
        } catch (ArrayIndexOutOfBoundsException unused) {
        }
    }
}
