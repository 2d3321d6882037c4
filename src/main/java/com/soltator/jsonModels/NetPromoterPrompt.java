/*
 * Tells whether the user can rate now, and when to ask again.
 */
package com.soltator.jsonModels;

import java.io.Serializable;
import java.util.Date;

public class NetPromoterPrompt implements Serializable {

    public boolean can_rate;
    public Date ask_again_at;
}
