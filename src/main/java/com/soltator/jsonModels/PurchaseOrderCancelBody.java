/*
 * Carries an order Status together with a cancellation type id.
 */
package com.soltator.jsonModels;

import java.io.Serializable;

public class PurchaseOrderCancelBody implements Serializable {

    public Status status;
    public Integer cancellation_type_id;
}
