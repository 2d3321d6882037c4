/*
 * Carries a referral claim link and a short link code.
 */
package com.soltator.jsonModels;

import java.io.Serializable;

public class Referral implements Serializable {

    public String claim_link;
    public String short_link_code;
}
