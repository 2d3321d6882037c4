package com.soltator.jsonModels;

import java.io.Serializable;

public class PlusPurchaseOrder implements Serializable {

    public PlusSubscription subscription;
}
