/*
 * Holds the email a banner action can send back.
 */
package com.soltator.jsonModels;

import java.io.Serializable;

public class BannerPayload implements Serializable {

    public String email;
}
