package com.soltator.jsonModels;

import java.io.Serializable;

/** Where PayPal sends the browser back to after the buyer approves or cancels. */
public class PayPalRedirectUrls implements Serializable {

    public String return_url;
    public String cancel_url;
}
