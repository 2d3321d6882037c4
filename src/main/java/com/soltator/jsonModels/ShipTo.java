/*
 * Holds a list of strings under the key fields.
 */
package com.soltator.jsonModels;

import java.io.Serializable;
import java.util.List;

public class ShipTo implements Serializable {

    public List<String> fields;
}
