/*
 * Carries one address entry: text to show, its type, and two numeric ids.
 */
package com.soltator.jsonModels;

import java.io.Serializable;

public class AddressWSPayload implements Serializable {

    public String display_text;
    public String address_type;
    public Long address_id;
    public Long drilldown_id;
}
