package com.soltator.jsonModels;

import java.io.Serializable;

public class Billing implements Serializable {

    public String address;
}
