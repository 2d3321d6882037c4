package com.soltator.checkout.jsonModels.google;

import java.io.Serializable;

/**
 * The parts of Google Pay's PaymentData JSON the checkout reads: the buyer's e-mail, the shipping
 * address and the card's billing address.
 */
public class GooglePaymentMethod implements Serializable {
    public String email;
    public Address shippingAddress;
    public PaymentMethodData paymentMethodData;

    /** The card the user chose in Google Pay. */
    public static class PaymentMethodData implements Serializable {
        public Info info;
    }

    public static class Info implements Serializable {
        public Address billingAddress;
    }
}
