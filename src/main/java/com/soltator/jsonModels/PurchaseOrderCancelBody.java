package com.soltator.jsonModels;

import java.io.Serializable;

public class PurchaseOrderCancelBody implements Serializable {

    public String status;
    public Long cancellation_type_id;
}
