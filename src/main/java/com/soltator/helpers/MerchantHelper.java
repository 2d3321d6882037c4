package com.soltator.helpers;

import android.text.TextUtils;

import com.soltator.restmanager.vivinomodels.MerchantBackend;

import com.soltator.retrofit.ApiClient;

import database.DatabaseHelper;
public final class MerchantHelper
{
    /**
     * A null merchant, an empty name, or a name without "soltator" counts as foreign. Otherwise it
     * is foreign only when neither the merchant country nor the API country code is "se", ignoring
     * case.
     */
    public static boolean isForeignMerchant(MerchantBackend merchant)
    {
        return (merchant == null ||
                TextUtils.isEmpty(merchant.getName()) ||
                !merchant.getName().toLowerCase().contains("soltator") ||
                (!"se".equalsIgnoreCase(merchant.getCountry()) && !"se".equalsIgnoreCase(ApiClient.getCountryCode())));
    }

    /** Adding more wines from a cart's merchant is offered for the app's own (non-foreign) merchant. */
    public static boolean isAddMoreSupported(MerchantBackend merchant)
    {
        return !isForeignMerchant(merchant);
    }

    public static void saveMerchant(MerchantBackend merchant)
    {
        if (merchant.image != null)
        {
            AppHelpers.copyVariations(merchant.image);
            // The image id is set before the insert so that the stored row carries the image
            // location.
            merchant.setImage_id(merchant.image.getLocation());
        }

        DatabaseHelper.getMerchantDao2().insertOrReplace(merchant);
        DatabaseHelper.getMerchantDao2().detach(merchant);
    }
}
