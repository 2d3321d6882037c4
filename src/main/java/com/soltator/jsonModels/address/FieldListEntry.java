package com.soltator.jsonModels.address;

import java.io.Serializable;
import java.util.List;

public class FieldListEntry implements Serializable {

    public List<Object> entries;
}
