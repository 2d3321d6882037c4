package com.soltator.jsonModels.address;

import java.io.Serializable;
import java.util.List;

/** One line of a displayed address: the keys of the fields it joins, or text. */
public class Group implements Serializable {

    public String type;
    public List<String> fields;
}
