package com.soltator.jsonModels;

import java.io.Serializable;

public class TasteCharacteristics implements Serializable {

    public String flavor;
    public static class Structure implements Serializable {
    }
}
