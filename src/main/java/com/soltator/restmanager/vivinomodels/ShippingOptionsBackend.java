package com.soltator.restmanager.vivinomodels;

import java.io.Serializable;
import java.util.List;

public class ShippingOptionsBackend implements Serializable {

    public IcePacksBackend ice_packs;
}
