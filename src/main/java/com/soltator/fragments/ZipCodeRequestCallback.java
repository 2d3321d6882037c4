/*
 * Handles the server's reply after the postcode entry sheet submits a postcode. On success, it
 * logs the event and then either resumes checkout with the postcode in the pending arguments or
 * closes the sheet. On failure, it closes the sheet quietly when the request came from a cart
 * rather than the pill and the server's per-cart map marks that cart false. Otherwise, it logs the
 * failure with both messages and shows the server's message.
 */
package com.soltator.fragments;

import android.view.View;

import app.analytics.AnalyticsTracker;

import com.soltator.helpers.CartCounter;
import com.soltator.helpers.MessageHelper;

import java.util.Map;

public final class ZipCodeRequestCallback implements CartCounter.ZipCodeListener
{
    public final InputZipCodeBottomSheetDialogFragment fragment;
    public final String zipCode;

    public ZipCodeRequestCallback(InputZipCodeBottomSheetDialogFragment fragment, String zipCode)
    {
        this.fragment = fragment;
        this.zipCode = zipCode;
    }

    @Override
    public final void onRequestSucceeded()
    {
        AnalyticsTracker.getInstance().trackEvent(AnalyticsTracker.AnalyticsEvent.ZIP_CODE_REQUEST_ACTION, "Source", fragment.source, "Action", "Success");
        // Both outcomes hide the progress indicator first.
        fragment.progressContainer.setVisibility(View.GONE);
        if (fragment.argModel != null)
        {
            // The postcode goes into userId, the same slot startAddToCart fills from the saved
            // address postcode.
            fragment.argModel.userId = zipCode;
            fragment.payHelper.setItemListener(fragment.argModel);
        }
        else
        {
            // Dismissing needs a live activity; a missing or finishing one is left alone.
            if (fragment.getActivity() != null && !fragment.getActivity().isFinishing())
            {
                fragment.dismiss();
            }
        }
    }

    @Override
    public final void onRequestFailed(String appMessage, String serverMessage, Map carts)
    {
        fragment.progressContainer.setVisibility(View.GONE);
        // The map value for the cart id must be a Boolean, since a null would fail on unboxing.
        // For example, with cart id 42, {42=false} just closes the sheet, while {42=true} or a
        // missing key logs the failure and shows the message.
        if (!fragment.fromPill && (fragment.shoppingCartId != null) && carts.containsKey(fragment.shoppingCartId) && !(Boolean) carts.get(fragment.shoppingCartId))
        {
            if (fragment.getActivity() != null && !fragment.getActivity().isFinishing())
            {
                fragment.dismiss();
            }
        }
        else
        {
            AnalyticsTracker.getInstance().trackEvent(AnalyticsTracker.AnalyticsEvent.ZIP_CODE_REQUEST_ACTION, "Source", fragment.source, "Action", "Fail-cart", "App Message: " + appMessage + " <--> Server message: " + serverMessage);
            if (fragment.getActivity() != null && !fragment.getActivity().isFinishing())
            {
                MessageHelper.showSnackbar(fragment.getActivity(), serverMessage);
            }
        }
    }
}
