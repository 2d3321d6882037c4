/*
 * The result of checking one field's value: whether it passed, and a message.
 */
package com.soltator.jsonModels.address;

import java.io.Serializable;

public class ValidateField implements Serializable {

    public boolean valid;
    public String message;
}
