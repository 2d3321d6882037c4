package com.soltator.jsonModels.address;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/** The choices of a list field; each entry maps a value's key (e.g. "us") to its label. */
public class FieldListEntry implements Serializable {

    public ArrayList<HashMap<String, String>> entries;
}
