package com.soltator.jsonModels.address;

import java.io.Serializable;
import java.util.List;

public class Shipping implements Serializable {

    public List<Object> groups;
}
