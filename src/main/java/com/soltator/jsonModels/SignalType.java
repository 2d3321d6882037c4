package com.soltator.jsonModels;

import java.io.Serializable;

/** A kind of taste signal the backend accepts, and whether it is switched on. */
public class SignalType implements Serializable {

    public Name name;
    public boolean active;

    public enum Name {
        MFY_WINE_NEG,
        MFY_WINE_POS,
        UWP_GRAPE_LOOKUP,
        UWP_GRAPE_TYPE_NEG,
        UWP_GRAPE_TYPE_POS,
        UWP_REGIONAL_STYLE_NEG,
        UWP_REGIONAL_STYLE_POS,
        UWP_REGION_LOOKUP,
        UWP_STYLE_LOOKUP,
        UWP_WINE_LOOKUP,
        UWP_WINE_NEG,
        UWP_WINE_POS,
        UWP_WINE_PRICE,
        UWP_WINE_REGION_NEG,
        UWP_WINE_REGION_POS,
        UWP_WINE_TYPE,
        UWP_WINE_TYPES
    }
}
