package com.soltator.jsonModels.address;

import java.io.Serializable;
import java.util.List;

public class Group implements Serializable {

    public List<Object> fields;
    public String type;
}
