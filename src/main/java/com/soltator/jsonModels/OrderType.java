/*
 * Lists order kinds; CLUB is the only constant, and PurchaseOrder.order_type holds it.
 */
package com.soltator.jsonModels;

public enum OrderType {
    CLUB;
}
