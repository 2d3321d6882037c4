package com.soltator.jsonModels;

import java.io.Serializable;

public class Shipping implements Serializable {

    public String address;
    public String email;
}
