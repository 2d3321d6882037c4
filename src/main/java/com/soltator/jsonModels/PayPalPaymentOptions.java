/*
 * Wraps the PayPal redirect URLs that a Billing carries.
 */
package com.soltator.jsonModels;

import java.io.Serializable;

public class PayPalPaymentOptions implements Serializable {

    public PayPalRedirectUrls redirect_urls;
}
