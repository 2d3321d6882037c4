package com.soltator.jsonModels;

import java.io.Serializable;

public class PayPalRedirectUrls implements Serializable {

}
