package com.soltator.jsonModels.address;

import java.io.Serializable;
import java.util.HashMap;

/** One prefilled address: field key to value (keys as in the address format), and its payer. */
public class PrefillBase implements Serializable {

    public HashMap<String, String> address;
    public Customer customer;
}
