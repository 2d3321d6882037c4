/*
 * Pairs one mixed case item with how many of it there are.
 */
package com.soltator.restmanager.jsonModels;

import java.io.Serializable;

public class MixedContent implements Serializable {

    public MixedCaseItem item;
    public int quantity;
}
