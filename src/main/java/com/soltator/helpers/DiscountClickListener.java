/*
 * Click listener that captures a checkout view, a discount, a currency and a position at
 * construction and passes them unchanged to CheckoutContract.CheckoutView.onDiscountClick when a
 * click is handled.
 */
package com.soltator.helpers;

import android.view.View;

import com.soltator.restmanager.vivinomodels.Discount;

import app.di2.DebouncedClickListener;

import java.util.Currency;

public final class DiscountClickListener extends DebouncedClickListener
{
    public final CheckoutContract.CheckoutView owner;
    public final Discount discount;
    public final Currency currency;
    public final int position;

    public DiscountClickListener(CheckoutContract.CheckoutView owner, Discount discount, Currency currency, int position)
    {
        super();
        this.owner = owner;
        this.discount = discount;
        this.currency = currency;
        this.position = position;
    }

    @Override
    public final void onSingleClick(View v)
    {
        // The static call takes the owner as its first argument instead of being called on it.
        CheckoutContract.CheckoutView.onDiscountClick(this.owner, this.discount, this.currency, this.position);
    }
}
