/*
 * The display layout of an address; only the shipping layout is held.
 */
package com.soltator.jsonModels.address;

import java.io.Serializable;

public class DisplayFields implements Serializable {

    public Shipping shipping;
}
