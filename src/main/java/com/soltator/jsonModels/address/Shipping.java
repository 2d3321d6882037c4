package com.soltator.jsonModels.address;

import java.io.Serializable;
import java.util.List;

/** How a shipping address is laid out for display, line by line. */
public class Shipping implements Serializable {

    public List<Group> groups;
}
