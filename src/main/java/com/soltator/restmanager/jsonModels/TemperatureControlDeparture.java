/*
 * Carries only the id of a merchant, under JSON key merchant_id.
 */
package com.soltator.restmanager.jsonModels;

import java.io.Serializable;

public class TemperatureControlDeparture implements Serializable {

    public Long merchant_id;
}
