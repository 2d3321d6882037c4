package com.soltator.jsonModels;

public enum AcquisitionSource {
    ORGANIC;
}
