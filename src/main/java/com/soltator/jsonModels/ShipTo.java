package com.soltator.jsonModels;

import com.soltator.jsonModels.address.Field;
import java.io.Serializable;
import java.util.List;

public class ShipTo implements Serializable {

    public List<Field> fields;
}
