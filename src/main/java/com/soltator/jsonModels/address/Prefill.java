package com.soltator.jsonModels.address;

import java.io.Serializable;

/** The addresses (and stored card) the user used last, to fill a checkout form with. */
public class Prefill implements Serializable {

    public PrefillBase billing;
    public PrefillBase shipping;

    public PrefillBase getBilling() {
        return billing;
    }

    public void setBilling(PrefillBase billing) {
        this.billing = billing;
    }

    public PrefillBase getShipping() {
        return shipping;
    }

    public void setShipping(PrefillBase shipping) {
        this.shipping = shipping;
    }
}
