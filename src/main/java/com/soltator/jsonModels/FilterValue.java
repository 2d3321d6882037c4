package com.soltator.jsonModels;

public enum FilterValue {
    PRICE;
}
