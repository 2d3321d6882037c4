package com.soltator.jsonModels;

import com.google.gson.annotations.SerializedName;
import com.soltator.databasemanager.othermodels.Address;

import java.io.Serializable;
import java.util.HashMap;

/** The payer of an order: billing address and how the payment is made. */
public class Billing implements Serializable {

    public Address address;
    /** Billing form values by field key. */
    @SerializedName("full_address")
    public HashMap<String, String> fullAddress;
    public String stripe_token;
    public PayPalPaymentOptions paypal;
}
