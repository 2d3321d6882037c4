package com.soltator.jsonModels;

import java.io.Serializable;

public class CountryManager implements Serializable {

    public Object user;
}
