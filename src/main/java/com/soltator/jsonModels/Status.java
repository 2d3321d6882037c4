/*
 * Lists order states; Gson matches constant names exactly, underscores and case included.
 */
package com.soltator.jsonModels;

public enum Status {
    Unknown,
    Awaiting_Payment_Auth,
    Shipped,
    New,
    Cancelled,
    Confirmed,
    Awaiting_Shipment,
    Holding,
    Contested,
    Resolved,
    Refunded;
}
