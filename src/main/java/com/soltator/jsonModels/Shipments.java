/*
 * Wraps a list of Shipment entries under the key shipments.
 */
package com.soltator.jsonModels;

import java.io.Serializable;
import java.util.List;

public class Shipments implements Serializable {

    public List<Shipment> shipments;
}
