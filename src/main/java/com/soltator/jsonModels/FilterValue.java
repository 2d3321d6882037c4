package com.soltator.jsonModels;

import android.content.Context;

public enum FilterValue {
    PRICE,
    DISH_TYPE;

    /** The filter for a dish category; null when there is no category to filter on. */
    public static FilterValue fromDishType(String category, Context context) {
        return category == null || category.trim().isEmpty() ? null : DISH_TYPE;
    }
}
