/*
 * Payment method types; CARD is the only constant.
 */
package com.soltator.jsonModels.address;

public enum PaymentMethod {
    CARD;
}
